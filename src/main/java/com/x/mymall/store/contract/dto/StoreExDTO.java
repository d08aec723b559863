/*
 * Groups a store's account record, a list of customer prepaid cards and a list of union marketing
 * means so they travel as one serializable object. Getters and setters pass each reference
 * straight through.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.expenseCard.contract.dto.MarketingMeansDTO;

import java.io.Serializable;
import java.util.List;

public class StoreExDTO implements Serializable {

    /**
     * Holds a list that is shared by reference with callers of its getter and setter, not copied.
     */
    private List<CustomerPrepaidCardDTO> customerPrepaidCardDTO;

    private StoreDTO storeDTO;

    private List<MarketingMeansDTO> unionMarketingMeansDTOS;

    public List<CustomerPrepaidCardDTO> getCustomerPrepaidCardDTO() {
        return customerPrepaidCardDTO;
    }

    public StoreDTO getStoreDTO() {
        return storeDTO;
    }

    public List<MarketingMeansDTO> getUnionMarketingMeansDTOS() {
        return unionMarketingMeansDTOS;
    }

    public void setCustomerPrepaidCardDTO(List<CustomerPrepaidCardDTO> customerPrepaidCardDTO) {
        this.customerPrepaidCardDTO = customerPrepaidCardDTO;
    }

    public void setStoreDTO(StoreDTO storeDTO) {
        this.storeDTO = storeDTO;
    }

    public void setUnionMarketingMeansDTOS(List<MarketingMeansDTO> unionMarketingMeansDTOS) {
        this.unionMarketingMeansDTOS = unionMarketingMeansDTOS;
    }
}
