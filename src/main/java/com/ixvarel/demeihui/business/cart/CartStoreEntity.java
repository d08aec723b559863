/*
 * Serializable data for one store in the cart: its id and name, its marketing text and its goods
 * entries. CartStoreAdapter matches the id and name against the selected store and builds the
 * nested goods list from getGoodsEntities.
 */
package com.ixvarel.demeihui.business.cart;

import java.io.Serializable;
import java.util.List;

public class CartStoreEntity implements Serializable{
    // 门店名
    private String storeName;
    // 门店id
    private String storeId;
    // 营销文案
    private String activeText;
    // 选中的商品数量
    private int totalSelectCount;
    // 全选
    private boolean allSelected;
    // 商品实体
    private List<CartGoodsEntity> goodsEntities;

    public String getActiveText() {
        return activeText;
    }

    public void setTotalSelectCount(int totalSelectCount) {
        this.totalSelectCount = totalSelectCount;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public void setGoodsEntities(List<CartGoodsEntity> goodsEntities) {
        this.goodsEntities = goodsEntities;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /**
     * CartStoreAdapter reads this without a null check, so a list, even an empty one, must be set
     * before the store is shown.
     */
    public List<CartGoodsEntity> getGoodsEntities() {
        return goodsEntities;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returned as it was set; the shown adapter takes its displayed count from the goods list, not
     * from this value.
     */
    public int getTotalSelectCount() {
        return totalSelectCount;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public String toString() {
        return "CartEntity{" +
                "storeName='" + storeName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", totalSelectCount=" + totalSelectCount +
                ", itemAllSelect=" + allSelected +
                ", innerGoodsEntities=" + goodsEntities +
                ", activeText='" + activeText + '\'' +
                '}';
    }
}
