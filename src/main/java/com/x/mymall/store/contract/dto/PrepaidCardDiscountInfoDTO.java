/*
 * Describes a store's prepaid-card discount rule as a serializable bean. It holds a discount value
 * with an optional date-window limit, an optional use-count limit, a description and a status.
 * Each getter returns its field and each setter replaces it, with no validation. The class does
 * not keep a limit flag consistent with its matching dates or count.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

/***
 *
 * 储值卡优惠信息
 */
public class PrepaidCardDiscountInfoDTO implements Serializable {

    /**
     * Fixed serialization id, which keeps older serialized rules readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8112287461432627484L;

    /**
     * 主键
     */
    private Long id;
    /**
     * 门店ID
     */
    private Long storeId;
    /**
     * 门店名称
     */
    private String storeName;
    /**
     * 是否限制时间
     */
    private Boolean isLimitDate;
    /**
     * 限制开始时间
     */
    private Date limitStartDate;
    /**
     * 限制结束时间
     */
    private Date limitEndDate;
    /**
     * 限制充值金额
     */
    private Integer discountCount;
    /**
     * 折扣（获取折扣）
     */
    private Double discount;

    /**
     * 是否限制次数
     */
    private Boolean isLimitCount;
    /**
     * 限制次数
     */
    private Integer limitCount;
    /**
     * 折扣描述
     */
    private String description;
    /**
     * 折扣状态
     */
    private Integer discountStatus;

    /**
     * Date fields are stored and returned by reference, so a caller that mutates a returned Date
     * also changes this object.
     */
    private Date createdTime;

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public Double getDiscount() {
        return discount;
    }

    public Integer getDiscountCount() {
        return discountCount;
    }

    public Integer getDiscountStatus() {
        return discountStatus;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns a boxed Boolean that stays null until set. Using it directly as an if condition
     * unboxes it, which throws NullPointerException when the value was never set.
     */
    public Boolean getIsLimitCount() {
        return isLimitCount;
    }

    /**
     * The getter is named getIsLimitDate rather than isLimitDate, so JavaBeans introspection
     * exposes the property as isLimitDate, matching the field name.
     */
    public Boolean getIsLimitDate() {
        return isLimitDate;
    }

    /**
     * Read together with getIsLimitCount. The two values are set separately, and this class
     * enforces no relation between them.
     */
    public Integer getLimitCount() {
        return limitCount;
    }

    public Date getLimitEndDate() {
        return limitEndDate;
    }

    public Date getLimitStartDate() {
        return limitStartDate;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountCount(Integer discountCount) {
        this.discountCount = discountCount;
    }

    public void setDiscountStatus(Integer discountStatus) {
        this.discountStatus = discountStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLimitCount(Boolean isLimitCount) {
        this.isLimitCount = isLimitCount;
    }

    public void setIsLimitDate(Boolean isLimitDate) {
        this.isLimitDate = isLimitDate;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitEndDate(Date limitEndDate) {
        this.limitEndDate = limitEndDate;
    }

    public void setLimitStartDate(Date limitStartDate) {
        this.limitStartDate = limitStartDate;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
