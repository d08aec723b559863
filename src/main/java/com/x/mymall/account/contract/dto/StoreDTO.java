/*
 * Gathers a store's profile: address and coordinates, contact numbers, category, opening hours and
 * images, the owning seller, and figures such as balances, discount, gift token count and
 * distance. It is a plain serializable bean in which each getter returns the stored reference and
 * each setter replaces it. Any consistency between related fields, such as distance and
 * distanceDescription or prepaidCardDefId and prepaidCardDefName, is left to the code that fills
 * it.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.List;

public class StoreDTO implements Serializable {

	/**
	 * The fixed serialVersionUID keeps older serialized instances readable after compatible field
	 * changes; altering it breaks deserialization of those streams.
	 */
	private static final long serialVersionUID = -7312535464676395621L;

	private String addressDescription;

	private String addressDetail;

	/**
	 * Latitude and longitude are kept as strings, so arithmetic on them first needs parsing;
	 * Double.parseDouble throws NumberFormatException on text that is not a number and
	 * NullPointerException on null.
	 */
	private String addressLatitude;

	private String addressLongitude;

	/**
	 * balance, discount and expenseCardBalance are Double values, which round in binary: 0.1 plus
	 * 0.2 yields 0.30000000000000004.
	 */
	private Double balance;

	private String description;

	private Double discount;

	/**
	 * Typed as Serializable so any serializable object can be stored; the reading side must have
	 * that object's concrete class available, or deserialization fails with
	 * ClassNotFoundException.
	 */
	private Serializable discountInfo;

	/**
	 * distance is numeric while distanceDescription is separate text; setting one does not update
	 * the other.
	 */
	private Double distance;

	private String distanceDescription;

	private Double expenseCardBalance;

	private Integer giftTokenCount;

	private Long id;

	private Long industryCategoryId;

	private String industryCategoryName;

	/**
	 * The accessors are getIsOpenMall and setIsOpenMall, so JavaBeans-based mapping names the
	 * property isOpenMall rather than openMall.
	 */
	private Boolean isOpenMall;

	private String logoImageUrl;

	private String mobilePhoneNumber;

	private String name;

	private String openingHours;

	private Long prepaidCardDefId;

	private String prepaidCardDefName;

	private Long sellerId;
	
	/**
	 * sellerIsAudit and isOpenMall are boxed Booleans that start null, so unboxing either one
	 * before it is set throws NullPointerException.
	 */
	private Boolean sellerIsAudit;

	private String sellerName;

	private String telephoneNumber;

	/**
	 * viewImageUrls has no initial value, so getViewImageUrls returns null until it is set; the
	 * list passed in is kept by reference and must be a Serializable implementation for the object
	 * to serialize.
	 */
	private List<String> viewImageUrls;

	public String getAddressDescription() {
		return addressDescription;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getAddressLatitude() {
		return addressLatitude;
	}

	public String getAddressLongitude() {
		return addressLongitude;
	}

	public Double getBalance() {
		return balance;
	}

	public String getDescription() {
		return description;
	}

	public Double getDiscount() {
		return discount;
	}

	public Serializable getDiscountInfo() {
		return discountInfo;
	}

	public Double getDistance() {
		return distance;
	}

	public String getDistanceDescription() {
		return distanceDescription;
	}

	public Double getExpenseCardBalance() {
		return expenseCardBalance;
	}

	public Integer getGiftTokenCount() {
		return giftTokenCount;
	}

	public Long getId() {
		return id;
	}

	public Long getIndustryCategoryId() {
		return industryCategoryId;
	}

	public String getIndustryCategoryName() {
		return industryCategoryName;
	}

	public Boolean getIsOpenMall() {
		return isOpenMall;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getName() {
		return name;
	}

	public String getOpeningHours() {
		return openingHours;
	}

	public Long getPrepaidCardDefId() {
		return prepaidCardDefId;
	}

	public String getPrepaidCardDefName() {
		return prepaidCardDefName;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public Boolean getSellerIsAudit() {
		return sellerIsAudit;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public List<String> getViewImageUrls() {
		return viewImageUrls;
	}

	public void setAddressDescription(String addressDescription) {
		this.addressDescription = addressDescription;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public void setAddressLatitude(String addressLatitude) {
		this.addressLatitude = addressLatitude;
	}

	public void setAddressLongitude(String addressLongitude) {
		this.addressLongitude = addressLongitude;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public void setDiscountInfo(Serializable discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setDistanceDescription(String distanceDescription) {
		this.distanceDescription = distanceDescription;
	}

	public void setExpenseCardBalance(Double expenseCardBalance) {
		this.expenseCardBalance = expenseCardBalance;
	}

	public void setGiftTokenCount(Integer giftTokenCount) {
		this.giftTokenCount = giftTokenCount;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIndustryCategoryId(Long industryCategoryId) {
		this.industryCategoryId = industryCategoryId;
	}

	public void setIndustryCategoryName(String industryCategoryName) {
		this.industryCategoryName = industryCategoryName;
	}

	public void setIsOpenMall(Boolean isOpenMall) {
		this.isOpenMall = isOpenMall;
	}

	public void setLogoImageUrl(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public void setPrepaidCardDefId(Long prepaidCardDefId) {
		this.prepaidCardDefId = prepaidCardDefId;
	}

	public void setPrepaidCardDefName(String prepaidCardDefName) {
		this.prepaidCardDefName = prepaidCardDefName;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setSellerIsAudit(Boolean sellerIsAudit) {
		this.sellerIsAudit = sellerIsAudit;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public void setViewImageUrls(List<String> viewImageUrls) {
		this.viewImageUrls = viewImageUrls;
	}

}
