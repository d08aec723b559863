/*
 * Carries one marketing offer between layers as a serializable bean with no logic of its own:
 * getters and setters only read and write fields. Money values are held as Double, dates as
 * mutable java.util.Date, and giftLists nests further instances of this same class, so an offer
 * can hold a tree of sub-offers. Most fields are boxed, so null means unset; the two primitive
 * flags default to false.
 */
package com.x.mymall.expenseCard.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and older serialized instances will no longer load.
 */
public class MarketingMeansDTO implements Serializable {

	/**
	 * 活动Id
	 */
    private Long giftId;
    
    /**
     * 发放总数
     */
    private Integer giftCount;
    
    /** 注释名称 */
    private String name;
    
    /** 限制条件 */
    private String description;
    
    /**
     * 画面用说明文字
     */
    private String discription;
    
    /** 卡内金额 */
    private Double cashAmount;
    
    /**
     * 账户购买金额
     */
    private Double sellAmount;
    
    /**
     * 账户面值
     */
    private Double valueAmount;

    /** 卡内赠送金额到期日 */
    private Date expiryDate;
    
    /**
     * 折扣
     */
    private Double discountCount;
    
    /** 卡内赠送金额到期方式 */
    private Byte expiryDateType;
    
    /** 赠料限制(单次) */
    private Integer sentLimit;
    
    /** 起效日 */
    private Date startDate;

    /** 使用期限 */
    private Date endDate;
    
    /**
     * 赠送优惠券列表
     */
    private List<MarketingMeansDTO> giftLists;
    
    /**
     * 是否有效
     */
    private Boolean enabled;
    
    /**
     * 有优惠
     */
    private boolean isDiscount;
    
    /**
     * 有返现
     */
    private boolean cashBackFlag;
    
    /**
     * 满足返现金额
     */
    private Double satisfyCashBackAmount;
    
    /**
     * 优惠内容
     */
    private String discountStr;
    
    /**
     * 返现优惠内容
     */
    private String cashBackStr;
    
    /**
     * 所属门店
     */
    private Long inStoreId;
    
    /**
     * 所属门店名称
     */
    private String inStoreName;
    
    /**
     * 活动类型
     */
    private Integer meansType;
    
    /**
     * 开始时间
     */
    private Date giftStartDate;
    
    /**
     * 结束时间
     */
    private Date giftEndDate;

	/**
	 * cashAmount, sellAmount and valueAmount are independent values; nothing here computes one
	 * from another.
	 */
	public Double getCashAmount() {
		return cashAmount;
	}

	public String getCashBackStr() {
		return cashBackStr;
	}

	/**
	 * description and discription are two separate fields; setting one never changes the other.
	 */
	public String getDescription() {
		return description;
	}

	public Double getDiscountCount() {
		return discountCount;
	}

	public String getDiscountStr() {
		return discountStr;
	}

	/**
	 * Returns the discription field, not description; check which of the two a caller or view
	 * expects before renaming either.
	 */
	public String getDiscription() {
		return discription;
	}

	/**
	 * Boxed Boolean, so this can be null when never set, unlike isDiscount and cashBackFlag.
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Returns the same Date instance that is stored, so a caller that mutates it changes this
	 * object.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Held as a Byte, so only values from -128 to 127 fit; the meaning of each code is not defined
	 * in this class.
	 */
	public Byte getExpiryDateType() {
		return expiryDateType;
	}

	public Integer getGiftCount() {
		return giftCount;
	}

	public Date getGiftEndDate() {
		return giftEndDate;
	}

	public Long getGiftId() {
		return giftId;
	}

	/**
	 * Returns the stored list itself, which may be null; each element is another MarketingMeansDTO
	 * that may hold its own giftLists.
	 */
	public List<MarketingMeansDTO> getGiftLists() {
		return giftLists;
	}

	public Date getGiftStartDate() {
		return giftStartDate;
	}

	public Long getInStoreId() {
		return inStoreId;
	}

	public String getInStoreName() {
		return inStoreName;
	}

	public Integer getMeansType() {
		return meansType;
	}

	public String getName() {
		return name;
	}

	public Double getSatisfyCashBackAmount() {
		return satisfyCashBackAmount;
	}

	public Double getSellAmount() {
		return sellAmount;
	}

	public Integer getSentLimit() {
		return sentLimit;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Double getValueAmount() {
		return valueAmount;
	}

	public boolean isCashBackFlag() {
		return cashBackFlag;
	}

	/**
	 * The getter is isDiscount and the setter setDiscount, so bean tools see this flag as a
	 * property named discount.
	 */
	public boolean isDiscount() {
		return isDiscount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setCashBackFlag(boolean cashBackFlag) {
		this.cashBackFlag = cashBackFlag;
	}

	public void setCashBackStr(String cashBackStr) {
		this.cashBackStr = cashBackStr;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The parameter shares the field's name, so this. is needed to write the field.
	 */
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public void setDiscountCount(Double discountCount) {
		this.discountCount = discountCount;
	}

	public void setDiscountStr(String discountStr) {
		this.discountStr = discountStr;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setExpiryDateType(Byte expiryDateType) {
		this.expiryDateType = expiryDateType;
	}

	public void setGiftCount(Integer giftCount) {
		this.giftCount = giftCount;
	}

	public void setGiftEndDate(Date giftEndDate) {
		this.giftEndDate = giftEndDate;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setGiftLists(List<MarketingMeansDTO> giftLists) {
		this.giftLists = giftLists;
	}

	public void setGiftStartDate(Date giftStartDate) {
		this.giftStartDate = giftStartDate;
	}

	public void setInStoreId(Long inStoreId) {
		this.inStoreId = inStoreId;
	}

	public void setInStoreName(String inStoreName) {
		this.inStoreName = inStoreName;
	}

	public void setMeansType(Integer meansType) {
		this.meansType = meansType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSatisfyCashBackAmount(Double satisfyCashBackAmount) {
		this.satisfyCashBackAmount = satisfyCashBackAmount;
	}

	public void setSellAmount(Double sellAmount) {
		this.sellAmount = sellAmount;
	}

	public void setSentLimit(Integer sentLimit) {
		this.sentLimit = sentLimit;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setValueAmount(Double valueAmount) {
		this.valueAmount = valueAmount;
	}
    
}
