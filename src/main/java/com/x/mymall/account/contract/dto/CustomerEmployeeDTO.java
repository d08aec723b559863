/*
 * A serializable employee record holding ids for the entry, customer, store, seller, creator and
 * referrer, plus display text and flags. It has plain accessors and no logic, and every field is a
 * nullable wrapper or reference.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

/**
 * 雇员
 *
 */

public class CustomerEmployeeDTO implements Serializable{

    private Long id;

    private Long customerId;

    private Long storeId;

    private Long sellerId;

    /**
     * The three Boolean flags are null until set, so unboxing them needs a null check.
     */
    private Boolean isAdmin;

    private Boolean isEnabled;

    private Boolean isPushMsg;

    /**
     * code and codeName are stored independently, and no lookup fills one from the other.
     */
    private String code;

    private String codeName;

    /**
     * storeName is held apart from storeId, so setting one does not change the other.
     */
    private String storeName;

    private String name;

    private String phoneNumber;

    private Long creatorId;

    private String postDescription;

    /**
     * The referrer id and phone number are set separately, and nothing keeps them describing the
     * same person.
     */
    private Long referrerId;

    private String referrerPhoneNumber;

    private String remark;

    /**
     * 员工角色
     */
    private Byte role;

    /**
     * Named getAdmin/setAdmin and getEnabled/setEnabled, so bean-based tools see "admin" and
     * "enabled". getIsPushMsg/setIsPushMsg yields "isPushMsg" instead.
     */
    public Boolean getAdmin() {
        return isAdmin;
    }

    public String getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsPushMsg() {
        return isPushMsg;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public Long getReferrerId() {
        return referrerId;
    }

    public String getReferrerPhoneNumber() {
        return referrerPhoneNumber;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Only the raw byte is held, role values are not defined here, and null means unset.
     */
    public Byte getRole() {
        return role;
    }

    public Long getSellerId() {
        return sellerId;
    }

    /**
     * This is a plain field, unlike CustomerDTO, where the store id is derived from a store
     * object.
     */
    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPushMsg(Boolean pushMsg) {
        isPushMsg = pushMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public void setReferrerId(Long referrerId) {
        this.referrerId = referrerId;
    }

    public void setReferrerPhoneNumber(String referrerPhoneNumber) {
        this.referrerPhoneNumber = referrerPhoneNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRole(Byte role) {
        this.role = role;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
