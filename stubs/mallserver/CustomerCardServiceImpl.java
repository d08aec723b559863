// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.dto.CustomerCardListDTO;

/** CustomerCardService: the customer's member card with a seller ([vipcard]: its 立减金 balance). */
class CustomerCardServiceImpl {

	/** The code for "the customer has no card with this seller", which the app doesn't show. */
	static final int NO_CARD = 70001;

	private final MallData data;

	CustomerCardServiceImpl(MallData data) {
		this.data = data;
	}

	public CustomerCardListDTO getCardDetail(Long sellerId) {
		synchronized (data) {
			long self = Session.customerId();
			for (Row card : data.table("vipcard")) {
				if (card.lng("customerId") == self && card.lng("sellerId").equals(sellerId)) {
					CustomerCardListDTO dto = new CustomerCardListDTO();
					dto.setSellerId(sellerId);
					dto.setCardName(card.str("name"));
					dto.setVipCardBalance(card.dbl("balance"));
					return dto;
				}
			}
			throw new ServiceException(NO_CARD, "未开通会员卡");
		}
	}
}
