/*
 * A serializable snapshot of a customer's funds and withdrawal limits, held in plain fields with
 * getters and setters.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

public class CustomerCapitalDTO implements Serializable {


    private Double currentBalance;          //当前余额

    private Double beforeExecuteAmount;     //待入账金额

    /**
     * The limits and the fee are Integer while the balances are Double, so comparisons mix types.
     * Nothing here keeps a withdrawal within them.
     */
    private Integer maxAmount;              //最大提现额度

    private Integer limitAmount;            //限制额度

    private Integer procedureFee;           //提现手续费

    /**
     * These are plain accessors, and null means the value was not set.
     */
    public Double getBeforeExecuteAmount() {
        return beforeExecuteAmount;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public Integer getProcedureFee() {
        return procedureFee;
    }

    public void setBeforeExecuteAmount(Double beforeExecuteAmount) {
        this.beforeExecuteAmount = beforeExecuteAmount;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setProcedureFee(Integer procedureFee) {
        this.procedureFee = procedureFee;
    }
}
