/*
 * Holds one account transaction record for display, as a serializable bean with plain accessors.
 * The one piece of logic is in order type: the getter turns a null value into 0 and the setter
 * takes a primitive int, so callers never see null there even though the field itself is boxed.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the serialized form depends on the exact field list.
 */
public class CustomerAllCardRecordDTO implements Serializable {

	/**
	 * Left without a comment alongside the other fields; unlike the rest it is not described, and
	 * the class does nothing with it beyond the accessors.
	 */
	private Long id;
	/**
	 * 余额
	 */
	private Double balance;

	/**
	 * 变化金额
	 */
	private Double changeBalance;

	/**
	 * 充值/消费类型
	 */
	private Integer consumeType;

	/**
	 * 充值/消费时间
	 */
	private Date createdTime;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * 订单编号
	 */
	private String tradeNo;
	/**
	 * 所属门店
	 */
	private String storeName;
	/**
	 * 所属门店
	 */
	private Long storeId;
	/**
	 * 所属商家
	 */
	private Long sellerId;
	/**
	 * 储值/消费类型显示
	 */
	private String consumeTypeName;

	/**
	 * 记录图片
	 */
	private String recordImageUrl;

	/**
	 * 订单类型
	 */
	private Integer orderType;

	public Double getBalance() {
		return balance;
	}

	public Double getChangeBalance() {
		return changeBalance;
	}

	/**
	 * consumeType and consumeTypeName are stored separately; nothing here derives the name from
	 * the code.
	 */
	public Integer getConsumeType() {
		return consumeType;
	}

	public String getConsumeTypeName() {
		return consumeTypeName;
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

	/**
	 * Maps an unset orderType to 0, so a record deserialized without this field reads as type 0
	 * rather than throwing on unboxing.
	 */
	public int getOrderType() {
		return orderType == null ? 0 : orderType;
	}

	public String getRecordImageUrl() {
		return recordImageUrl;
	}

	public Long getSellerId() {
		return sellerId;
	}

	/**
	 * storeId and storeName are independent fields; setting one does not look up or change the
	 * other.
	 */
	public Long getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}


	public String getTradeNo() {
		return tradeNo;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setChangeBalance(Double changeBalance) {
		this.changeBalance = changeBalance;
	}

	public void setConsumeType(Integer consumeType) {
		this.consumeType = consumeType;
	}

	public void setConsumeTypeName(String consumeTypeName) {
		this.consumeTypeName = consumeTypeName;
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

	/**
	 * Takes a primitive int that is autoboxed into the field, so orderType can only become null
	 * through serialization or by never being set.
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setRecordImageUrl(String recordImageUrl) {
		this.recordImageUrl = recordImageUrl;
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


	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
