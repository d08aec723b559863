/*
 * Collects what a channel payment call returns, linking the receipts order (orderNo, orderId) to
 * channel-side status codes and references. Every field other than orderId is a String, including
 * total_fee, so amounts arrive as text and any arithmetic needs an explicit parse. Accessor names
 * follow each field's spelling exactly, so underscored fields get getters such as getReturn_code,
 * and bean-based mappers see those same underscored property names.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class ChannelPayResultDTO implements Serializable {

	private String orderNo;
	private Long orderId;
	/**
	 * Status, message, trade number and fee use snake_case names, while resultCode and subMechtId
	 * use camelCase; renaming either group changes the accessor names that callers depend on.
	 */
	private String return_code;
	private String return_msg;
	private String trade_no;
	private String total_fee;

	private String resultCode;
	private String subMechtId;
	private String err_code;
	private String code_url;
	private String alipayOrderNum;

	private String wxPayInfo;

	public String getAlipayOrderNum() {
		return alipayOrderNum;
	}

	public String getCode_url() {
		return code_url;
	}

	public String getErr_code() {
		return err_code;
	}

	public Long getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public String getSubMechtId() {
		return subMechtId;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public String getWxPayInfo() {
		return wxPayInfo;
	}

	public void setAlipayOrderNum(String alipayOrderNum) {
		this.alipayOrderNum = alipayOrderNum;
	}

	public void setCode_url(String code_url) {
		this.code_url = code_url;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

	public void setSubMechtId(String subMechtId) {
		this.subMechtId = subMechtId;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setWxPayInfo(String wxPayInfo) {
		this.wxPayInfo = wxPayInfo;
	}

	

}
