package mallserver;

import com.x.mymall.core.contract.ServiceException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * In-store receipts ([receipt]): what a store's till rings up against the member code a customer
 * shows (MallServer.raiseReceipt, standing for the cashier's till), paid there from the customer's
 * stored-value cards as far as they go; the rest the customer pays in the app.
 */
final class Receipts {

	static final int UNPAID = 1;
	static final int COMPLETED = 3;

	private Receipts() {
	}

	/**
	 * The till rings up amount in the store against the member code: the customer's stored-value
	 * cards with the store's seller pay what they can; a receipt so paid in full is completed (and
	 * earns its promotions' cash), else it waits for the customer to pay the rest. Wakes the
	 * app's query waiting on the code.
	 */
	static Row raise(MallData data, String code, Long storeId, double amount) {
		synchronized (data) {
			Long customerId = data.memberCodeOwner(code);
			if (customerId == null)
				throw new ServiceException(Dto.NOT_FOUND, "会员码无效");
			if (amount <= 0)
				throw new ServiceException(Dto.BAD_REQUEST, "金额必须大于0");
			Row store = Dto.storeRow(data, storeId);
			Date now = new Date();
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
			Row receipt = data.insert("receipt");
			receipt.set("serial", "R" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", receipt.id()))
					.set("customerId", customerId).set("storeId", storeId).set("total", money(amount))
					.set("operator", "收银员01").set("code", code).set("created", time);
			double card = ExpenseCardServiceImpl.spend(data, customerId, store, amount, receipt.str("serial"));
			receipt.set("cardPaid", money(card)).set("paid", money(amount - card));
			if (amount - card < 0.005) {
				receipt.set("status", COMPLETED).set("finished", time);
				AppMarketingCashServiceImpl.earn(data, receipt);
			} else {
				receipt.set("status", UNPAID);
			}
			data.notifyAll();
			return receipt;
		}
	}

	/** The logged-in customer's receipt of that id. */
	static Row own(MallData data, Long id) {
		Row receipt = data.find("receipt", id);
		if (receipt == null || receipt.lng("customerId") != Session.customerId())
			throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
		return receipt;
	}

	static String money(double amount) {
		return String.format("%.2f", amount);
	}
}
