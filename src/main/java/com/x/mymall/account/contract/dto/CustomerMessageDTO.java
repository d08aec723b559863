/*
 * Carries one customer-facing message record between layers as a serializable bean, with store,
 * card and seller details alongside the message text. It holds no logic: each getter returns its
 * field as stored and each setter overwrites it. Whatever code fills the object decides whether
 * fields such as customerId, sellerId and storeId agree with each other.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here (String, Date, Long, Integer) is itself Serializable, which Java
 * serialization requires; adding a field of a non-serializable type would make writing the object
 * throw NotSerializableException.
 */
public class CustomerMessageDTO implements Serializable {

    private String actionUrl;

    private String cardImageUrl;

    private String cardName;

    private String content;

    /**
     * Date objects are mutable, and getCreatedTime and getUpdateTime hand back the stored
     * reference itself, so a caller that changes the returned Date changes this object too.
     */
    private Date createdTime;

    private Long customerId;

    /**
     * id is a boxed Long and stays null until setId is called.
     */
    private Long id;

    private Long sellerId;

    /**
     * status, type and unreadMsgCount are boxed Integers, so null is a possible value; unboxing
     * one into an int while it is null throws NullPointerException.
     */
    private Integer status;

    private Long storeId;

    private String storeImageUrl;

    private String storeName;

    private String title;

    private Integer type;

    private Integer unreadMsgCount;

    private Date updateTime;

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getCardImageUrl() {
        return this.cardImageUrl;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getContent() {
        return this.content;
    }

    public Date getCreatedTime() {
        return this.createdTime;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public Long getId() {
        return this.id;
    }

    public Long getSellerId() {
        return this.sellerId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getStoreId() {
        return this.storeId;
    }

    public String getStoreImageUrl() {
        return this.storeImageUrl;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getUnreadMsgCount() {
        return this.unreadMsgCount;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnreadMsgCount(Integer unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
