/*
 * Serializable holder for one store's contact details (id, name, address, mobile and landline
 * numbers), filled and read only through its getters and setters.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives the version id from the class
 * shape, and changing the fields makes older serialized copies unreadable.
 */
public class UnifyPreSaleStoreDTO implements Serializable {

   
    private String storeAddress;

    
    private Long storeId;

 
    private String storeMobilePhone;

    
    private String storeName;

  
    private String storeTelephone;


    public String getStoreAddress() {
        return storeAddress;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreMobilePhone() {
        return storeMobilePhone;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTelephone() {
        return storeTelephone;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreMobilePhone(String storeMobilePhone) {
        this.storeMobilePhone = storeMobilePhone;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTelephone(String storeTelephone) {
        this.storeTelephone = storeTelephone;
    }
}
