/*
 * Holds a seller's payment settings: a merchant id, a terminal id and a numeric type. All four
 * fields start as null and are set only through their setters. The field and accessors are spelled
 * merchentId, and that spelling has to match anywhere they are bound by name.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

public class PaymentConfigDTO implements Serializable {
	private String merchentId;
	private Long sellerId;
	private String terminalId;
	private Integer type;

	public String getMerchentId() {
		return merchentId;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public Integer getType() {
		return type;
	}

	public void setMerchentId(String merchentId) {
		this.merchentId = merchentId;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
