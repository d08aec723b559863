/*
 * Describes one store where a stored-value card can be used, with its offer details, as a
 * serializable bean. The discount appears twice, as a Double in discountCount and as display text
 * in discountStr, and cash-back as an amount, a threshold and text; the class keeps each pair in
 * sync only if callers set both. Dates are mutable java.util.Date and two primitive flags default
 * to false.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the serialized form depends on the exact field list and
 * changes if fields change.
 */
public class ExpenseCardStoreInfoDTO implements Serializable {


	/**
	 * 所属商家Id
	 */
	private Long sellerId;

	/**
	 * 所属门店Id
	 */
	private Long storeId;

	/**
	 * 所属门店名称
	 */
	private String storeName;

	/**
	 * 所属门店Logo
	 */
	private String logoUrl;
	
	/**
	 * 四舍五入折扣
	 */
	private Double discountCount;

	/**
	 * 折扣
	 */
	private String discountStr;
	
	/**
	 * 返现金额
	 */
	private Double cashAmount;
	
	/** 满足返现金额 */
	private Double satisfyCashBackAmount;

	/**
	 * 返现优惠内容
	 */
	private String cashBackStr;

	/**
	 * 门店说明
	 */
	private String describe;

	/**
	 * 门店地址
	 */
	private String storeAddress;

	/**
	 * 有效期起
	 */
	private Date startDate;

	/**
	 * 有效期止
	 */
	private Date endDate;

	/**
	 * 是否已经优惠过
	 */
	private boolean isDiscount;

	/**
	 * 是否已经返现过
	 */
	private boolean cashBackFlag;

	/**
	 * cashAmount and satisfyCashBackAmount are stored independently; no threshold check is done
	 * here.
	 */
	public Double getCashAmount() {
		return cashAmount;
	}

	public String getCashBackStr() {
		return cashBackStr;
	}

	public String getDescribe() {
		return describe;
	}

	/**
	 * discountCount and discountStr are set separately; neither is formatted from the other here.
	 */
	public Double getDiscountCount() {
		return discountCount;
	}

	public String getDiscountStr() {
		return discountStr;
	}

	/**
	 * Returns the stored Date instance, so mutating it alters this object; startDate behaves the
	 * same way.
	 */
	public Date getEndDate() {
		return endDate;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public Double getSatisfyCashBackAmount() {
		return satisfyCashBackAmount;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public Long getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	/**
	 * A primitive flag, so it reads false until set.
	 */
	public boolean isCashBackFlag() {
		return cashBackFlag;
	}

	/**
	 * The getter is isDiscount and the setter setDiscount, so bean tools see this flag as a
	 * property named discount.
	 */
	public boolean isDiscount() {
		return isDiscount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setCashBackFlag(boolean cashBackFlag) {
		this.cashBackFlag = cashBackFlag;
	}

	public void setCashBackStr(String cashBackStr) {
		this.cashBackStr = cashBackStr;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * The parameter shares the field's name, so this. is needed to write the field.
	 */
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public void setDiscountCount(Double discountCount) {
		this.discountCount = discountCount;
	}

	public void setDiscountStr(String discountStr) {
		this.discountStr = discountStr;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setSatisfyCashBackAmount(Double satisfyCashBackAmount) {
		this.satisfyCashBackAmount = satisfyCashBackAmount;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

}
