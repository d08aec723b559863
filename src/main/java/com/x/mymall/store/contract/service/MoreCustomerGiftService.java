package com.x.mymall.store.contract.service;

import java.util.Date;

/**
 * Gifts the customer holds at several stores.
 */
public interface MoreCustomerGiftService {

    /**
     * 获取礼品动态安全码
     */
    String getMoreGiftDynamicSecureCode1(Long giftId, Integer giftType, Long storeId, Date datetime);
}
