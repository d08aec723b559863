/*
 * Serializable description of one points-redemption goods item. It holds its id, seller and store
 * ids, price, points cost, redeem and sold counts, and a nested UnifyGoodsDTO. It also keeps a
 * list of UnifyRewardPointsGoodsStoreDTO rows for stores. Nothing ties storeId to the entries in
 * storeList; each value is simply what the caller set.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.List;

public class UnifyRewardPointsGoodsDTO implements Serializable {

    /**
     * Fixed at 1, so serialization keeps accepting older copies after compatible field changes as
     * long as this value stays the same.
     */
    private static final long serialVersionUID = 1L;

    //兑换数量
    private Integer convertNum;

    //描述
    private String description;

    //编号
    private Long id;

    //价格
    private Double price;

    //积分数量
    private Long rewardPointsNumber;

    //商户ID
    private Long sellerId;

    //已经出售的数量
    private Integer soldCount;

    //门店ID
    private Long storeId;

    //门店列表
    private List<UnifyRewardPointsGoodsStoreDTO> storeList;

    //统一商品实体
    private UnifyGoodsDTO unifyGoodsEntity;

    public Integer getConvertNum() {
        return convertNum;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * The points count and the redeem and sold counts are nullable wrappers, so arithmetic on them
     * needs a null check first.
     */
    public Long getRewardPointsNumber() {
        return rewardPointsNumber;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Integer getSoldCount() {
        return soldCount;
    }

    public Long getStoreId() {
        return storeId;
    }

    /**
     * Returns the stored list, not a copy, and it is null until setStoreList runs.
     */
    public List<UnifyRewardPointsGoodsStoreDTO> getStoreList() {
        return storeList;
    }

    public UnifyGoodsDTO getUnifyGoodsEntity() {
        return unifyGoodsEntity;
    }

    public void setConvertNum(Integer convertNum) {
        this.convertNum = convertNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setRewardPointsNumber(Long rewardPointsNumber) {
        this.rewardPointsNumber = rewardPointsNumber;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSoldCount(Integer soldCount) {
        this.soldCount = soldCount;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreList(List<UnifyRewardPointsGoodsStoreDTO> storeList) {
        this.storeList = storeList;
    }

    public void setUnifyGoodsEntity(UnifyGoodsDTO unifyGoodsEntity) {
        this.unifyGoodsEntity = unifyGoodsEntity;
    }
}
