/*
 * Extends the basic cash campaign terms with the campaign id, counters, a type, and two lists: the
 * stores the campaign covers and the goods entries it covers. Every field starts as null. Both
 * lists are kept by reference through their setters, so a caller who changes a list after passing
 * it in also changes this object. It has no declared serialVersionUID, so serialization
 * compatibility follows the class's current field layout.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.account.contract.dto.StoreDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MarketCashExDTO implements Serializable {
    private Double cashAmount;
    private Date endDate;
    private Double executeAmount;
    /**
     * A plain counter set by the caller; it is not worked out from either list below.
     */
    private Integer executeCount;
    private Long executeGoodsId;
    private Integer executeType;
    private Long id;
    private Integer limit;
    private String marketingName;
    private Integer number;
    private Date startDate;
    /**
     * StoreDTO comes from the account contract package, so this class depends on that package as
     * well as the store one.
     */
    private List<StoreDTO> storeDTOList;
    private Integer type;
    /**
     * Null until set, unlike the lists in the employee performance DTO, which start out empty;
     * check for null before you iterate.
     */
    private List<MarketCashGoodsDTO> unifyGoodsStoreDTOList;

    public Double getCashAmount() {
        return cashAmount;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Double getExecuteAmount() {
        return executeAmount;
    }

    public Integer getExecuteCount() {
        return executeCount;
    }

    public Long getExecuteGoodsId() {
        return executeGoodsId;
    }

    public Integer getExecuteType() {
        return executeType;
    }

    public Long getId() {
        return id;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getMarketingName() {
        return marketingName;
    }

    public Integer getNumber() {
        return number;
    }

    public Date getStartDate() {
        return startDate;
    }

    public List<StoreDTO> getStoreDTOList() {
        return storeDTOList;
    }

    public Integer getType() {
        return type;
    }

    public List<MarketCashGoodsDTO> getUnifyGoodsStoreDTOList() {
        return unifyGoodsStoreDTOList;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setExecuteAmount(Double executeAmount) {
        this.executeAmount = executeAmount;
    }

    public void setExecuteCount(Integer executeCount) {
        this.executeCount = executeCount;
    }

    public void setExecuteGoodsId(Long executeGoodsId) {
        this.executeGoodsId = executeGoodsId;
    }

    public void setExecuteType(Integer executeType) {
        this.executeType = executeType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStoreDTOList(List<StoreDTO> storeDTOList) {
        this.storeDTOList = storeDTOList;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnifyGoodsStoreDTOList(List<MarketCashGoodsDTO> unifyGoodsStoreDTOList) {
        this.unifyGoodsStoreDTOList = unifyGoodsStoreDTOList;
    }
}
