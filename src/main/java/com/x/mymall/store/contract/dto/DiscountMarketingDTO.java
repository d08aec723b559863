/*
 * Describes one discount marketing campaign for a store: whom it targets, its marketing means, its
 * review state, its active window and counters of how often it fired, succeeded or failed. It is a
 * plain serializable bean, so nothing checks that startDate precedes endDate or that successNumber
 * plus failNumber equals countNumber. The way code picks between targeting by registration, paired
 * with registerCount, and targeting named customers through idOrPhoneNumber. The class does not
 * enforce which of those fields is filled for a given way.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.expenseCard.contract.dto.MarketingMeansDTO;

import java.io.Serializable;
import java.util.Date;

public class DiscountMarketingDTO implements Serializable {
	private Long id;
	private String name;
	private String message;
	private Long sellerId;
	private Long storeId;
	/**
	 * Kept separate from registerCount; no method derives either count from the other.
	 */
	private Long customerCount;
	/**
	 * Stored as a Long although only two codes are listed, so any other value, or null, passes
	 * through unchecked.
	 */
	private Long way;//注册顾客 1,指定顾客 2
	private Long registerCount;//注册数量
	/**
	 * One string carries either an id or a phone number, so whoever reads it has to tell the two
	 * apart.
	 */
	private String idOrPhoneNumber;//指定顾客
	private Long creator;//创建者
	private Date createTime;//创建时间
	private String marketName;//营销名称
	/**
	 * Nested DTO from the expense card module, stored by reference as passed to setMeans.
	 */
	private MarketingMeansDTO means;//营销手段对象
	/**
	 * A numeric code with no listed values in this class; any Long is accepted.
	 */
	private Long reviewStatus;//审核状态
	private Date startDate;//活动开始时间
	private Date endDate;//活动结束时间
	/**
	 * The three counters are independent boxed Integers; for example, countNumber 10 with
	 * successNumber 7 and failNumber 5 is stored without complaint.
	 */
	private Integer countNumber;//触发次数
	private Integer successNumber;//成功次数
	private Integer failNumber;//失败次数
	public Integer getCountNumber() {
		return countNumber;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public Long getCreator() {
		return creator;
	}
	public Long getCustomerCount() {
		return customerCount;
	}
	public Date getEndDate() {
		return endDate;
	}
	public Integer getFailNumber() {
		return failNumber;
	}
	public Long getId() {
		return id;
	}
	public String getIdOrPhoneNumber() {
		return idOrPhoneNumber;
	}
	public String getMarketName() {
		return marketName;
	}
	public MarketingMeansDTO getMeans() {
		return means;
	}
	public String getMessage() {
		return message;
	}
	public String getName() {
		return name;
	}
	public Long getRegisterCount() {
		return registerCount;
	}
	public Long getReviewStatus() {
		return reviewStatus;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public Date getStartDate() {
		return startDate;
	}
	public Long getStoreId() {
		return storeId;
	}
	public Integer getSuccessNumber() {
		return successNumber;
	}
	/**
	 * Returns the raw code, which may be null; callers comparing it with 1 or 2 should use equals
	 * rather than ==, since Long values outside the small cached range are distinct objects.
	 */
	public Long getWay() {
		return way;
	}
	public void setCountNumber(Integer countNumber) {
		this.countNumber = countNumber;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCreator(Long creator) {
		this.creator = creator;
	}
	public void setCustomerCount(Long customerCount) {
		this.customerCount = customerCount;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setFailNumber(Integer failNumber) {
		this.failNumber = failNumber;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIdOrPhoneNumber(String idOrPhoneNumber) {
		this.idOrPhoneNumber = idOrPhoneNumber;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public void setMeans(MarketingMeansDTO means) {
		this.means = means;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRegisterCount(Long registerCount) {
		this.registerCount = registerCount;
	}
	public void setReviewStatus(Long reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setSuccessNumber(Integer successNumber) {
		this.successNumber = successNumber;
	}
	public void setWay(Long way) {
		this.way = way;
	}
	
}
