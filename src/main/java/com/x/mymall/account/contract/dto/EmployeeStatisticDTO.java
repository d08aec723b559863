/*
 * Carries one employee's settlement statistics: totals and counts of sales and refunds over a
 * window bounded by settleStartTime and settleEndTime, plus a per-payment-type breakdown held as
 * PayTypeTradeDTO entries. The class only stores values. Nothing here computes the totals or
 * checks that the breakdown adds up to saleAmount and saleCounts, so the producer must keep them
 * consistent.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EmployeeStatisticDTO implements Serializable {

    private String aliasName;
    private Date   createTime;
    private String deviceAlias;
    private Long   employeeId;
    private Long   id;
    private String phoneNumber;
    /**
     * Amounts are Double, so sums carry binary rounding; for example 0.1 plus 0.2 gives
     * 0.30000000000000004, so round before display or comparison.
     */
    private Double refundAmount;
    private Integer refundCount;
    private Double saleAmount;
    private Integer saleCounts;
    private String serializeNumber;
    /**
     * Nothing enforces settleStartTime being before settleEndTime, and both getters return the
     * stored Date objects, which callers can mutate.
     */
    private Date   settleEndTime;
    private Date   settleStartTime;

    /** 交易明细 */
    private List<PayTypeTradeDTO> payTypeTrades;

    public String getAliasName() {
        return this.aliasName;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getDeviceAlias() {
        return this.deviceAlias;
    }

    public Long getEmployeeId() {
        return this.employeeId;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns the stored list itself, or null if setPayTypeTrades was never called, since the
     * field has no initial value; the list implementation must be Serializable for the whole
     * object to serialize.
     */
    public List<PayTypeTradeDTO> getPayTypeTrades() {
        return this.payTypeTrades;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public Double getRefundAmount() {
        return this.refundAmount;
    }

    public Integer getRefundCount() {
        return this.refundCount;
    }

    public Double getSaleAmount() {
        return this.saleAmount;
    }

    public Integer getSaleCounts() {
        return this.saleCounts;
    }

    public String getSerializeNumber() {
        return this.serializeNumber;
    }

    public Date getSettleEndTime() {
        return this.settleEndTime;
    }

    public Date getSettleStartTime() {
        return this.settleStartTime;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public void setPayTypeTrades(List<PayTypeTradeDTO> payTypeTrades) {
        this.payTypeTrades = payTypeTrades;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public void setSaleAmount(Double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleCounts(Integer saleCounts) {
        this.saleCounts = saleCounts;
    }

    public void setSerializeNumber(String serializeNumber) {
        this.serializeNumber = serializeNumber;
    }

    public void setSettleEndTime(Date settleEndTime) {
        this.settleEndTime = settleEndTime;
    }

    public void setSettleStartTime(Date settleStartTime) {
        this.settleStartTime = settleStartTime;
    }

}
