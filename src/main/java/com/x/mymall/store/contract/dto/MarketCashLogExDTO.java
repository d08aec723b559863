/*
 * Holds a per-store summary row of cash marketing: a date range, an execute amount, a total amount
 * and a type. The two amounts are set on their own, and nothing here works one out from the other.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class MarketCashLogExDTO implements Serializable {

	private String storeName;
	private Date startDate;
	private Date endDate;
	private Double executeAmount;
	/**
	 * No code here ties this total to executeAmount; whoever fills the object must keep them
	 * consistent.
	 */
	private Double totalAmount;
	private Integer type;

	public Date getEndDate() {
		return endDate;
	}

	public Double getExecuteAmount() {
		return executeAmount;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getStoreName() {
		return storeName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}
	
	public Integer getType() {
		return type;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setExecuteAmount(Double executeAmount) {
		this.executeAmount = executeAmount;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
}
