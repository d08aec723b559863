// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalBillDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalDTO;
import com.x.mymall.core.contract.ServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * AppCustomerCapitalService: the customer's wallet (返水 balance, the customer's "balance" column),
 * its bills ([capitalbill]), the bank cards bound for cash-out ([bankcard]) and cash-out itself.
 */
class AppCustomerCapitalServiceImpl {

	/** Bill types ([capitalbill] orderType). */
	static final int BILL_CASH_OUT = 3;
	static final int BILL_PROMOTION = 6;
	/** Cash-out terms: the fee of each, the least and the most one may take out. */
	static final int PROCEDURE_FEE = 2;
	static final int LIMIT_AMOUNT = 10;
	static final int MAX_AMOUNT = 5000;

	private final MallData data;

	AppCustomerCapitalServiceImpl(MallData data) {
		this.data = data;
	}

	/** The logged-in customer's wallet; a customer without a balance yet gets one of 0. */
	public CustomerCapitalDTO getOrCreateAccount() {
		synchronized (data) {
			Row customer = data.find("customer", Session.customerId());
			if (customer.dbl("balance") == null)
				customer.set("balance", 0);
			CustomerCapitalDTO dto = new CustomerCapitalDTO();
			dto.setCurrentBalance(customer.dbl("balance"));
			dto.setBeforeExecuteAmount(0.0);
			dto.setProcedureFee(PROCEDURE_FEE);
			dto.setLimitAmount(LIMIT_AMOUNT);
			dto.setMaxAmount(MAX_AMOUNT);
			return dto;
		}
	}

	/** A page (from 1) of the customer's wallet bills, newest first. */
	public List<CustomerCapitalBillDTO> getCustomerCapitalBillList(Integer pageIndex, Integer pageSize) {
		synchronized (data) {
			long self = Session.customerId();
			List<CustomerCapitalBillDTO> bills = new ArrayList<CustomerCapitalBillDTO>();
			for (Row bill : data.table("capitalbill"))
				if (bill.lng("customerId") == self)
					bills.add(bill(data, bill));
			Collections.reverse(bills);
			return Dto.page(bills, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize);
		}
	}

	public CustomerCapitalBillDTO getCustomerCapitalDetail(String serialNumber) {
		synchronized (data) {
			Row bill = data.findBy("capitalbill", "serial", serialNumber);
			if (bill == null || bill.lng("customerId") != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			return bill(data, bill);
		}
	}

	/**
	 * Takes amount out of the wallet to one of the customer's bank cards (the fee comes out of
	 * it): refused above the balance, below the least or above the most of one cash-out.
	 */
	public CustomerCapitalBillDTO extractCapitall(Double amount, Long bankInfoId) {
		synchronized (data) {
			long self = Session.customerId();
			Row card = data.find("bankcard", bankInfoId);
			if (card == null || card.lng("customerId") != self)
				throw new ServiceException(Dto.NOT_FOUND, "银行卡不存在");
			Row customer = data.find("customer", self);
			double balance = customer.dbl("balance") == null ? 0 : customer.dbl("balance");
			if (amount == null || amount <= 0)
				throw new ServiceException(Dto.BAD_REQUEST, "提现金额必须大于0");
			if (amount > balance + 0.005)
				throw new ServiceException(Dto.BAD_REQUEST, "提现金额不能大于钱包余额");
			if (amount < LIMIT_AMOUNT)
				throw new ServiceException(Dto.BAD_REQUEST, "单笔提现金额不能低于" + LIMIT_AMOUNT + "元");
			if (amount > MAX_AMOUNT)
				throw new ServiceException(Dto.BAD_REQUEST, "单笔提现金额不能超过" + MAX_AMOUNT + "元");
			return bill(data, bill(data, self, BILL_CASH_OUT, -amount, null, null, card.id(), PROCEDURE_FEE));
		}
	}

	/** Binds a card of a bank the [bankbin] table knows, once for each customer. */
	public void createBankInfo(String name, String number) {
		synchronized (data) {
			long self = Session.customerId();
			if (name == null || name.trim().length() == 0)
				throw new ServiceException(Dto.BAD_REQUEST, "姓名不能为空");
			if (number == null || !number.matches("\\d{16,19}"))
				throw new ServiceException(Dto.BAD_REQUEST, "请输入正确的银行卡号");
			String bank = null;
			for (Row bin : data.table("bankbin"))
				if (number.startsWith(bin.str("prefix")))
					bank = bin.str("bank");
			if (bank == null)
				throw new ServiceException(Dto.BAD_REQUEST, "暂不支持该银行的银行卡");
			for (Row card : data.table("bankcard"))
				if (card.lng("customerId") == self && number.equals(card.str("number")))
					throw new ServiceException(Dto.BAD_REQUEST, "该银行卡已绑定");
			data.insert("bankcard").set("customerId", self).set("bank", bank).set("number", number).set("name", name.trim());
		}
	}

	/** The customer's bank cards, the one bound last first. */
	public List<CustomerBankInfoDTO> selectCustomerBankInfoList() {
		synchronized (data) {
			long self = Session.customerId();
			List<CustomerBankInfoDTO> cards = new ArrayList<CustomerBankInfoDTO>();
			for (Row card : data.table("bankcard")) {
				if (card.lng("customerId") != self)
					continue;
				CustomerBankInfoDTO dto = new CustomerBankInfoDTO();
				dto.setId(card.id());
				dto.setBankName(card.str("bank"));
				dto.setBankNo(card.str("number"));
				dto.setBankAccountName(card.str("name"));
				cards.add(0, dto);
			}
			return cards;
		}
	}

	/**
	 * Adds change to the customer's wallet (taken out when negative) and keeps a bill of it, whose
	 * amount is kept without its sign: the bill's type tells in from out.
	 */
	static Row bill(MallData data, long customerId, int orderType, double change, String description, Long storeId,
			Long bankCardId, Integer fee) {
		Row customer = data.find("customer", customerId);
		double balance = (customer.dbl("balance") == null ? 0 : customer.dbl("balance")) + change;
		customer.set("balance", Receipts.money(balance));
		Date now = new Date();
		Row bill = data.insert("capitalbill");
		return bill.set("customerId", customerId)
				.set("serial", "C" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", bill.id()))
				.set("orderType", orderType).set("change", Receipts.money(Math.abs(change))).set("balance", Receipts.money(balance))
				.set("description", description).set("storeId", storeId).set("bankCardId", bankCardId).set("fee", fee)
				.set("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
	}

	static CustomerCapitalBillDTO bill(MallData data, Row bill) {
		CustomerCapitalBillDTO dto = new CustomerCapitalBillDTO();
		dto.setId(bill.id());
		dto.setSerialNumber(bill.str("serial"));
		dto.setOrderType(bill.integer("orderType"));
		dto.setChangeBalance(bill.dbl("change"));
		dto.setBalance(bill.dbl("balance"));
		dto.setDescription(bill.str("description"));
		dto.setCreateTime(bill.date("created"));
		Row store = data.find("store", bill.lng("storeId"));
		if (store != null) {
			dto.setStoreId(store.id());
			dto.setStoreName(store.str("name"));
			dto.setSellerId(store.lng("sellerId"));
			dto.setLogoImageUrl(data.imageUrl(store.str("logo")));
		}
		Row card = data.find("bankcard", bill.lng("bankCardId"));
		if (card != null) {
			dto.setBankName(card.str("bank"));
			dto.setToBankNo(card.str("number"));
			dto.setBankAccountName(card.str("name"));
		}
		dto.setProcedureFee(bill.dbl("fee"));
		return dto;
	}
}
