/*
 * Carries one goods line of an order as a Serializable bean: ids linking it to an order, goods,
 * main goods and store, display text, per-line money and point values, quantity, and counters for
 * revoke, check and pick. Every field is a nullable wrapper with a plain getter and setter. No
 * method validates, computes or cross-checks values, so callers own any rule, such as quantity
 * limits or how the amounts relate to each other.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

public class UnifyOrderGoodsDTO implements Serializable{
    private Long id;
    private Long orderId;
    private Long goodsId;

    private String goodsImgUrl;
    private String goodsName;
    private String goodsDescription;

    /**
     * Point value as a Double wrapper that stays null until set, so arithmetic on the getter
     * result needs a null check before unboxing.
     */
    private Double point;

    /**
     * The three money fields are stored independently: nothing here derives originAmount or
     * discountAmount from price and quantity, so a caller that changes one must update the others
     * itself.
     */
    private Double price;
    private Double originAmount;
    private Double discountAmount;
    private String description;
    private String extendMsg;
    /**
     * Quantity is an Integer wrapper with no range check, so zero, negative or null values pass
     * through unchanged.
     */
    private Integer quantity;
    /**
     * Held only as a value: the class sets up no relation between mainGoodsId and goodsId.
     */
    private Long mainGoodsId;

    // 本次撤回商品数量
    private Integer ableRevokeCount;
    // 剩余可撤回商品数量
    private Integer revokedCount;
    //下单的商品是否有货
    private Boolean stockStatus;
    /**
     * Store id for this line, kept beside orderId; no check ties it to any store of the order.
     */
    private Long storeId;

    /**
     *校验的数量
     */
    private Integer checkNumber;

    /**
     *配货的数量
     */
    private Integer pickNumber;

    public String getDescription() {
        return description;
    }

    public Double getPoint() {
        return point;
    }

    public void setPoint(Double point) {
        this.point = point;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(Double originAmount) {
        this.originAmount = originAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getMainGoodsId() {
        return mainGoodsId;
    }

    public void setMainGoodsId(Long mainGoodsId) {
        this.mainGoodsId = mainGoodsId;
    }

    public String getExtendMsg() {
        return extendMsg;
    }

    public void setExtendMsg(String extendMsg) {
        this.extendMsg = extendMsg;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    /**
     * ableRevokeCount and revokedCount are plain stored numbers whose setters do not adjust each
     * other or quantity, so a caller that revokes goods must update both itself.
     */
    public Integer getAbleRevokeCount() {
        return ableRevokeCount;
    }

    public void setAbleRevokeCount(Integer ableRevokeCount) {
        this.ableRevokeCount = ableRevokeCount;
    }

    public Integer getRevokedCount() {
        return revokedCount;
    }

    public void setRevokedCount(Integer revokedCount) {
        this.revokedCount = revokedCount;
    }

    /**
     * Returns the Boolean wrapper, so null means the stock status was never set, which is not the
     * same as false.
     */
    public Boolean getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(Boolean stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * checkNumber and pickNumber are separate counters, and nothing compares either with quantity,
     * so callers must make that comparison themselves.
     */
    public Integer getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(Integer checkNumber) {
        this.checkNumber = checkNumber;
    }

    public Integer getPickNumber() {
        return pickNumber;
    }

    public void setPickNumber(Integer pickNumber) {
        this.pickNumber = pickNumber;
    }

}
