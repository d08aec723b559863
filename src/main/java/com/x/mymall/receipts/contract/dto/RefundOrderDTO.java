/*
 * Carries one refund order as a plain mutable bean: seller, store and order identifiers, status
 * and refund-way codes, three money figures, operator and customer details, and the refunded goods
 * lines. Every field is a reference type, so any of them may be null, and callers must check
 * before unboxing a number. Each getter returns the stored object itself, so the Date and List
 * values are shared with whoever set them. It implements Serializable without a declared
 * serialVersionUID, so the JVM computes the id from the class shape, and adding or removing a
 * field changes it.
 */
package com.x.mymall.receipts.contract.dto;

import com.x.mymall.account.contract.dto.CustomerEmployeeDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RefundOrderDTO implements Serializable {
    private Long id;


    private String serialNumber;

    private Long sellerId;

    private Long storeId;


    private Date createTime;

    private Date updateTime;

    /**
     * A bare Integer code; the setter accepts any value, including null, with no range check.
     */
    private Integer status;

    private String storeName;

    /**
     * Set independently of customerEmployeeDTO; nothing here keeps the phone number and the member
     * record in agreement.
     */
    private String customerPhoneNum;

    /**
     * associateType and associateId are stored separately, and neither setter checks or clears the
     * other.
     */
    private Integer associateType;

    private Long associateId;

    //退款方式
    private Integer refundWay;


    /**
     * Held apart from deliveryAmount and orderAmount below. Nothing in this class derives one from
     * another or checks that a refund stays within the paid amount, so whoever fills the bean must
     * set all three.
     */
    private Double amount;
    //实际退款金额
    private Double deliveryAmount;
    //支付金额
    private Double orderAmount;
    //操作员姓名
    private String operatorName;
    //操作员id
    private Long operaterId;
    //备注
    private String remark;

    //微信openid
    private String wxOpenId;

    //支付宝openid
    private String alipayOpenId;
    //会员信息
    private CustomerEmployeeDTO customerEmployeeDTO;
    //    日志
    private String log;
    //    支付方式名
    private String paymentName;

    /**
     * Null until set, not an empty list, so iterating over getRefundGoodsDTOS() on a fresh
     * instance throws NullPointerException.
     */
    private List<RefundGoodsDTO> refundGoodsDTOS;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public Double getAmount() {
        return amount;
    }

    public Long getAssociateId() {
        return associateId;
    }

    public Integer getAssociateType() {
        return associateType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public CustomerEmployeeDTO getCustomerEmployeeDTO() {
        return customerEmployeeDTO;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public Long getId() {
        return id;
    }

    public String getLog() {
        return log;
    }

    public Long getOperaterId() {
        return operaterId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public String getPaymentName() {
        return paymentName;
    }

    /**
     * Returns the live list, so adding or removing elements through it changes this order's goods.
     */
    public List<RefundGoodsDTO> getRefundGoodsDTOS() {
        return refundGoodsDTOS;
    }

    public Integer getRefundWay() {
        return refundWay;
    }

    public String getRemark() {
        return remark;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAssociateId(Long associateId) {
        this.associateId = associateId;
    }

    public void setAssociateType(Integer associateType) {
        this.associateType = associateType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Keeps the caller's instance, so later edits to that CustomerEmployeeDTO show up here too.
     */
    public void setCustomerEmployeeDTO(CustomerEmployeeDTO customerEmployeeDTO) {
        this.customerEmployeeDTO = customerEmployeeDTO;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOperaterId(Long operaterId) {
        this.operaterId = operaterId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * Stores the caller's list without copying, so changes the caller makes afterwards are visible
     * through this order.
     */
    public void setRefundGoodsDTOS(List<RefundGoodsDTO> refundGoodsDTOS) {
        this.refundGoodsDTOS = refundGoodsDTOS;
    }

    public void setRefundWay(Integer refundWay) {
        this.refundWay = refundWay;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
