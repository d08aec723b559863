/*
 * Gathers the data for submitting an order as one Serializable bean: customer and store ids,
 * pickup or delivery details, the money fields and points, the goods lines and gift token list,
 * and expense card payment data. Each goods line is a UnifyOrderGoodsDTO, so a submit carries the
 * same per-line shape as order goods. The class only stores values: it derives no total, checks no
 * amount against another and copies no list, so callers must keep amounts, delivery fields and
 * lists consistent.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UnifyOrderSubmitDTO implements Serializable{
    /**
     * 用于标定微商城整单订单
     */
    private Integer type;
    /**
     * 用于标定微pos收单
     */
    private Integer sourceType;
    private Long customerId;
    private Long secretId;
    /**
     * takeWay is a Byte code that the class gives no meaning, and it is not compared with the
     * delivery flag.
     */
    private Byte takeWay;
    private Long storeId;
    private String remark;
    /**
     * receivableAmount, discountAmount, actuallyAmount, totalAmount and paymentAmount are separate
     * Doubles with none computed from another here; for example, setting a discount does not lower
     * actuallyAmount.
     */
    private Double receivableAmount;
    private Double discountAmount;
    private Integer discountType;
    private Double actuallyAmount;
    private Double point;
    private Double totalAmount;
    private Double paymentAmount;
    /**
     * List fields hold whatever reference the setter receives, and the getter returns that same
     * list, so changes made through either reference are visible in this DTO.
     */
    private List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList;
    private List<UnifyOrderGiftTokenDTO> gifttokenList;
    /**
     * Boolean wrapper with three distinct states (null, false and true); the delivery address and
     * time window below are stored whether or not it is true.
     */
    private Boolean delivery;
    private Long deliveredAddressId;
    /**
     * deliveryStartTime and deliveryEndTime are not ordered or validated against each other.
     */
    private Date deliveryStartTime;
    private Date deliveryEndTime;
    private Double deliveryAmount;
    private Long sellerId;
    private String deviceInfo;
    /**
     * operaterId is separate from customerId and sellerId, and the class does not fill one from
     * another.
     */
    private Long operaterId;
    /**
     * discount sits beside discountAmount and discountType, but no method converts between a rate
     * and an amount.
     */
    private Double discount;
    /**
     * 是否是服务卡支付
     */
    private Boolean isUseExpenseCard;
    /**
     * 所用的服务卡的商家ID或者代理商ID
     */
    private Long expenseCardSellerId;
    /**
     * mergeCardPaymentAmount and mergeExpenseCardPaymentAmount are kept apart from paymentAmount,
     * and nothing here checks that they add up to it.
     */
    private Double mergeCardPaymentAmount;
    /**
     * 支付数额
     */
    private Double mergeExpenseCardPaymentAmount;
    /**
     * 支付类型
     */
    private Byte PaymentType;

    public Long getSecretId() {
        return secretId;
    }

    public void setSecretId(Long secretId) {
        this.secretId = secretId;
    }

    public Long getDeliveredAddressId() {
        return deliveredAddressId;
    }

    public void setDeliveredAddressId(Long deliveredAddressId) {
        this.deliveredAddressId = deliveredAddressId;
    }

    public Date getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(Date deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public Date getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(Date deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public Long getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(Long operaterId) {
        this.operaterId = operaterId;
    }

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Byte getTakeWay() {
        return takeWay;
    }

    public void setTakeWay(Byte takeWay) {
        this.takeWay = takeWay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Double getPoint() {
        return point;
    }

    public void setPoint(Double point) {
        this.point = point;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<UnifyOrderGoodsDTO> getUnifyOrderGoodsDTOList() {
        return unifyOrderGoodsDTOList;
    }

    public void setUnifyOrderGoodsDTOList(List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList) {
        this.unifyOrderGoodsDTOList = unifyOrderGoodsDTOList;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(Double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public List<UnifyOrderGiftTokenDTO> getGifttokenList() {
        return gifttokenList;
    }

    public void setGifttokenList(List<UnifyOrderGiftTokenDTO> gifttokenList) {
        this.gifttokenList = gifttokenList;
    }

    public Boolean getDelivery() {
        return delivery;
    }

    public void setDelivery(Boolean delivery) {
        this.delivery = delivery;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    /**
     * The accessors drop the is prefix, so JavaBeans introspection sees the property as
     * useExpenseCard even though the field is isUseExpenseCard; renaming the accessors changes the
     * property name those tools see.
     */
    public Boolean getUseExpenseCard() {
        return isUseExpenseCard;
    }

    /**
     * Assigns without this because the parameter name differs from the field name.
     */
    public void setUseExpenseCard(Boolean useExpenseCard) {
        isUseExpenseCard = useExpenseCard;
    }

    public Long getExpenseCardSellerId() {
        return expenseCardSellerId;
    }

    public void setExpenseCardSellerId(Long expenseCardSellerId) {
        this.expenseCardSellerId = expenseCardSellerId;
    }

    public Double getMergeCardPaymentAmount() {
        return mergeCardPaymentAmount;
    }

    public void setMergeCardPaymentAmount(Double mergeCardPaymentAmount) {
        this.mergeCardPaymentAmount = mergeCardPaymentAmount;
    }

    public Double getMergeExpenseCardPaymentAmount() {
        return mergeExpenseCardPaymentAmount;
    }

    public void setMergeExpenseCardPaymentAmount(Double mergeExpenseCardPaymentAmount) {
        this.mergeExpenseCardPaymentAmount = mergeExpenseCardPaymentAmount;
    }

    /**
     * The field is named PaymentType with a capital letter, while the accessors expose a property
     * named paymentType of type Byte. This differs from the Integer paymentType in
     * UnifyOrderQueryDTO, so mapping one to the other needs a type conversion.
     */
    public Byte getPaymentType() {
        return PaymentType;
    }

    /**
     * No this prefix is needed, since the field and the parameter differ in the case of the first
     * letter.
     */
    public void setPaymentType(Byte paymentType) {
        PaymentType = paymentType;
    }
}
