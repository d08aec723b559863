/*
 * Summarises a customer's stored-value holdings for one seller as a serializable bean: total
 * balance, number of cards, a display name and a count of stores. Values are stored as given;
 * nothing here computes the totals.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at -1, so serialized instances stay readable as long as the field
 * types remain compatible.
 */
public class CustomerExpenseCardStatisticsDTO implements Serializable{

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -1;

    /** 主账户余额 */
    private Double totalBalance;
    
    /** 总卡数 */
    private Integer totalCount;
    
    /** 余额账户名称 */
    private String prepaidCardName;
    
    /** 商家 */
    private Long sellerId;
    
    /** 适用门店 */
    private Integer storeCount;

	public String getPrepaidCardName() {
		return prepaidCardName;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public Integer getStoreCount() {
		return storeCount;
	}

	public Double getTotalBalance() {
		return totalBalance;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setPrepaidCardName(String prepaidCardName) {
		this.prepaidCardName = prepaidCardName;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setStoreCount(Integer storeCount) {
		this.storeCount = storeCount;
	}

	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}


}
