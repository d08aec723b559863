/*
 * Holds one row of a trade breakdown: a payment type code, the number of trades and their amount,
 * as carried in EmployeeStatisticDTO's payTypeTrades list. All three fields are boxed and may be
 * null.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

public class PayTypeTradeDTO implements Serializable {

    private Double  amount;
    private Integer count;
    private Integer paymentType;

    public Double getAmount() {
        return amount;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

}
