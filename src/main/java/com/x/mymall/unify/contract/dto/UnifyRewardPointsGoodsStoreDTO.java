/*
 * Serializable row tying one store to a points-redemption goods record. It holds the store's id,
 * name, address, phones and logo URL, plus urpgId. UnifyRewardPointsGoodsDTO uses it as the
 * element type of its storeList.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

public class UnifyRewardPointsGoodsStoreDTO implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable across compatible field changes while this
     * value is unchanged.
     */
    private static final long serialVersionUID = 1L;

  
    /**
     * The row's own id, kept apart from storeId, so two rows naming the same store can still carry
     * different ids.
     */
    private Long id;

    //门店logo
    private String logoImageUrl;

    //门店地址
    private String storeAddress;

    //门店ID
    private Long storeId;

    //门店手机
    private String storeMobilePhone;

    //门店名称
    private String storeName;

    //门店电话
    private String storeTelephone;

    //主表ID
    private Long urpgId;

    public Long getId() {
        return id;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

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

    /**
     * Nullable Long with no link enforced here to any UnifyRewardPointsGoodsDTO id; the caller
     * must set it consistently.
     */
    public Long getUrpgId() {
        return urpgId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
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

    public void setUrpgId(Long urpgId) {
        this.urpgId = urpgId;
    }
}
