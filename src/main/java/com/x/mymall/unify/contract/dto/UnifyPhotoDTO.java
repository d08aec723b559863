/*
 * Describes one image entry for a seller's pages as a Serializable bean: image and action URLs, a
 * description, a type code, a title, a sort number and the goods store entries shown with it. An
 * entry is tied to a seller by sellerId and can nest a list of UnifyGoodsStoreDTO objects, so one
 * instance carries both the picture and the goods under its title. The class sorts and filters
 * nothing; orderNum and type are just stored numbers.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.List;

public class UnifyPhotoDTO implements Serializable{

    private Long id;

    private Long sellerId;

    /**
     * 0,首页 1，分类首页
     */
    private Integer type;

    private String imageUrl;

    private String actionUrl;

    private String discription;

    /**
     * 点击调整的url
     */
    private String unifyGoodsStoreBanner;

    /**
     * createTimeStamp is a Long rather than a Date, so its unit is set by whoever fills it, not by
     * this class.
     */
    private Long createTimeStamp;

    /**
     * 推荐楼层或者分类名称
     */
    private String titleName;

    /**
     * orderNum is a nullable Integer with no uniqueness or range rule, so two entries may share a
     * number.
     */
    private Integer orderNum;

    /**
     * 显示当前楼层的商品
     */
    private List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOS;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnifyGoodsStoreBanner() {
        return unifyGoodsStoreBanner;
    }

    public void setUnifyGoodsStoreBanner(String unifyGoodsStoreBanner) {
        this.unifyGoodsStoreBanner = unifyGoodsStoreBanner;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(Long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Returns the held list itself, which stays null until set, unlike the list in
     * UnifyOrderQueryDTO; callers need a null check before iterating.
     */
    public List<UnifyGoodsStoreDTO> getUnifyGoodsStoreDTOS() {
        return unifyGoodsStoreDTOS;
    }

    public void setUnifyGoodsStoreDTOS(List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOS) {
        this.unifyGoodsStoreDTOS = unifyGoodsStoreDTOS;
    }
}
