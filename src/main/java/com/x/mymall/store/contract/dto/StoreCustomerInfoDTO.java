/*
 * Bundles a customer's profile within a store, their spending figures, their prepaid-card list and
 * a discount rule into one serializable view. It is a plain bean: every getter returns the stored
 * reference and every setter replaces it, with no validation or computation. Totals such as
 * customerTradeMoneyTotal and tradeNumber are whatever the caller supplied. Every field is a boxed
 * type or a reference, so each one reads as null until it is set.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class structure. Adding, removing
 * or retyping a field changes that id, and a peer that still holds the older class then fails to
 * deserialize instances.
 */
public class StoreCustomerInfoDTO implements Serializable {

    /**
     * 店铺id
     */
    private Long storeId;
    /**
     * 用户id
     */
    private Long customerId;
    /**
     * 商家id
     */
    private Long sellerId;
    /**
     * 用户显示名字
     */
    private String displayName;
    /**
     * 用户余额
     */
    private Double balance;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 省地址
     */
    private String provinceAddress;
    /**
     * 城市地址
     */
    private String cityAddress;
    /**
     * 地址详情
     */
    private String addressDetail;
    /**
     * 身份证编号
     */
    private String idNumber;
    /**
     * 固定电话
     */
    private String fixedTelephone;
    /**
     * 用户微信openId
     */
    private String wxOpenId;
    /**
     * 用户支付宝openId
     */
    private String alipayOpenId;
    /**
     * 用户手机号码
     */
    private String customerPhoneNumber;
    /**
     * 消费总额
     */
    private Double customerTradeMoneyTotal;
    /**
     * 储值卡列表
     */
    private List<ExpenseCardListDTO> expenseCardList;
    /**
     * 当前储值卡剩余额度
     */
    private Double expenseCardBalance;
    /**
     * 交易次数
     */
    private Integer tradeNumber;


    /**
     * The nested discount rule is held by reference, not copied, so later changes to the object
     * passed to setDiscountInfo show through here.
     */
    private PrepaidCardDiscountInfoDTO discountInfo;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    /**
     * balance and expenseCardBalance are separate fields. This class neither sums the card list
     * into either one nor keeps them in step.
     */
    public Double getBalance() {
        return balance;
    }

    public String getCityAddress() {
        return cityAddress;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    /**
     * Like the other Double fields, this value stays null when unset. Code that sums or compares
     * it has to check for null first to avoid an unboxing NullPointerException.
     */
    public Double getCustomerTradeMoneyTotal() {
        return customerTradeMoneyTotal;
    }

    public PrepaidCardDiscountInfoDTO getDiscountInfo() {
        return discountInfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Double getExpenseCardBalance() {
        return expenseCardBalance;
    }

    /**
     * Returns the list itself, not a copy, so callers that add or remove cards change this
     * object's list. The result is null if the list was never set.
     */
    public List<ExpenseCardListDTO> getExpenseCardList() {
        return expenseCardList;
    }

    public String getFixedTelephone() {
        return fixedTelephone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getProvinceAddress() {
        return provinceAddress;
    }

    public String getRealName() {
        return realName;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    /**
     * A boxed Integer that stays null until set. Unboxing it in arithmetic throws
     * NullPointerException.
     */
    public Integer getTradeNumber() {
        return tradeNumber;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public void setCustomerTradeMoneyTotal(Double customerTradeMoneyTotal) {
        this.customerTradeMoneyTotal = customerTradeMoneyTotal;
    }

    public void setDiscountInfo(PrepaidCardDiscountInfoDTO discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpenseCardBalance(Double expenseCardBalance) {
        this.expenseCardBalance = expenseCardBalance;
    }

    /**
     * Stores the caller's list reference as given. Any later change the caller makes to that list
     * is visible here.
     */
    public void setExpenseCardList(List<ExpenseCardListDTO> expenseCardList) {
        this.expenseCardList = expenseCardList;
    }

    public void setFixedTelephone(String fixedTelephone) {
        this.fixedTelephone = fixedTelephone;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setProvinceAddress(String provinceAddress) {
        this.provinceAddress = provinceAddress;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTradeNumber(Integer tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
