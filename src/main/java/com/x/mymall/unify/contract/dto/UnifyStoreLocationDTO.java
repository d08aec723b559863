/*
 * Serializable result of a location-based store lookup: one StoreDTO picked by position plus other
 * stores grouped by city, as returned by AppUnifySellerService.getStoreListByLocation.
 */
package com.x.mymall.unify.contract.dto;

import com.x.mymall.account.contract.dto.StoreDTO;

import java.io.Serializable;
import java.util.List;

public class UnifyStoreLocationDTO implements Serializable {

    //根据定位来找到的门店
    private StoreDTO storeByLocationDTO;

    //其他的门店列表
    private List<UnifyStoreAtCityDTO> unifyStoreAtCityDTOS;

    public StoreDTO getStoreByLocationDTO() {
        return storeByLocationDTO;
    }

    /**
     * Returns the stored list itself; it is null until set.
     */
    public List<UnifyStoreAtCityDTO> getUnifyStoreAtCityDTOS() {
        return unifyStoreAtCityDTOS;
    }

    public void setStoreByLocationDTO(StoreDTO storeByLocationDTO) {
        this.storeByLocationDTO = storeByLocationDTO;
    }

    public void setUnifyStoreAtCityDTOS(List<UnifyStoreAtCityDTO> unifyStoreAtCityDTOS) {
        this.unifyStoreAtCityDTOS = unifyStoreAtCityDTOS;
    }
}
