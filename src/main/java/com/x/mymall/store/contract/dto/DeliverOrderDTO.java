/*
 * Carries one delivery order as a plain serializable bean with no behaviour beyond getters and
 * setters. Its id fields tie the order to a store, customer, gift, seller and address, the
 * re-prefixed fields hold a phone, name, address detail and coordinates, and the express fields
 * record a carrier and tracking number. A gift token definition and a customer can be attached as
 * nested DTOs next to the matching id fields. Nothing in the class keeps giftId or customerId in
 * step with those objects, so a caller that sets one side must set the other itself.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.account.contract.dto.CustomerDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * All state is boxed or object-typed, so every field reads as null until a setter runs, and no
 * constructor or check forces any of them to be filled.
 */
public class DeliverOrderDTO implements Serializable {
	
	private Long id;
	
	private Long storeId;
	private String number;
    private Long customerId;
    private Long giftId;
    private Long sellerId;
    private String rePhone;
    private String reName;
    private String reAddressDetail;
    /**
     * Both coordinates are held as strings, so any numeric parsing or range check happens outside
     * this class; the accessors keep this exact spelling, so getter-based mapping exposes the
     * property as reLongtitude.
     */
    private String reLongtitude;
    private String reLatitude;
    private Date createTime;
    private Date finishTime;
    private String expressCompany;
    private String trackingNumber;
    /**
     * As a boxed Double the amount can be null, and unboxing it in arithmetic without a check
     * throws a NullPointerException.
     */
    private Double deliverAmount;
    // 0:已创建 1:已支付 2:已确认 3:派送中 4:已接收 5:取消
    private Byte status;
    /**
     * Boxed Integer with no lower bound here, so zero or negative counts are stored as given.
     */
    private Integer giftCount;
    
    /**
     * Unlike the other identifiers this one is a String, so comparing it with numeric ids needs an
     * explicit conversion.
     */
    private String addressId;
    
    /**
     * Held by reference exactly as passed to the setter, with no link to giftId.
     */
    private GiftTokenDefDTO giftTokenDefDTO;
    
    /**
     * Held by reference as passed in; setting it leaves customerId unchanged.
     */
    private CustomerDTO customerDTO;
    
	public String getAddressId() {
		return addressId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public CustomerDTO getCustomerDTO() {
		return customerDTO;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Double getDeliverAmount() {
		return deliverAmount;
	}
	public String getExpressCompany() {
		return expressCompany;
	}
	public Date getFinishTime() {
		return finishTime;
	}
	public Integer getGiftCount() {
		return giftCount;
	}
	public Long getGiftId() {
		return giftId;
	}
	public GiftTokenDefDTO getGiftTokenDefDTO() {
		return giftTokenDefDTO;
	}
	public Long getId() {
		return id;
	}
	public String getNumber() {
		return number;
	}
	public String getReAddressDetail() {
		return reAddressDetail;
	}
	public String getReLatitude() {
		return reLatitude;
	}
	public String getReLongtitude() {
		return reLongtitude;
	}
	public String getReName() {
		return reName;
	}
	public String getRePhone() {
		return rePhone;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public Byte getStatus() {
		return status;
	}
	public Long getStoreId() {
		return storeId;
	}
	public String getTrackingNumber() {
		return trackingNumber;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCustomerDTO(CustomerDTO customerDTO) {
		this.customerDTO = customerDTO;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setDeliverAmount(Double deliverAmount) {
		this.deliverAmount = deliverAmount;
	}
	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}
	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}
	public void setGiftCount(Integer giftCount) {
		this.giftCount = giftCount;
	}
	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}
	public void setGiftTokenDefDTO(GiftTokenDefDTO giftTokenDefDTO) {
		this.giftTokenDefDTO = giftTokenDefDTO;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setReAddressDetail(String reAddressDetail) {
		this.reAddressDetail = reAddressDetail;
	}
	public void setReLatitude(String reLatitude) {
		this.reLatitude = reLatitude;
	}
	public void setReLongtitude(String reLongtitude) {
		this.reLongtitude = reLongtitude;
	}
	public void setReName(String reName) {
		this.reName = reName;
	}
	public void setRePhone(String rePhone) {
		this.rePhone = rePhone;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	/**
	 * Stores any Byte, including null or values outside the listed 0 to 5 codes, and enforces no
	 * transition order, so moving from 5 back to 3 is accepted here.
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}
	
}
