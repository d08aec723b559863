/*
 * Describes a refund against one receipts order: the order's amounts, the amount to refund, the
 * goods lines and a list of RefundOrderDTO entries, plus store and seller ids. Values go in and
 * out unchanged through getters and setters, and nothing here checks them.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.List;

public class ReceiptsRefundOrderDTO implements Serializable {
    private Long id;
    private Double actuallyAmount;
    private Double receivableAmount;
    private Double otherReceivableAmount;
    private Double totalAmount;
    /**
     * refundAmount is not compared with actuallyAmount or any other total here, so a value larger
     * than the paid amount is stored as given.
     */
    private Double refundAmount;
    /**
     * Both lists are null until set and hold the caller's instance. Nothing here requires
     * goodsList to match refundList.
     */
    private List<ReceiptsOrderGoodsDTO> goodsList;
    private List<RefundOrderDTO> refundList;

    /**
     * Store and seller ids are kept only as given, with no check against the order id.
     */
    private Long storeId;
    private Long sellerId;

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    public List<ReceiptsOrderGoodsDTO> getGoodsList() {
        return goodsList;
    }

    public Long getId() {
        return id;
    }

    public Double getOtherReceivableAmount() {
        return otherReceivableAmount;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

    public List<RefundOrderDTO> getRefundList() {
        return refundList;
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

    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setGoodsList(List<ReceiptsOrderGoodsDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOtherReceivableAmount(Double otherReceivableAmount) {
        this.otherReceivableAmount = otherReceivableAmount;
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
