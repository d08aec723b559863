/*
 * Carries the amounts and operator of an employee-side redemption as a serializable bean with four
 * plain properties and no logic; cashAmount and totalAmount are set independently.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * 员工提货核销对象
 */

public class EmployeeExpenseCardOrderDTO implements Serializable {

	/**
	 * No field has a comment, and the class never relates cashAmount to totalAmount.
	 */
	private Double cashAmount;
	
	private Double totalAmount;
	
	private Long   operatorId;
	
	private String operatorName;

	public Double getCashAmount() {
		return cashAmount;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	

}
