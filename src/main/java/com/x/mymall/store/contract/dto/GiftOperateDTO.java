/*
 * Records one operation on a customer's gift token, either a grant or a use according to useType,
 * with total and used counts and the operator, store and time of use. It can point to a delivery
 * order through deliverOrderId and carries a delivery status code. The nested CustomerGiftTokenDTO
 * sits next to the plain ids, and the bean keeps no link between them. Callers must therefore fill
 * both consistently.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class GiftOperateDTO implements Serializable {

	private Long id;
	
	private Long customerId;
	private Long giftTokenDefId;
	/**
	 * Nothing keeps giftUsedCount at or below giftTotalCount; a total of 3 with 5 used is stored
	 * as given.
	 */
	private Integer giftTotalCount;
	private Integer giftUsedCount;
	private Long usedOperatorId;
	/**
	 * The accessors keep this exact spelling, getUserdStoreId and setUserdStoreId, so getter-based
	 * mapping sees the property as userdStoreId.
	 */
	private Long userdStoreId;
	/**
	 * Null until set; the class does not fill it in when a use is recorded.
	 */
	private Date usedTime;
	// 1: 赠送 2:使用
	private Integer useType;
	// 礼券编码
    private String numberCode;
    // 来源订单号
    private String srcOrderNo;
    //礼券使用后是否关联配送单
    private Long deliverOrderId;
    // 0:未配送 1:已配送 2:赠送
    private Byte deliverStatus;
    
    /**
     * Held by reference exactly as passed to the setter; setting it does not update customerId or
     * giftTokenDefId.
     */
    private CustomerGiftTokenDTO customerGiftTokenDTO ;
    
	public CustomerGiftTokenDTO getCustomerGiftTokenDTO() {
		return customerGiftTokenDTO;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Long getDeliverOrderId() {
		return deliverOrderId;
	}
	public Byte getDeliverStatus() {
		return deliverStatus;
	}
	public Long getGiftTokenDefId() {
		return giftTokenDefId;
	}
	public Integer getGiftTotalCount() {
		return giftTotalCount;
	}
	public Integer getGiftUsedCount() {
		return giftUsedCount;
	}
	public Long getId() {
		return id;
	}
	public String getNumberCode() {
		return numberCode;
	}
	public String getSrcOrderNo() {
		return srcOrderNo;
	}
	public Integer getUseType() {
		return useType;
	}
	public Long getUsedOperatorId() {
		return usedOperatorId;
	}
	public Date getUsedTime() {
		return usedTime;
	}
	public Long getUserdStoreId() {
		return userdStoreId;
	}
	public void setCustomerGiftTokenDTO(CustomerGiftTokenDTO customerGiftTokenDTO) {
		this.customerGiftTokenDTO = customerGiftTokenDTO;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setDeliverOrderId(Long deliverOrderId) {
		this.deliverOrderId = deliverOrderId;
	}
	public void setDeliverStatus(Byte deliverStatus) {
		this.deliverStatus = deliverStatus;
	}
	public void setGiftTokenDefId(Long giftTokenDefId) {
		this.giftTokenDefId = giftTokenDefId;
	}
	public void setGiftTotalCount(Integer giftTotalCount) {
		this.giftTotalCount = giftTotalCount;
	}
	public void setGiftUsedCount(Integer giftUsedCount) {
		this.giftUsedCount = giftUsedCount;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setNumberCode(String numberCode) {
		this.numberCode = numberCode;
	}
	public void setSrcOrderNo(String srcOrderNo) {
		this.srcOrderNo = srcOrderNo;
	}
	public void setUseType(Integer useType) {
		this.useType = useType;
	}
	public void setUsedOperatorId(Long usedOperatorId) {
		this.usedOperatorId = usedOperatorId;
	}
	public void setUsedTime(Date usedTime) {
		this.usedTime = usedTime;
	}
	public void setUserdStoreId(Long userdStoreId) {
		this.userdStoreId = userdStoreId;
	}
	
	
	
}
