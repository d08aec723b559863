/*
 * Serializable carrier for the refund view of an order. It holds the order, seller and store ids,
 * several Double money totals, the goods lines as UnifyOrderGoodsDTO and refund records as
 * RefundOrderDTO. It only stores what callers set and never checks that the totals agree with
 * either list.
 */
package com.x.mymall.unify.contract.dto;

import com.x.mymall.receipts.contract.dto.RefundOrderDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 同城退款订单
 */
public class UnifyRefundOrderDTO implements Serializable {

    //应支付金额
    private Double actuallyAmount;

    //配送费
    private Double deliveryAmount;

    //商品清单
    private List<UnifyOrderGoodsDTO> goodsList;

    //订单ID
    private Long id;

    //应收金额
    private Double receivableAmount;

    //退款金额
    private Double refundAmount;

    //退款列表
    private List<RefundOrderDTO> refundList;

    //退款标记
    private Integer rufundTag;

    //商户ID
    private Long sellerId;

    //门店ID
    private Long storeId;

    //总金额
    private Double totalAmount;

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<UnifyOrderGoodsDTO> getGoodsList() {
        return goodsList;
    }

    public Long getId() {
        return id;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this DTO; it stays null until setRefundList is called.
     */
    public List<RefundOrderDTO> getRefundList() {
        return refundList;
    }

    /**
     * This getter and its setter name the bean property rufundTag, so property-name based mapping
     * expects that exact spelling on both sides.
     */
    public Integer getRufundTag() {
        return rufundTag;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Every money field is a nullable Double, so null means unset, and summing amounts without a
     * null check throws on unboxing.
     */
    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setGoodsList(List<UnifyOrderGoodsDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReceivableAmount(Double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundList(List<RefundOrderDTO> refundList) {
        this.refundList = refundList;
    }

    public void setRufundTag(Integer rufundTag) {
        this.rufundTag = rufundTag;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
