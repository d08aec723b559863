/*
 * Describes one refunded goods line: its own id, the refund order, the original order goods and
 * receipts order it belongs to, plus display name, image, count and price. It only stores and
 * returns values, with no checks.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class RefundGoodsDTO implements Serializable {
    private Long id;
    /**
     * The three link ids are independent. Nothing here ensures they point to the same order.
     */
    private Long refundOrderId;
    private Long orderGoodsId;
    private Long receiptsOrderId;
    private String goodsName;
    private String goodsImgUrl;
    /**
     * No line total is stored. Count and price are kept separately, and nothing here relates them
     * or rejects zero or negative values.
     */
    private Integer goodCount;
    private Double price;

    public Integer getGoodCount() {
        return goodCount;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderGoodsId() {
        return orderGoodsId;
    }

    public Double getPrice() {
        return price;
    }

    public Long getReceiptsOrderId() {
        return receiptsOrderId;
    }

    public Long getRefundOrderId() {
        return refundOrderId;
    }

    public void setGoodCount(Integer goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderGoodsId(Long orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setReceiptsOrderId(Long receiptsOrderId) {
        this.receiptsOrderId = receiptsOrderId;
    }

    public void setRefundOrderId(Long refundOrderId) {
        this.refundOrderId = refundOrderId;
    }
}
