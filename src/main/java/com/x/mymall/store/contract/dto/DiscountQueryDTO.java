/*
 * Bundles the filter criteria for finding customers of a store who qualify for a discount,
 * together with fields for the outcome. The inputs are a trade-amount range, a date range, a trade
 * frequency, an id-or-phone string, a customer id and a way code. The outcome side is the matching
 * customer total, a marketing name and a discount amount. Every field is boxed, so an unset
 * criterion reads as null, and the class does not check that fromTradeAmount is no greater than
 * toTradeAmount.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class DiscountQueryDTO implements Serializable {
	
	private Long storeId;
	private Double fromTradeAmount;//起始交易金额
	private Double toTradeAmount;//结束交易金额
	private String idOrPhoneNumber;//ID 或者 手机号
	/**
	 * The two dates are not ordered by this class; a start after the end is stored as given.
	 */
	private Date disStartDate;//起始日期
	private Date disEndDate;//结束日期
	private Integer tradeNumber;//交易频次
	private Long customerId;
	/**
	 * Carries a way code with no listed values here; any Long, or null, is accepted.
	 */
	private Long way;
	
	/**
	 * An Integer here, while the similar customerCount in DiscountMarketingDTO is a Long, so
	 * copying between them needs a conversion.
	 */
	private Integer discountCount; //满足条件的顾客总数
	private String marketName;//营销名称
	private Double discount;//优惠金额
	public Long getCustomerId() {
		return customerId;
	}
	public Date getDisEndDate() {
		return disEndDate;
	}
	public Date getDisStartDate() {
		return disStartDate;
	}
	public Double getDiscount() {
		return discount;
	}
	public Integer getDiscountCount() {
		return discountCount;
	}
	public Double getFromTradeAmount() {
		return fromTradeAmount;
	}
	public String getIdOrPhoneNumber() {
		return idOrPhoneNumber;
	}
	public String getMarketName() {
		return marketName;
	}
	public Long getStoreId() {
		return storeId;
	}
	public Double getToTradeAmount() {
		return toTradeAmount;
	}
	public Integer getTradeNumber() {
		return tradeNumber;
	}
	public Long getWay() {
		return way;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setDisEndDate(Date disEndDate) {
		this.disEndDate = disEndDate;
	}
	public void setDisStartDate(Date disStartDate) {
		this.disStartDate = disStartDate;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setDiscountCount(Integer discountCount) {
		this.discountCount = discountCount;
	}
	public void setFromTradeAmount(Double fromTradeAmount) {
		this.fromTradeAmount = fromTradeAmount;
	}
	public void setIdOrPhoneNumber(String idOrPhoneNumber) {
		this.idOrPhoneNumber = idOrPhoneNumber;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setToTradeAmount(Double toTradeAmount) {
		this.toTradeAmount = toTradeAmount;
	}
	public void setTradeNumber(Integer tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public void setWay(Long way) {
		this.way = way;
	}
}
