/*
 * Records one customer's standing with one store and seller: the join date, first and last trade,
 * last visit, and the number and total amount of trades. It is a plain holder with getters and
 * setters; every field is a wrapper type, so each reads null until set.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class CustomerInStoreDTO implements Serializable {

    private Long      storeId;
    private Long      sellerId;
    private Date      joinTime;
    private Date      firstTradeTime;
    private Date      lastTradeTime;
    private Date      lastVisitTime;
    /**
     * The class computes nothing from these two fields; an average per trade would be tradeAmount
     * / tradeNumber, for example 300.0 over 4 giving 75.0, with a null or zero count ruled out
     * first.
     */
    private Integer   tradeNumber;
    private Double    tradeAmount;

    public Date getFirstTradeTime() {
        return firstTradeTime;
    }

    public Date getJoinTime() {
        return joinTime;
    }

    public Date getLastTradeTime() {
        return lastTradeTime;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public Integer getTradeNumber() {
        return tradeNumber;
    }

    public void setFirstTradeTime(Date firstTradeTime) {
        this.firstTradeTime = firstTradeTime;
    }

    public void setJoinTime(Date joinTime) {
        this.joinTime = joinTime;
    }

    public void setLastTradeTime(Date lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    public void setLastVisitTime(Date lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeNumber(Integer tradeNumber) {
        this.tradeNumber = tradeNumber;
    }
}
