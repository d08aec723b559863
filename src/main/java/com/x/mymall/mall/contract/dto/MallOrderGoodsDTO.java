/*
 * Holds one goods line of a mall order, linking an order id to a goods id with the name, image,
 * prices, quantity and description kept beside them. It is a plain serializable bean; nothing
 * computes a line total or checks that the prices and quantity are positive.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * 商城订单-商品表
 */
public class MallOrderGoodsDTO implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 商城订单Id
     */
    private Long orderId;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品图像
     */
    private String goodsImageUrl;

    /**
     * 商品单价
     */
    private Double unitPrice;

    /**
     * 商品原价
     */
    private Double originalPrice;

    /**
     * 商品数量
     */
    private Integer quantity;

    /**
     * 类型
     */
    private Byte type;

    /**
     * 商品的描述信息
     */
    private String goodsDescription;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    /**
     * The unit and original prices are independent Doubles; for quantity 3 at unit price 2.5 the
     * line's 7.5 appears nowhere here, and a reader must compute it after null checks, since both
     * values are boxed.
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Null until set, so multiplying by it unboxes and throws NullPointerException when missing.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * A Byte, narrower than the Integer type fields elsewhere, so values outside -128 to 127
     * cannot be stored and callers passing an int need a cast.
     */
    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }
}
