/*
 * Serializable data for one cart line item: its identity, display fields, prices and the user's
 * selection state. CartGoodsAdapter reads it to pick the in-stock or out-of-stock row, show the
 * limit pricing and show the count. CartStoreAdapter adds its count to the store total.
 */
package com.ixvarel.demeihui.business.cart;

import java.io.Serializable;

public class CartGoodsEntity implements Serializable{
    // 商品名
    private String goodsName;
    // 商品id
    private String goodsId;
    // 商品图片url
    private String imageUrl;
    // 商品单价
    private double price;
    // 是否选中
    private boolean selected;
    // 选中的数量
    private int selectCount;
    // 商品是否有货
    private boolean hasGoods;
    // 每单限购数量
    private int limitCount = 0;
    // 是否锁定
    private boolean locked = false;
    // 商品原价
    private double originalPrice;
    // 购物车id
    private String cartId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setHasGoods(boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Units chosen for this item. CartStoreAdapter adds this to the store total only when the item
     * is in stock and selected, and the goods row stops increases at 1000.
     */
    public int getSelectCount() {
        return selectCount;
    }

    /**
     * Defaults to 0; only a positive value makes the row show the per-order limit slogan and the
     * struck-through original price.
     */
    public int getLimitCount() {
        return limitCount;
    }

    /**
     * Chooses the row view type: true gives type 1, the in-stock layout, and false gives type 0.
     */
    public boolean hasGoods() {
        return hasGoods;
    }

    /**
     * Sets the tick icon in an editable row; one in-stock item with this false leaves its store's
     * select-all icon unticked.
     */
    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * Leaves out limitCount, locked, originalPrice and cartId.
     */
    @Override
    public String toString() {
        return "CartInnerGoodsEntity{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", price=" + price +
                ", isSelect=" + selected +
                ", selectCount=" + selectCount +
                ", hasGoods=" + hasGoods +
                '}';
    }
}
