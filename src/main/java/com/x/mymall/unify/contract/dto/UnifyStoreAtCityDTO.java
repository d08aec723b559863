/*
 * Serializable grouping of one city name with that city's StoreDTO list; UnifyStoreLocationDTO
 * holds a list of these groups.
 */
package com.x.mymall.unify.contract.dto;

import com.x.mymall.account.contract.dto.StoreDTO;

import java.io.Serializable;
import java.util.List;

public class UnifyStoreAtCityDTO implements Serializable {

    private String cityName;
    /**
     * Exposed as bean property storeDTOS and kept exactly as passed.
     */
    private List<StoreDTO> storeDTOS;

    public String getCityName() {
        return cityName;
    }


    public List<StoreDTO> getStoreDTOS() {
        return storeDTOS;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStoreDTOS(List<StoreDTO> storeDTOS) {
        this.storeDTOS = storeDTOS;
    }
}
