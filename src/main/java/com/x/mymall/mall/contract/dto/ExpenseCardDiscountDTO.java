/*
 * Describes one discount or cash-back offer on a stored-value card for display, as a serializable
 * bean of text fields plus a type code. The validity period is held as a String, so it carries
 * preformatted text and is never parsed here.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

public class ExpenseCardDiscountDTO implements Serializable {

	/**
	 * 类型
	 */
	private Integer type;

	/**
	 * 特惠名称
	 */
	private String discountName;

	/**
	 * 返现名称
	 */
	private String cashBackName;

	/**
	 * 有效期
	 */
	private String activityDate;

	/**
	 * 说明
	 */
	private String description;


	/**
	 * Returned as the stored text, not a Date, so callers cannot compare it chronologically
	 * without parsing.
	 */
	public String getActivityDate() {
		return activityDate;
	}

	public String getCashBackName() {
		return cashBackName;
	}

	public String getDescription() {
		return description;
	}

	public String getDiscountName() {
		return discountName;
	}

	/**
	 * Boxed Integer; which of discountName or cashBackName applies for a given code is not decided
	 * in this class.
	 */
	public Integer getType() {
		return type;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public void setCashBackName(String cashBackName) {
		this.cashBackName = cashBackName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
