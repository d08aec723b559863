// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;

import java.util.List;

/** GiftDefService: a coupon definition ([gift]) for its detail page, with the store it is for. */
class GiftDefServiceImpl {

	private final MallData data;

	GiftDefServiceImpl(MallData data) {
		this.data = data;
	}

	/** The gift of that id and type, with the first store it is offered at (none: all stores); else null. */
	public GiftTokenDefAppDTO getGiftTokenDefById(Long id, Integer type) {
		synchronized (data) {
			Row gift = gift(id, type);
			if (gift == null)
				return null;
			List<Long> stores = gift.longs("stores");
			return withStore(gift, stores.isEmpty() ? null : stores.get(0));
		}
	}

	/** The gift of that id and type as offered in the store; null when it isn't. */
	public GiftTokenDefAppDTO getGiftTokenDefByIdInStore(Long storeId, Long id, Integer type) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			Row gift = gift(id, type);
			return gift == null || !Dto.inStore(gift, "stores", storeId) ? null : withStore(gift, storeId);
		}
	}

	private Row gift(Long id, Integer type) {
		Row gift = data.find("gift", id);
		return gift == null || (type != null && !type.equals(gift.integer("type"))) ? null : gift;
	}

	private GiftTokenDefAppDTO withStore(Row gift, Long storeId) {
		GiftTokenDefAppDTO dto = Dto.giftDef(data, gift);
		if (storeId != null) {
			dto.setFromStoreId(storeId);
			dto.setStoreDTO(Dto.store(data, data.find("store", storeId)));
		}
		return dto;
	}
}
