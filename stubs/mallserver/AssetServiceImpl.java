// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;

import java.util.ArrayList;
import java.util.List;

/** AssetService: what the logged-in customer holds: stored-value cards ([expensecard]), coupons ([customergift]). */
class AssetServiceImpl {

	private final MallData data;

	AssetServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * The customer's assets usable in the store: the sum of the stored-value cards of its seller.
	 * The customer is the session's (the app puts the store's seller id in the first argument).
	 */
	public CustomerAssetInfoDTO getMyAssetInfoInStore(Long customerId, Long storeId) {
		synchronized (data) {
			long self = Session.customerId();
			Row store = Dto.storeRow(data, storeId);
			double total = 0;
			for (Row card : data.table("expensecard"))
				if (card.lng("customerId") == self && card.lng("sellerId").equals(store.lng("sellerId")))
					total += card.dbl("amount");
			Row customer = data.find("customer", self);
			CustomerAssetInfoDTO dto = new CustomerAssetInfoDTO();
			dto.setCustomerId(self);
			dto.setCustomerPhoneNumber(customer.str("phone"));
			dto.setIsRegisteredCustomer(true);
			dto.setExpenseCardTotalAmount(total);
			return dto;
		}
	}

	/**
	 * How many coupons the customer holds in the status, counted as getGiftTokenListForApp lists them
	 * (1: still usable, 4: expired unused); useType, when given, is the coupon's type.
	 */
	public Integer getGiftTokenListByCustomerCount(int status, Integer useType) {
		synchronized (data) {
			long self = Session.customerId();
			int count = 0;
			for (Row held : data.table("customergift")) {
				if (held.lng("customerId") != self || held.integer("status") == GiftTokens.USED)
					continue;
				boolean usable = GiftTokens.usable(data, held);
				if (!(status == GiftTokens.TO_USE && usable) && !(status == GiftTokens.EXPIRED && !usable))
					continue;
				if (useType != null && !useType.equals(data.find("gift", held.lng("giftId")).integer("type")))
					continue;
				count++;
			}
			return count;
		}
	}

	/**
	 * A page of the customer's coupons, newest first: status 1 those still to be used, 4 those
	 * expired unused.
	 */
	public List<CustomerGiftTokenDTO> getGiftTokenListForApp(int status, int pageNo, int pageSize, Integer useType) {
		synchronized (data) {
			long customerId = Session.customerId();
			List<CustomerGiftTokenDTO> tokens = new ArrayList<CustomerGiftTokenDTO>();
			for (Row token : data.table("customergift")) {
				if (token.lng("customerId") != customerId || token.integer("status") == GiftTokens.USED)
					continue;
				boolean usable = GiftTokens.usable(data, token);
				if ((status == GiftTokens.TO_USE && usable) || (status == GiftTokens.EXPIRED && !usable))
					tokens.add(0, GiftTokens.token(data, token));
			}
			return Dto.page(tokens, pageNo, pageSize);
		}
	}
}
