/*
 * Carries one prepaid card a customer holds with a seller: its identity and image, balance and
 * expense card balance, expiry, trading history, rule texts, in-store count, recharge and
 * authentication flags, and an attached MarketingMeansDTO. Fields are read and written directly,
 * but each of the two Boolean flags has two getter names and two setter names that all reach one
 * field.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.expenseCard.contract.dto.MarketingMeansDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerPrepaidCardDTO implements Serializable {

    /**
     * The fixed serialVersionUID keeps cards that were already serialized readable after
     * compatible field changes; changing it makes deserializing them fail.
     */
    private static final long serialVersionUID = 5723271735849900360L;
    private Long id;
    private String name;
    private String cardNo;
    private String imageUrl;
    /**
     * balance and expenseCardBalance are separate Doubles; the class never combines or compares
     * them, and either reads null until set.
     */
    private Double balance;
    private Long sellerId;
    private Double tradeAmount;
    private Integer tradeNumber;
    private Date  expiryDate;
    private Date  firstTradeTime;
    private Date  lastTradeTime;
    private Date updatedTime;
    private String description;
    private String remark;

    /**
     * prepaidRuleList has no initializer and stays null until set.
     */
    private List<String> prepaidRuleList;
    /**
     * inStoreCount is a primitive int and reads 0 when never set, unlike tradeNumber, which reads
     * null.
     */
    private int inStoreCount;
    private Boolean isCanRecharge;  //是否可充值
    private Boolean isAuthentication; //是否认证
    private Double expenseCardBalance;
    private MarketingMeansDTO marketingMeansDTO;

    /**
     * getAuthentication and getIsAuthentication both return isAuthentication, so bean tools see
     * the flag under two names, authentication and isAuthentication, that always hold the same
     * value.
     */
    public Boolean getAuthentication() {
        return isAuthentication;
    }

    public Double getBalance() {
        return balance;
    }

    /**
     * This follows the authentication flag's pattern: getCanRecharge and getIsCanRecharge read one
     * field, and either setter below overwrites what the other wrote.
     */
    public Boolean getCanRecharge() {
        return isCanRecharge;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDescription() {
        return description;
    }

    public Double getExpenseCardBalance() {
        return expenseCardBalance;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public Date getFirstTradeTime() {
        return firstTradeTime;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInStoreCount() {
        return inStoreCount;
    }

    public Boolean getIsAuthentication() {
        return isAuthentication;
    }

    public Boolean getIsCanRecharge() {
        return isCanRecharge;
    }

    public Date getLastTradeTime() {
        return lastTradeTime;
    }

    /**
     * Returns the stored MarketingMeansDTO reference itself, so edits made through the result
     * change the object this card holds.
     */
    public MarketingMeansDTO getMarketingMeansDTO() {
        return marketingMeansDTO;
    }

    public String getName() {
        return name;
    }

    public List<String> getPrepaidRuleList() {
        return prepaidRuleList;
    }

    public String getRemark() {
        return remark;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public Integer getTradeNumber() {
        return tradeNumber;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    /**
     * setAuthentication and setIsAuthentication both write isAuthentication, so whichever runs
     * last decides the value.
     */
    public void setAuthentication(Boolean authentication) {
        isAuthentication = authentication;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCanRecharge(Boolean canRecharge) {
        isCanRecharge = canRecharge;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpenseCardBalance(Double expenseCardBalance) {
        this.expenseCardBalance = expenseCardBalance;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFirstTradeTime(Date firstTradeTime) {
        this.firstTradeTime = firstTradeTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInStoreCount(int inStoreCount) {
        this.inStoreCount = inStoreCount;
    }

    public void setIsAuthentication(Boolean authentication) {
        isAuthentication = authentication;
    }

    public void setIsCanRecharge(Boolean canRecharge) {
        isCanRecharge = canRecharge;
    }

    public void setLastTradeTime(Date lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    public void setMarketingMeansDTO(MarketingMeansDTO marketingMeansDTO) {
        this.marketingMeansDTO = marketingMeansDTO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrepaidRuleList(List<String> prepaidRuleList) {
        this.prepaidRuleList = prepaidRuleList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeNumber(Integer tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }
}
