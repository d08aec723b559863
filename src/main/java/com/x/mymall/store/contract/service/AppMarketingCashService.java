package com.x.mymall.store.contract.service;

import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.dto.MarketCashLogExDTO;

import java.util.List;

/**
 * Promotions (marketing cash) for the app.
 */
public interface AppMarketingCashService {

    MarketCashExDTO getMarketingCashDetail(Long id);

    /**
     * A page of running promotions. The app passes null for storeId (all stores).
     */
    List<MarketCashExDTO> getMarketingCashList(Long storeId, Integer pageIndex, Integer pageSize);

    /**
     * The promotions applied to the order with the given serial number.
     */
    List<MarketCashLogExDTO> getMarketingCashLogList(String serialNumber);
}
