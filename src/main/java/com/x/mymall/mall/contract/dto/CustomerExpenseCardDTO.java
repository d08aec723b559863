/*
 * Describes one customer's stored-value account as a serializable bean: card number, the id of the
 * card it was issued from, face value, current balance, type, expiry, creation time, display name
 * and image, usage text and seller id. Accessors only read and write fields; no value is derived
 * or validated.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 顾客储值账户实体
 */
public class CustomerExpenseCardDTO implements Serializable{

    /**
     * Fixed so serialized accounts stay compatible across recompiles; changing it makes older
     * serialized data unreadable.
     */
    private static final long serialVersionUID = -3325249255945183868L;

    /**
     * 顾客储值账户Id
     */
    private Long id;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 储值卡Id
     */
    private Long expenseCardId;

    /**
     * 卡面值
     */
    private Double denomination;

    /**
     * 余额
     */
    private Double balance;

    /**
     * 卡类型
     */
    private Integer cardType;

    /**
     * 卡有效期至
     */
    private Date expiryDate;

    /**
     * 创建时间
     */
    private Date createdTime;

    /**
     * 储值线上账户图片
     */
    private String expenseCardImage;

    /**
     * 储值线上账户名称
     */
    private String expenseCardName;
    
    /**
     * 使用说明
     */
    private String usedExplain;

    /**
     * 商家
     */
    private Long sellerId;
    


    /**
     * The balance is independent of denomination; the class never compares or adjusts them.
     */
    public Double getBalance() {
		return balance;
	}

    public String getCardNo() {
		return cardNo;
	}

    /**
     * A boxed Integer code with no constants defined here; null means unset.
     */
    public Integer getCardType() {
		return cardType;
	}

    public Date getCreatedTime() {
		return createdTime;
	}

    public Double getDenomination() {
		return denomination;
	}

    /**
     * expenseCardId refers to the issued card type, distinct from id, the customer's own account
     * id.
     */
    public Long getExpenseCardId() {
		return expenseCardId;
	}

    public String getExpenseCardImage() {
		return expenseCardImage;
	}

    public String getExpenseCardName() {
		return expenseCardName;
	}

    /**
     * Returns the stored Date instance; mutating it changes this account, and a null result means
     * no expiry was set.
     */
    public Date getExpiryDate() {
		return expiryDate;
	}

    public Long getId() {
		return id;
	}

    public Long getSellerId() {
		return sellerId;
	}

    public String getUsedExplain() {
		return usedExplain;
	}

    public void setBalance(Double balance) {
		this.balance = balance;
	}

    public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

    public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

    public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

    public void setDenomination(Double denomination) {
		this.denomination = denomination;
	}

    public void setExpenseCardId(Long expenseCardId) {
		this.expenseCardId = expenseCardId;
	}

    public void setExpenseCardImage(String expenseCardImage) {
		this.expenseCardImage = expenseCardImage;
	}

    public void setExpenseCardName(String expenseCardName) {
		this.expenseCardName = expenseCardName;
	}

    /**
     * Stores the given Date reference without copying it.
     */
    public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

    public void setId(Long id) {
		this.id = id;
	}

    public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

    public void setUsedExplain(String usedExplain) {
		this.usedExplain = usedExplain;
	}

}
