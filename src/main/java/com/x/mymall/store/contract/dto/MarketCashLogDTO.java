/*
 * Describes one log entry of a cash marketing campaign as one store sees it. It flattens the data
 * into plain values: the store name and logo, the goods name and image, the amounts, and the
 * campaign's start and end dates. The campaign itself appears only as marketingCashId. Every field
 * starts as null and is changed only through its setter.
 */
package com.x.mymall.store.contract.dto;

import java.util.Date;

/**
 * It does not implement Serializable, unlike the other DTOs here, so it cannot be written by Java
 * object serialization, either alone or as a field of a serializable object.
 */
public class MarketCashLogDTO {
    private Double cashAmount;
    /**
     * A Boolean wrapper, so it has three states: null when never set, true or false. Unboxing it
     * while it is null throws NullPointerException.
     */
    private Boolean enable;
    private Double executeAmount;
    private String goodsImageUrl;
    private String goodsName;
    private Long id;
    private String logoImageUrl;
    /**
     * These campaign dates are copied onto the log entry; changing the campaign later does not
     * update this object.
     */
    private Date marketEndDate;
    private Date marketStartDate;
    /**
     * Points to the campaign by id only and holds no nested object, so the campaign's details must
     * be looked up separately.
     */
    private Long marketingCashId;
    private Long storeId;
    private String storeName;
    private Integer type;

    public Double getCashAmount() {
        return cashAmount;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Double getExecuteAmount() {
        return executeAmount;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Long getId() {
        return id;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public Date getMarketEndDate() {
        return marketEndDate;
    }

    public Date getMarketStartDate() {
        return marketStartDate;
    }

    public Long getMarketingCashId() {
        return marketingCashId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public Integer getType() {
        return type;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setExecuteAmount(Double executeAmount) {
        this.executeAmount = executeAmount;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public void setMarketEndDate(Date marketEndDate) {
        this.marketEndDate = marketEndDate;
    }

    public void setMarketStartDate(Date marketStartDate) {
        this.marketStartDate = marketStartDate;
    }

    public void setMarketingCashId(Long marketingCashId) {
        this.marketingCashId = marketingCashId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
