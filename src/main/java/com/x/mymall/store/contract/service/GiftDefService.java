/*
 * Two lookups of one coupon definition by id and type; the second also takes a store id.
 */
package com.x.mymall.store.contract.service;

import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;

/**
 * Coupon definitions.
 */
public interface GiftDefService {

    GiftTokenDefAppDTO getGiftTokenDefById(Long id, Integer type);

    GiftTokenDefAppDTO getGiftTokenDefByIdInStore(Long storeId, Long id, Integer type);
}
