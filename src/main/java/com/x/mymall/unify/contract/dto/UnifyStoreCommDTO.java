/*
 * Serializable bundle of a store id with that store's MarketCashDTO and StoreSettingsDTO, returned
 * singly or in lists by AppUnifySellerService.
 */
package com.x.mymall.unify.contract.dto;

import com.x.mymall.store.contract.dto.MarketCashDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;

import java.io.Serializable;

public class UnifyStoreCommDTO implements Serializable {

    /**
     * This field and storeSettingsDTO have no access modifier, so classes in this package can read
     * or replace them directly, bypassing the setters.
     */
    MarketCashDTO marketCashDTO;
    private Long storeId;
    StoreSettingsDTO storeSettingsDTO;

    public MarketCashDTO getMarketCashDTO() {
        return marketCashDTO;
    }

    public Long getStoreId() {
        return storeId;
    }

    public StoreSettingsDTO getStoreSettingsDTO() {
        return storeSettingsDTO;
    }

    public void setMarketCashDTO(MarketCashDTO marketCashDTO) {
        this.marketCashDTO = marketCashDTO;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreSettingsDTO(StoreSettingsDTO storeSettingsDTO) {
        this.storeSettingsDTO = storeSettingsDTO;
    }
}
