/*
 * Describes one goods line of an order as seen when it is refunded: the goods identity and image,
 * three prices, the quantity, counts of units already refunded and still revocable, and one
 * attached RefundGoodsDTO. All counts and prices are wrapper types that start as null. Nothing
 * here derives ableRevokeCount from quantity and revokedCount or checks them against each other,
 * so each value is stored exactly as set. It declares no serialVersionUID, so its serialized id
 * follows the field layout.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

public class RefundOrderGoodsDTO implements Serializable {
    private Long id;


    private Long orderId;


    private Long goodsId;

    private String barcode;

    private String name;



    private String defaultImageUrl;


    /**
     * unitPrice, vipPrice and costPrice have no link in this class; none is computed from another.
     */
    private Double unitPrice;

    private Double vipPrice;

    private Double costPrice;

    /**
     * An Integer that may be null, so arithmetic such as quantity - revokedCount unboxes both
     * values and throws NullPointerException if either is unset.
     */
    private Integer quantity;


    private String description;

    private Integer version;
   //可撤销数量
    private Integer ableRevokeCount;

    private Integer type;
    /**
     * 已退数量
     */
    private Integer revokedCount;
    /**
     * A single attached refund entry, not a list; null until set, and the getter returns the same
     * instance that was passed in.
     */
    private RefundGoodsDTO refundGoodsDTO;

    public Integer getAbleRevokeCount() {
        return ableRevokeCount;
    }

    public String getBarcode() {
        return barcode;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public RefundGoodsDTO getRefundGoodsDTO() {
        return refundGoodsDTO;
    }

    public Integer getRevokedCount() {
        return revokedCount;
    }

    public Integer getType() {
        return type;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public Integer getVersion() {
        return version;
    }

    public Double getVipPrice() {
        return vipPrice;
    }

    public void setAbleRevokeCount(Integer ableRevokeCount) {
        this.ableRevokeCount = ableRevokeCount;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRefundGoodsDTO(RefundGoodsDTO refundGoodsDTO) {
        this.refundGoodsDTO = refundGoodsDTO;
    }

    public void setRevokedCount(Integer revokedCount) {
        this.revokedCount = revokedCount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
