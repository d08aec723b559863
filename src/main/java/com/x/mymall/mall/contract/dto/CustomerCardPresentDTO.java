/*
 * Records one transfer of stored value from one customer to another as a serializable bean with
 * plain getters and setters. It holds the giver's identifiers, the recipient's phone and ID
 * numbers, the amount, a timestamp, an image reference and a status code. Nothing is validated or
 * derived: each setter stores exactly what it is given.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 顾客赠送记录
 */
public class CustomerCardPresentDTO implements Serializable{


    /**
     * Fixed so that serialized instances stay readable after recompiling; changing this value
     * makes previously serialized records fail to deserialize.
     */
    private static final long serialVersionUID = 8655663877712535494L;

    /**
     * Has no field comment, unlike the rest; the class only stores and returns it.
     */
    private Long id;

    /**
     * 顾客储值账户Id
     */
    private Long customerExpenseCardId;

    /**
     * 赠送人Id
     */
    private Long customerId;

    /**
     * 赠送人登录号
     */
    private String cardNo;

    /**
     * 赠送人姓名
     */
    private String cardName;

    /**
     * 受赠人电话号码
     */
    private String phoneNumber;
    
    /**
     * 受赠人证件
     */
    private String idNumber;

    /**
     * 赠送时间
     */
    private Date createDate;

    /**
     * 赠送金额
     */
    private Double cardBalance;
    
    /**
     * 赠送证书
     */
    private String presentImage;
    
    /**
     * 状态
     */
    private Integer status;
    
    /**
     * 描述
     */
    private String description;

	/**
	 * The amount is a Double and is returned as stored, possibly null.
	 */
	public Double getCardBalance() {
		return cardBalance;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * Returns the stored Date instance, so mutating the result changes this record.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public Long getCustomerExpenseCardId() {
		return customerExpenseCardId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public String getDescription() {
		return description;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Returns the stored text unchanged; the class applies no format or masking.
	 */
	public String getIdNumber() {
		return idNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPresentImage() {
		return presentImage;
	}

	/**
	 * The status code is a boxed Integer with no constants defined here, so null means unset.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setCardBalance(Double cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCustomerExpenseCardId(Long customerExpenseCardId) {
		this.customerExpenseCardId = customerExpenseCardId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setPresentImage(String presentImage) {
		this.presentImage = presentImage;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}



}
