/*
 * Describes a receipts order to create: a description, a payment type and operator, a
 * caller-supplied trade number, a callback URL and device details, plus a nested
 * ReceiptsOrderSubmitDTO that holds the order body. Every field starts null, and nothing here
 * validates or fills them.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class OrderCreateDTO implements Serializable {
	
	private String description;
	
	private Byte paymentType;
	
	private Long operatorId;
	
	/**
	 * These five fields are public while the others are private, so they can be written directly
	 * or through their setters; both routes reach the same value.
	 */
	public String  outTradeNo;
	public String  callBackUrl;
	public String  deviceInfo;
	public String  deviceCode;
	public String  operatorCode;
	
	/**
	 * The field and its accessors are named receiptsOrderDTO, but the type is
	 * ReceiptsOrderSubmitDTO; the setter keeps the given object by reference.
	 */
	private ReceiptsOrderSubmitDTO receiptsOrderDTO;

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public Byte getPaymentType() {
		return paymentType;
	}

	public ReceiptsOrderSubmitDTO getReceiptsOrderDTO() {
		return receiptsOrderDTO;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setPaymentType(Byte paymentType) {
		this.paymentType = paymentType;
	}

	public void setReceiptsOrderDTO(ReceiptsOrderSubmitDTO receiptsOrderDTO) {
		this.receiptsOrderDTO = receiptsOrderDTO;
	}

	
	
	

}
