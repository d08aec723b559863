/*
 * Carries what is needed to mark a receipts order finished: its id, a payment type held as a Byte,
 * and a free-text trade detail string. It has no defaults or checks, so any field left unset stays
 * null.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class FinishOrderDTO implements Serializable {

	private Long receiptsOrderId;
	
	private Byte paymentType;

	private String tradeDetail;

	public Byte getPaymentType() {
		return paymentType;
	}

	public Long getReceiptsOrderId() {
		return receiptsOrderId;
	}

	public String getTradeDetail() {
		return tradeDetail;
	}

	public void setPaymentType(Byte paymentType) {
		this.paymentType = paymentType;
	}

	public void setReceiptsOrderId(Long receiptsOrderId) {
		this.receiptsOrderId = receiptsOrderId;
	}

	public void setTradeDetail(String tradeDetail) {
		this.tradeDetail = tradeDetail;
	}

	

}
