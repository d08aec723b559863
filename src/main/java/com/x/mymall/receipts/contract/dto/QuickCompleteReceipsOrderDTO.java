/*
 * Carries the figures for completing a receipts order in the quick flow: the order id, a discount
 * and a discount amount, the receivable amount, a prepaid-card-discount flag, and a list of
 * payment entries. No field has a default, so each is null until it is set.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.List;

public class QuickCompleteReceipsOrderDTO implements Serializable {
	
	private Long receiptsOrderId;
	private Double discount;
	private Double discountAmount;
	private Double receivableAmount;
	/**
	 * Each entry names a payment source and gives its amount as a string; the setter keeps the
	 * caller's list itself rather than a copy.
	 */
	private List<QuickReceiptsOrderPaymentParamDTO> paymentParamList;
	private Boolean isPrepaidCardDiscount;
	public Double getDiscount() {
		return discount;
	}
	public Double getDiscountAmount() {
		return discountAmount;
	}
	public Boolean getIsPrepaidCardDiscount() {
		return isPrepaidCardDiscount;
	}
	public List<QuickReceiptsOrderPaymentParamDTO> getPaymentParamList() {
		return paymentParamList;
	}
	public Long getReceiptsOrderId() {
		return receiptsOrderId;
	}
	public Double getReceivableAmount() {
		return receivableAmount;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setIsPrepaidCardDiscount(Boolean isPrepaidCardDiscount) {
		this.isPrepaidCardDiscount = isPrepaidCardDiscount;
	}
	public void setPaymentParamList(List<QuickReceiptsOrderPaymentParamDTO> paymentParamList) {
		this.paymentParamList = paymentParamList;
	}
	public void setReceiptsOrderId(Long receiptsOrderId) {
		this.receiptsOrderId = receiptsOrderId;
	}
	public void setReceivableAmount(Double receivableAmount) {
		this.receivableAmount = receivableAmount;
	}

	
}
