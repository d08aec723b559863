/*
 * Pairs a stored-value card name with its seller id in a serializable bean with plain getters and
 * setters.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

public class ExpenseCardInfoDTO implements Serializable {


    private String expenseCardName;

    /**
     * 商家
     */
    private Long sellerId;

	public String getExpenseCardName() {
		return expenseCardName;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public void setExpenseCardName(String expenseCardName) {
		this.expenseCardName = expenseCardName;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}


}
