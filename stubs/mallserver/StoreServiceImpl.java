// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** StoreService: a store's info and order settings, the coupons it offers, the stores selling online. */
class StoreServiceImpl {

	private final MallData data;

	StoreServiceImpl(MallData data) {
		this.data = data;
	}

	/** The store, or null for an unknown id. */
	public StoreDTO getStoreInfo(Long storeId) {
		synchronized (data) {
			Row store = data.find("store", storeId);
			return store == null ? null : Dto.store(data, store);
		}
	}

	public StoreSettingsDTO getStoreSetting(Long storeId) {
		synchronized (data) {
			return settings(Dto.storeRow(data, storeId));
		}
	}

	/** The enabled coupon definitions offered in the store that have not ended. */
	public List<GiftTokenDefAppDTO> getEnableGiftByStoreId(Long storeId) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			Date now = new Date();
			List<GiftTokenDefAppDTO> gifts = new ArrayList<GiftTokenDefAppDTO>();
			for (Row gift : data.table("gift"))
				if (gift.flag("enabled") && Dto.inStore(gift, "stores", storeId) && now.before(gift.date("end")))
					gifts.add(Dto.giftDef(data, gift));
			return gifts;
		}
	}

	/** The stores that sell online. */
	public List<StoreDTO> getUnifyGoodsStoreList() {
		synchronized (data) {
			List<StoreDTO> stores = new ArrayList<StoreDTO>();
			for (Row store : data.table("store"))
				if (store.flag("openMall"))
					stores.add(Dto.store(data, store));
			return stores;
		}
	}

	static StoreSettingsDTO settings(Row store) {
		StoreSettingsDTO dto = new StoreSettingsDTO();
		dto.setLimitAmount(store.dbl("limitAmount"));
		dto.setDeliverAmount(store.dbl("deliverAmount"));
		dto.setDeliverDistance(store.dbl("deliverDistance"));
		dto.setDeliverStartTime(store.str("deliverStart"));
		dto.setDeliverEndTime(store.str("deliverEnd"));
		return dto;
	}
}
