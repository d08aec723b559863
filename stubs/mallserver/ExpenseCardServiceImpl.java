// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.mall.contract.dto.CustomerAllCardRecordDTO;
import com.x.mymall.mall.contract.dto.CustomerExpenseCardDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * ExpenseCardService: the logged-in customer's stored-value cards ([expensecard]), what happened
 * to them ([cardrecord]), and giving one to another customer.
 */
class ExpenseCardServiceImpl {

	/** [cardrecord] types, with the names the app shows. */
	static final int BOUGHT = 1;
	static final int GIVEN = 2;
	static final int SPENT = 3;
	static final int RECEIVED = 5;
	private static final String[] TYPE_NAMES = {"", "购卡", "转赠", "消费", "退款", "受赠"};

	private final MallData data;

	ExpenseCardServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * Gives the customer's card, balance and all, to the customer with that phone number (or
	 * customer number): refused for a card spent or expired, or for the giver.
	 */
	public CustomerExpenseCardDTO cardPresentedFriend(Long cardId, String phoneNumber) {
		synchronized (data) {
			long self = Session.customerId();
			Row card = data.find("expensecard", cardId);
			if (card == null || card.lng("customerId") != self)
				throw new ServiceException(Dto.NOT_FOUND, "储值卡不存在");
			if (!valid(card))
				throw new ServiceException(Dto.BAD_REQUEST, "该储值卡不可转赠");
			Row friend = data.findBy("customer", "phone", phoneNumber);
			if (friend == null)
				friend = data.find("customer", number(phoneNumber));
			if (friend == null)
				throw new ServiceException(Dto.NOT_FOUND, "该用户不存在");
			if (friend.id() == self)
				throw new ServiceException(Dto.BAD_REQUEST, "不能转赠给自己");
			double balance = card.dbl("amount");
			record(data, card, self, null, GIVEN, -balance, 0, null, "转赠给" + friend.str("phone"));
			card.set("customerId", friend.id());
			record(data, card, friend.id(), null, RECEIVED, balance, balance, null, "来自" + data.find("customer", self).str("phone"));
			return card(card);
		}
	}

	/** A page (from 1) of the records of the customer's cards with the seller, newest first. */
	public List<CustomerAllCardRecordDTO> getAllCardOperationRecord(Long sellerId, Integer consumeType, Integer orderType,
			Integer pageIndex, Integer pageSize) {
		synchronized (data) {
			long self = Session.customerId();
			List<CustomerAllCardRecordDTO> records = new ArrayList<CustomerAllCardRecordDTO>();
			for (Row record : data.table("cardrecord")) {
				if (record.lng("customerId") != self || !record.lng("sellerId").equals(sellerId)
						|| consumeType != null && !consumeType.equals(record.integer("type")))
					continue;
				CustomerAllCardRecordDTO dto = new CustomerAllCardRecordDTO();
				dto.setId(record.id());
				dto.setConsumeType(record.integer("type"));
				dto.setConsumeTypeName(TYPE_NAMES[record.integer("type")]);
				dto.setChangeBalance(record.dbl("change"));
				dto.setBalance(record.dbl("balance"));
				dto.setTradeNo(record.str("tradeNo"));
				dto.setDescription(record.str("description"));
				dto.setCreatedTime(record.date("created"));
				dto.setSellerId(record.lng("sellerId"));
				Row store = data.find("store", record.lng("storeId"));
				if (store != null) {
					dto.setStoreId(store.id());
					dto.setStoreName(store.str("name"));
				}
				records.add(dto);
			}
			Collections.reverse(records);
			return Dto.page(records, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize);
		}
	}

	/** A page (from 1) of the customer's cards with the seller that still hold money and have not expired. */
	public List<CustomerExpenseCardDTO> getCustomerExpenseCardValidList(Long sellerId, Integer pageIndex, Integer pageSize) {
		synchronized (data) {
			long self = Session.customerId();
			List<CustomerExpenseCardDTO> cards = new ArrayList<CustomerExpenseCardDTO>();
			for (Row card : data.table("expensecard"))
				if (card.lng("customerId") == self && card.lng("sellerId").equals(sellerId) && valid(card))
					cards.add(card(card));
			return Dto.page(cards, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize);
		}
	}

	/**
	 * Pays up to amount in the store from the customer's valid cards with the store's seller, in
	 * their order, recording each; answers what they paid.
	 */
	static double spend(MallData data, long customerId, Row store, double amount, String tradeNo) {
		double paid = 0;
		for (Row card : data.table("expensecard")) {
			if (amount - paid < 0.005)
				break;
			if (card.lng("customerId") != customerId || !card.lng("sellerId").equals(store.lng("sellerId")) || !valid(card))
				continue;
			double part = Math.min(card.dbl("amount"), amount - paid);
			card.set("amount", Receipts.money(card.dbl("amount") - part));
			record(data, card, customerId, store.id(), SPENT, -part, card.dbl("amount"), tradeNo, null);
			paid += part;
		}
		return paid;
	}

	static boolean valid(Row card) {
		return card.dbl("amount") > 0 && (card.date("expires") == null || new Date().before(card.date("expires")));
	}

	private static void record(MallData data, Row card, long customerId, Long storeId, int type, double change,
			double balance, String tradeNo, String description) {
		data.insert("cardrecord").set("cardId", card.id()).set("customerId", customerId).set("sellerId", card.lng("sellerId"))
				.set("storeId", storeId).set("type", type).set("change", Receipts.money(change))
				.set("balance", Receipts.money(balance)).set("tradeNo", tradeNo).set("description", description)
				.set("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	private CustomerExpenseCardDTO card(Row card) {
		CustomerExpenseCardDTO dto = new CustomerExpenseCardDTO();
		dto.setId(card.id());
		dto.setCardNo(card.str("cardNo"));
		dto.setExpenseCardName(card.str("name"));
		dto.setDenomination(card.dbl("denomination"));
		dto.setBalance(card.dbl("amount"));
		dto.setExpiryDate(card.date("expires"));
		dto.setSellerId(card.lng("sellerId"));
		return dto;
	}

	private static Long number(String s) {
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
