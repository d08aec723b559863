/*
 * Gathers the inputs for creating a mall order: the seller, the store, the receiver, how payment
 * is split between card balances, and the goods lines as MallOrderGoodsDTO items. It is a plain
 * serializable bean with no checks, so every field may be null until set. The split amounts are
 * stored as given and are never summed here or compared against the goods prices.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 创建商城订单时的参数
 */
public class MallOrderArgsDTO implements Serializable {

    /**
     * 商家编号
     */
    private Long sellerId;

    /**
     * 商城门店id
     */
    private Long inMallStoreId;

    /**
     * 收货人手机号码或身份证
     */
    private String toPhoneNumberOrIdNumber;

    /**
     * 备注
     */
    private String remark;

    /**
     * 订单编号
     */
    private Long orderId;

    /**
     * 支付方式
     */
    private Integer orderPayType;

    /**
     * 折扣金额
     */
    private Long discountAmount;

    /**
     * 消费卡的一个商家的ID
     */
    private Long expenseCardSellerId;

    /**
     * 支付设计消费卡的金额
     */
    private Double expenseCardPayAmount;

    /**
     * 支付设计储值卡的金额
     */
    private Double prepaidCardPayAmount;

    /**
     * 订单里面商品个数信息
     */
    private List<MallOrderGoodsDTO> goodsEntityList;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(Integer orderPayType) {
        this.orderPayType = orderPayType;
    }

    /**
     * The discount is a Long while the card pay amounts are Double, so a caller mixing them must
     * convert, and a fractional discount cannot be held in this field.
     */
    public Long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Long getExpenseCardSellerId() {
        return expenseCardSellerId;
    }

    public void setExpenseCardSellerId(Long expenseCardSellerId) {
        this.expenseCardSellerId = expenseCardSellerId;
    }

    /**
     * Independent of the prepaid card amount; 30.0 here and 20.0 there stay two values, and
     * nothing adds them to 50.0 or checks them against an order total.
     */
    public Double getExpenseCardPayAmount() {
        return expenseCardPayAmount;
    }

    public void setExpenseCardPayAmount(Double expenseCardPayAmount) {
        this.expenseCardPayAmount = expenseCardPayAmount;
    }

    /**
     * Stored as given, like the card amount above, with null meaning it was never set.
     */
    public Double getPrepaidCardPayAmount() {
        return prepaidCardPayAmount;
    }

    public void setPrepaidCardPayAmount(Double prepaidCardPayAmount) {
        this.prepaidCardPayAmount = prepaidCardPayAmount;
    }

    /**
     * Returns the stored list itself; it may be null or empty, and nothing here rejects an order
     * with no goods lines.
     */
    public List<MallOrderGoodsDTO> getGoodsEntityList() {
        return goodsEntityList;
    }

    public void setGoodsEntityList(List<MallOrderGoodsDTO> goodsEntityList) {
        this.goodsEntityList = goodsEntityList;
    }

    /**
     * One String holds either a phone number or an ID number, and nothing here records which one
     * it is, so the reader has to tell them apart.
     */
    public String getToPhoneNumberOrIdNumber() {
        return toPhoneNumberOrIdNumber;
    }

    public void setToPhoneNumberOrIdNumber(String toPhoneNumberOrIdNumber) {
        this.toPhoneNumberOrIdNumber = toPhoneNumberOrIdNumber;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public Long getInMallStoreId() {
        return inMallStoreId;
    }

    public void setInMallStoreId(Long inMallStoreId) {
        this.inMallStoreId = inMallStoreId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
