// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import java.util.Date;

/** MoreCustomerGiftService: the code a cashier scans to redeem one of the customer's coupons. */
class MoreCustomerGiftServiceImpl {

	private final MallData data;

	MoreCustomerGiftServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * A new code for the customer's usable coupon of the gift giftId. The contract names the other
	 * parameters giftType and storeId; the app passes the count of gifts (1) and the gift's seller.
	 */
	public String getMoreGiftDynamicSecureCode1(Long giftId, Integer count, Long sellerId, Date datetime) {
		synchronized (data) {
			return GiftTokens.issueCode(data, Session.customerId(), giftId, sellerId);
		}
	}
}
