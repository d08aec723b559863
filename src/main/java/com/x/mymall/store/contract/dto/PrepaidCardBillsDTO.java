/*
 * Carries one ledger entry for a prepaid card between layers as a plain serializable bean. Each
 * field has a getter and a setter that read or replace it directly, with no validation, defaults
 * or derived values. All fields are boxed types, so any field that was never set reads as null.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 储蓄卡对应的流水账
 */
public class PrepaidCardBillsDTO implements Serializable {

    /**
     * Fixed serialization id: serialized entries stay readable across builds as long as this value
     * and the field layout stay compatible.
     */
    private static final long serialVersionUID = -9114831237808952536L;

    private Long id;

    /**
     * 储值卡ID
     */
    private Long prepaidCardId;
    /**
     * 门店ID
     */
    private Long storeId;
    /**
     * 消费类型
     */
    private Integer consumeType;
    /**
     * 描述
     */
    private String description;
    /**
     * 余额
     */
    private Double balance;
    /**
     * 变更余额
     */
    private Double changeBalance;

    private Long relativeId;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 流水号
     */
    private String tradeNo;

    /**
     * Kept as a separate string. Nothing in this class derives it from consumeType or keeps the
     * two in step.
     */
    private String typeName;

    /**
     * The getter and setter pass the mutable Date reference through without copying, so a caller
     * that changes that Date changes this entry too.
     */
    private Date createdTime;

    public Double getBalance() {
        return balance;
    }

    public Double getChangeBalance() {
        return changeBalance;
    }

    public Integer getConsumeType() {
        return consumeType;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Long getPrepaidCardId() {
        return prepaidCardId;
    }

    public Long getRelativeId() {
        return relativeId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    /**
     * Stores the change amount separately from balance. No check here ties one value to the other,
     * so the caller decides whether they agree.
     */
    public void setChangeBalance(Double changeBalance) {
        this.changeBalance = changeBalance;
    }

    public void setConsumeType(Integer consumeType) {
        this.consumeType = consumeType;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPrepaidCardId(Long prepaidCardId) {
        this.prepaidCardId = prepaidCardId;
    }

    public void setRelativeId(Long relativeId) {
        this.relativeId = relativeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
