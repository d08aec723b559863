/*
 * Holds cashback figures next to the details of one customer: a record's id, description and
 * creation time sit beside balance, counts and totals of customers and cashback records, and the
 * customer's names, phone numbers and payment-platform open ids. Every field is a wrapper or
 * String that starts as null, and no field is derived from another; the totals are only stored.
 * The Date is kept by reference. No serialVersionUID is declared, so the serialized id depends on
 * the field set.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class CashbackRecordDTO implements Serializable {
    private Long id;

    /**
     * A String kept apart from the Long id; the two are set separately and never compared.
     */
    private String idNumber;
    //余额
    private Double balance;
    //用户总数
    private Integer customerTotal;
    //返现总额
    private Double cashbackRecordTotal;
    //返现记录数量
    private Integer cashbackRecordNumber;
    //昵称
    private String displayName;
    //手机号码
    private String phoneNumber;
    //真实姓名
    private String realName;

    /**
     * Separate from phoneNumber above; both are plain strings with no format check, and nothing
     * makes them agree.
     */
    private String customerPhoneNumber;
    //    微信openid
    private String wxOpenId;

    //支付宝openid
    private String alipayOpenId;
    private String description;
    /**
     * getCreatedTime and setCreatedTime pass the same Date instance, so mutating it after setting
     * changes this record.
     */
    private Date createdTime;
    //交易用户总数
    private Integer tradeCustomerTotal;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public Double getBalance() {
        return balance;
    }

    public Integer getCashbackRecordNumber() {
        return cashbackRecordNumber;
    }

    public Double getCashbackRecordTotal() {
        return cashbackRecordTotal;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public Integer getCustomerTotal() {
        return customerTotal;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Long getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public Integer getTradeCustomerTotal() {
        return tradeCustomerTotal;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCashbackRecordNumber(Integer cashbackRecordNumber) {
        this.cashbackRecordNumber = cashbackRecordNumber;
    }

    public void setCashbackRecordTotal(Double cashbackRecordTotal) {
        this.cashbackRecordTotal = cashbackRecordTotal;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public void setCustomerTotal(Integer customerTotal) {
        this.customerTotal = customerTotal;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTradeCustomerTotal(Integer tradeCustomerTotal) {
        this.tradeCustomerTotal = tradeCustomerTotal;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
