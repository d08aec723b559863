/*
 * Holds one order line in an employee performance report. It combines the order's amounts, the
 * payment details, the time the order finished, and the customer's identifiers and display names.
 * All fields are nullable wrappers filled by setters; none is derived from another.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class MyEmployeeOrderPerformanceDTO implements Serializable {
	/**
	 * actuallyAmount, orderAmount, paymentAmount, mallValuesAmount and the two merge amounts are
	 * separate values; no sum or difference between them is worked out here.
	 */
	private Double actuallyAmount;
	private String alipayOpenId;
	private String displayName;
	/**
	 * Two seller ids are kept, one for the expense card and one for the order, and they may
	 * differ; nothing here checks that they match.
	 */
	private Long expenseCardSellerId;
	private Date finishedTime;
	/**
	 * id and orderId are separate fields; setting one does not set the other.
	 */
	private Long id;
	private Double mallValuesAmount;
	private Double mergeCardPaymentAmount;
	private Double mergeExpenseCardPaymentAmount;
	private String name;
	private Double orderAmount;
	private Long orderId;
	private Long orderSellerId;
	/**
	 * payTypeName, paymentProvider and paymentType are stored separately, so a caller must set all
	 * three for them to agree.
	 */
	private String payTypeName;
	private Double paymentAmount;
	private String paymentProvider;
	/**
	 * A Byte wrapper, so comparing two values with == compares references; use equals or unbox the
	 * values first.
	 */
	private Byte paymentType;
	private String phoneNumber;
	private String userExpenseCardName;
	/**
	 * The customer identifiers and nick name may each be null when the order has no matching
	 * account.
	 */
	private String wxNickName;
	private String wxOpenId;

	public Double getActuallyAmount() {
		return actuallyAmount;
	}

	public String getAlipayOpenId() {
		return alipayOpenId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Long getExpenseCardSellerId() {
		return expenseCardSellerId;
	}

	public Date getFinishedTime() {
		return finishedTime;
	}

	public Long getId() {
		return id;
	}

	public Double getMallValuesAmount() {
		return mallValuesAmount;
	}

	public Double getMergeCardPaymentAmount() {
		return mergeCardPaymentAmount;
	}

	public Double getMergeExpenseCardPaymentAmount() {
		return mergeExpenseCardPaymentAmount;
	}

	public String getName() {
		return name;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public Long getOrderId() {
		return orderId;
	}

	public Long getOrderSellerId() {
		return orderSellerId;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public Double getPaymentAmount() {
		return paymentAmount;
	}

	public String getPaymentProvider() {
		return paymentProvider;
	}

	public Byte getPaymentType() {
		return paymentType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getUserExpenseCardName() {
		return userExpenseCardName;
	}

	public String getWxNickName() {
		return wxNickName;
	}

	public String getWxOpenId() {
		return wxOpenId;
	}

	public void setActuallyAmount(Double actuallyAmount) {
		this.actuallyAmount = actuallyAmount;
	}

	public void setAlipayOpenId(String alipayOpenId) {
		this.alipayOpenId = alipayOpenId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setExpenseCardSellerId(Long expenseCardSellerId) {
		this.expenseCardSellerId = expenseCardSellerId;
	}

	public void setFinishedTime(Date finishedTime) {
		this.finishedTime = finishedTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMallValuesAmount(Double mallValuesAmount) {
		this.mallValuesAmount = mallValuesAmount;
	}

	public void setMergeCardPaymentAmount(Double mergeCardPaymentAmount) {
		this.mergeCardPaymentAmount = mergeCardPaymentAmount;
	}

	public void setMergeExpenseCardPaymentAmount(Double mergeExpenseCardPaymentAmount) {
		this.mergeExpenseCardPaymentAmount = mergeExpenseCardPaymentAmount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setOrderSellerId(Long orderSellerId) {
		this.orderSellerId = orderSellerId;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setPaymentProvider(String paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	public void setPaymentType(Byte paymentType) {
		this.paymentType = paymentType;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUserExpenseCardName(String userExpenseCardName) {
		this.userExpenseCardName = userExpenseCardName;
	}

	public void setWxNickName(String wxNickName) {
		this.wxNickName = wxNickName;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}
}
