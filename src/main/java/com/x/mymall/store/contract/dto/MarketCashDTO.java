/*
 * Holds the basic terms of one cash marketing campaign: a name, a cash amount, an execute amount
 * and type, a goods id, and a start and end date. It implements Serializable without a declared
 * serialVersionUID, so the runtime works that id out from the class's shape, and adding or
 * removing a field changes it.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class MarketCashDTO implements Serializable {

	private String marketingName;
	private Double cashAmount;
	private Date endDate;
	private Double executeAmount;
	private Long executeGoodsId;
	private Integer executeType;
	private Date startDate;

	public Double getCashAmount() {
		return cashAmount;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Double getExecuteAmount() {
		return executeAmount;
	}

	public Long getExecuteGoodsId() {
		return executeGoodsId;
	}

	public Integer getExecuteType() {
		return executeType;
	}

	public String getMarketingName() {
		return marketingName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setExecuteAmount(Double executeAmount) {
		this.executeAmount = executeAmount;
	}

	public void setExecuteGoodsId(Long executeGoodsId) {
		this.executeGoodsId = executeGoodsId;
	}

	public void setExecuteType(Integer executeType) {
		this.executeType = executeType;
	}

	public void setMarketingName(String marketingName) {
		this.marketingName = marketingName;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
