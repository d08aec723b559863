/*
 * Carries one record of a gift given to a customer. It holds who received it (customer id, ID
 * number, phone), which gift token and gift definition it came from, and the gift's name, image,
 * value and sell amounts. It also holds a numeric status, a creation date and a store name. Every
 * member is a plain field with a getter and setter and no checks.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class CustomerGiftPresentedDTO implements Serializable {

    /**
     * The id fields are Long wrappers and stay null until set, so unboxing one into a long throws
     * NullPointerException.
     */
    private Long customerGiftPresentedId;

    private Long customerId;

    private String idNumber;

    private String phoneNumber;

    private Long customerGiftTokenId;

    private String giftName;

    private Long giftTokenDefId;

    /**
     * valueAmount and sellAmount are primitive doubles, so an unset record reports 0.0 rather than
     * null; likewise giftPresentedStatus reads 0 until set.
     */
    private double valueAmount;

    private double sellAmount;

    private String giftImageUrl;

    private int giftPresentedStatus;

    private Date createDate;

    public Date getCreateDate() {
        return createDate;
    }

    public Long getCustomerGiftPresentedId() {
        return customerGiftPresentedId;
    }

    public Long getCustomerGiftTokenId() {
        return customerGiftTokenId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftPresentedStatus() {
        return giftPresentedStatus;
    }

    public Long getGiftTokenDefId() {
        return giftTokenDefId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getSellAmount() {
        return sellAmount;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getValueAmount() {
        return valueAmount;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setCustomerGiftPresentedId(Long customerGiftPresentedId) {
        this.customerGiftPresentedId = customerGiftPresentedId;
    }

    public void setCustomerGiftTokenId(Long customerGiftTokenId) {
        this.customerGiftTokenId = customerGiftTokenId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPresentedStatus(int giftPresentedStatus) {
        this.giftPresentedStatus = giftPresentedStatus;
    }

    public void setGiftTokenDefId(Long giftTokenDefId) {
        this.giftTokenDefId = giftTokenDefId;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSellAmount(double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setValueAmount(double valueAmount) {
        this.valueAmount = valueAmount;
    }

    /**
     * storeName is declared after the accessors that use it; field order does not matter in Java,
     * so getStoreName and setStoreName above work on this field.
     */
    private String storeName;
}
