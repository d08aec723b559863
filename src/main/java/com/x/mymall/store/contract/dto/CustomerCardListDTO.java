/*
 * Describes one customer card for display: seller, VIP and expense balances, attached gift tokens
 * and discount infos, store and expense counts, name, description, colors, image and share texts,
 * and flags for ownership and authentication. All fields are wrappers or Strings left null until
 * set, and the two lists are kept by reference. It declares no serialVersionUID, so its serialized
 * id depends on the field layout.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerCardListDTO implements Serializable {
    private String shareChargeUrl;
    private Long sellerId;
    /**
     * vipCardBalance and expenseBalance are kept apart; nothing here adds them or checks either
     * against zero.
     */
    private Double vipCardBalance;
    private Double expenseBalance;
    private List<CustomerGiftTokenDTO> customerGiftTokenDTOs;
    private List<PrepaidCardDiscountInfoDTO> discountInfoDTOs;
    /**
     * Because this Boolean field is named isOwn, its accessors are getOwn and setOwn, so bean
     * tools expose the property as own, not isOwn.
     */
    private Boolean isOwn;
    private String cardDescribe;
    /**
     * storeCount and expenseCount are Integers that may be null; they are not derived from the
     * lists above.
     */
    private Integer storeCount;
    private Integer expenseCount;
    private String cardName;
    /**
     * Colors and texts are free-form strings with no format check.
     */
    private String backGroundColor;
    private String textColor;
    private String cardImageUrl; // 卡片图片
    private String shareDesc;
    private String shareTitle;
    /**
     * Same naming pattern as isOwn: the accessors are getAuthentication and setAuthentication, so
     * the bean property is authentication.
     */
    private Boolean isAuthentication;

    /**
     * Returns a Boolean that may be null; unboxing it in a condition throws NullPointerException
     * when the flag was never set.
     */
    public Boolean getAuthentication() {
        return isAuthentication;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public String getCardDescribe() {
        return cardDescribe;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public List<CustomerGiftTokenDTO> getCustomerGiftTokenDTOs() {
        return customerGiftTokenDTOs;
    }

    public List<PrepaidCardDiscountInfoDTO> getDiscountInfoDTOs() {
        return discountInfoDTOs;
    }

    public Double getExpenseBalance() {
        return expenseBalance;
    }

    public Integer getExpenseCount() {
        return expenseCount;
    }

    /**
     * Returns the wrapper as stored; null means the flag was never set and is not the same as
     * false.
     */
    public Boolean getOwn() {
        return isOwn;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getShareChargeUrl() {
        return shareChargeUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public Integer getStoreCount() {
        return storeCount;
    }

    public String getTextColor() {
        return textColor;
    }

    public Double getVipCardBalance() {
        return vipCardBalance;
    }

    public void setAuthentication(Boolean authentication) {
        isAuthentication = authentication;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setCardDescribe(String cardDescribe) {
        this.cardDescribe = cardDescribe;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCustomerGiftTokenDTOs(List<CustomerGiftTokenDTO> customerGiftTokenDTOs) {
        this.customerGiftTokenDTOs = customerGiftTokenDTOs;
    }

    public void setDiscountInfoDTOs(List<PrepaidCardDiscountInfoDTO> discountInfoDTOs) {
        this.discountInfoDTOs = discountInfoDTOs;
    }

    public void setExpenseBalance(Double expenseBalance) {
        this.expenseBalance = expenseBalance;
    }

    public void setExpenseCount(Integer expenseCount) {
        this.expenseCount = expenseCount;
    }

    public void setOwn(Boolean own) {
        isOwn = own;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setShareChargeUrl(String shareChargeUrl) {
        this.shareChargeUrl = shareChargeUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStoreCount(Integer storeCount) {
        this.storeCount = storeCount;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setVipCardBalance(Double vipCardBalance) {
        this.vipCardBalance = vipCardBalance;
    }
}
