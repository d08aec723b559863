package com.x.mymall.store.contract.service;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;

import java.util.List;

/**
 * Store information for the app: a store, its settings, the coupons it gives out, and the stores
 * that take part in the points mall.
 */
public interface StoreService {

    StoreDTO getStoreInfo(Long storeId);

    StoreSettingsDTO getStoreSetting(Long storeId);

    /**
     * 门店可领取的优惠券
     */
    List<GiftTokenDefAppDTO> getEnableGiftByStoreId(Long storeId);

    /**
     * 参与积分商城的门店
     */
    List<StoreDTO> getUnifyGoodsStoreList();
}
