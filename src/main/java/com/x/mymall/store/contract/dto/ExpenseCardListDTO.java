/*
 * Holds one row of an expense card listing: the card name, a description of its marketing means,
 * the card total, the discount on it and the owning seller. It is the only class here that
 * declares its own serialVersionUID, which keeps its serialized form compatible across recompiles
 * for as long as that constant stays the same.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

public class ExpenseCardListDTO implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 1162004135914025791L;
	
	private String expenseCardName;//次卡名称
	private String marketingMeansDescription;//营销手段描述
	private Double expenseCardTotalAmount;//次卡的总额
	/**
	 * Kept apart from expenseCardTotalAmount; the class computes no net price from the two.
	 */
	private Double discount;//次卡的优惠额
	private Long sellerId;
	

	/**
	 * Static, so bean introspection does not treat it as a property, and it only exposes the
	 * constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public Double getDiscount() {
		return discount;
	}
	public String getExpenseCardName() {
		return expenseCardName;
	}
	public Double getExpenseCardTotalAmount() {
		return expenseCardTotalAmount;
	}
	public String getMarketingMeansDescription() {
		return marketingMeansDescription;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setExpenseCardName(String expenseCardName) {
		this.expenseCardName = expenseCardName;
	}
	public void setExpenseCardTotalAmount(Double expenseCardTotalAmount) {
		this.expenseCardTotalAmount = expenseCardTotalAmount;
	}
	public void setMarketingMeansDescription(String marketingMeansDescription) {
		this.marketingMeansDescription = marketingMeansDescription;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	
	
}
