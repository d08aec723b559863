/*
 * Holds one balance change on a customer's stored-value account as a serializable bean with plain
 * getters and setters and no logic. The account is referenced by its numeric id in
 * customerExpenseCard rather than by an object, and balance and changeBalance are stored side by
 * side without any check that they agree.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 顾客储值账户交易记录实体
 */
public class CustomerCardRecordDTO implements Serializable{

    /**
     * Fixed so serialized records stay compatible across recompiles; changing it breaks
     * deserialization of existing data.
     */
    private static final long serialVersionUID = -4599828294475363538L;

    /**
     * 交易记录Id
     */
    private Long id;

    /**
     * 储值账户Id
     */
    private Long customerExpenseCard;

    /**
     * 余额
     */
    private Double balance;

    /**
     * 变化金额
     */
    private Double changeBalance;

    /**
     * 交易类型
     */
    private Integer type;

    /**
     * 变化时间
     */
    private Date createdTime;

    /**
     * 描述
     */
    private String description;

    /**
     * 所属门店
     */
    private Long storeId;
    /**
     * 所属门店
     */
    private String storeName;

    /**
     * 记录图片
     */
    private String recordImageUrl;

    /**
     * balance and changeBalance are set separately; nothing here computes one from the other.
     */
    public Double getBalance() {
		return balance;
	}

    public Double getChangeBalance() {
		return changeBalance;
	}

    /**
     * Returns the stored Date instance, so callers that modify it alter this record.
     */
    public Date getCreatedTime() {
		return createdTime;
	}

    /**
     * Despite the name this returns a Long id, not an account object.
     */
    public Long getCustomerExpenseCard() {
		return customerExpenseCard;
	}

    public String getDescription() {
		return description;
	}

    public Long getId() {
		return id;
	}

    public String getRecordImageUrl() {
		return recordImageUrl;
	}

    public Long getStoreId() {
		return storeId;
	}

    public String getStoreName() {
		return storeName;
	}

    /**
     * The type code is a boxed Integer with no constants defined here; null means unset.
     */
    public Integer getType() {
		return type;
	}

    public void setBalance(Double balance) {
		this.balance = balance;
	}

    public void setChangeBalance(Double changeBalance) {
		this.changeBalance = changeBalance;
	}

    public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

    public void setCustomerExpenseCard(Long customerExpenseCard) {
		this.customerExpenseCard = customerExpenseCard;
	}

    public void setDescription(String description) {
		this.description = description;
	}

    public void setId(Long id) {
		this.id = id;
	}

    public void setRecordImageUrl(String recordImageUrl) {
		this.recordImageUrl = recordImageUrl;
	}

    /**
     * storeId and storeName are independent, so a caller must set both to keep them consistent.
     */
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
