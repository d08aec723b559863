/*
 * Holds a request to pay a receipts order through a payment channel: the order id, the customer's
 * secure code, and integer payment type and scene values. All fields start null and are reached
 * only through plain getters and setters.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class ChannelPayDTO implements Serializable {
	
	private Long receiptsOrderId;
	private String customerSecureCode;
	private Integer paymentType;
	private Integer scene;
	

	public String getCustomerSecureCode() {
		return customerSecureCode;
	}

	public Integer getPaymentType() {
		return paymentType;
	}

	public Long getReceiptsOrderId() {
		return receiptsOrderId;
	}

	public Integer getScene() {
		return scene;
	}

	public void setCustomerSecureCode(String customerSecureCode) {
		this.customerSecureCode = customerSecureCode;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public void setReceiptsOrderId(Long receiptsOrderId) {
		this.receiptsOrderId = receiptsOrderId;
	}

	public void setScene(Integer scene) {
		this.scene = scene;
	}

	
}
