/*
 * Describes one payment entry for the quick receipts flow: an identifier, an amount held as a
 * string, and a type code.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class QuickReceiptsOrderPaymentParamDTO implements Serializable {
	public static final int PAYMENT_TYPE_CARD = 1;
	public static final int PAYMENT_TYPE_EXPENSECARD = 2;
	
	private String identifier;
	private String paymentAmount;
	/**
	 * Type starts at 0, which matches neither constant above, so an entry stays untyped until
	 * setType assigns 1 or 2.
	 */
	private Integer type = 0;
	public String getIdentifier() {
		return identifier;
	}
	public String getPaymentAmount() {
		return paymentAmount;
	}
	public Integer getType() {
		return type;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public void setType(Integer type) {
		this.type = type;
	}

	
}
