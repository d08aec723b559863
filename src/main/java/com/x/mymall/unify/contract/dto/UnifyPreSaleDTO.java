/*
 * Describes one presale as a Serializable bean: its id, name, image, description, a Double sale
 * value, a strategy id, two date windows, and the stores and goods that belong to it. The convert
 * window and the open window are held as four separate Dates. Each store entry is a
 * UnifyPreSaleStoreDTO and each goods entry is a UnifyGoodsStoreDTO. Nothing here checks the
 * windows, links stores to goods or computes the sale value, and both lists stay null until set.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UnifyPreSaleDTO implements Serializable{

    /**
     * 预售ID
     */
    private Long id;

    /**
     * 预售的相片地址
     */
    private String imageUrl;

    /**
     * 预售的积分
     */
    private Double salePrice;

    /**
     * 兑换截止日期
     */
    private Date convertEndDate;

    /**
     *兑换起始日期
     */
    private Date convertStartDate;

    /**
     * 预售描述
     */
    private String description;

    /**
     * 预售的名称
     */
    private String name;

    /**
     *预售的策略ID
     */
    private Integer mallSpec;

    /**
     * 开屏截止时间
     */
    private Date openEndDate;

    /**
     *开屏起始时间
     */
    private Date openStartDate;

    /**
     * Holds the presale's store entries; the setter keeps the reference it is given, so later
     * edits to the caller's list show up here.
     */
    private List<UnifyPreSaleStoreDTO> storeDTOList;
    /**
     * 同一预售全部的商品
     */
    private List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the Double wrapper, which is null until set, so unboxing it for arithmetic needs a
     * null check first.
     */
    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Neither date setter checks the other, so a convert end earlier than its start is stored
     * unchanged; the same holds for the open window.
     */
    public Date getConvertEndDate() {
        return convertEndDate;
    }

    public void setConvertEndDate(Date convertEndDate) {
        this.convertEndDate = convertEndDate;
    }

    public Date getConvertStartDate() {
        return convertStartDate;
    }

    public void setConvertStartDate(Date convertStartDate) {
        this.convertStartDate = convertStartDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * mallSpec is a plain Integer id, and this class does not resolve it to a strategy.
     */
    public Integer getMallSpec() {
        return mallSpec;
    }

    public void setMallSpec(Integer mallSpec) {
        this.mallSpec = mallSpec;
    }

    public Date getOpenEndDate() {
        return openEndDate;
    }

    public void setOpenEndDate(Date openEndDate) {
        this.openEndDate = openEndDate;
    }

    public Date getOpenStartDate() {
        return openStartDate;
    }

    public void setOpenStartDate(Date openStartDate) {
        this.openStartDate = openStartDate;
    }

    public List<UnifyPreSaleStoreDTO> getStoreDTOList() {
        return storeDTOList;
    }

    public void setStoreDTOList(List<UnifyPreSaleStoreDTO> storeDTOList) {
        this.storeDTOList = storeDTOList;
    }

    /**
     * Returns the held goods list itself, so a caller that adds to it changes this presale's list.
     */
    public List<UnifyGoodsStoreDTO> getUnifyGoodsStoreDTOList() {
        return unifyGoodsStoreDTOList;
    }

    public void setUnifyGoodsStoreDTOList(List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOList) {
        this.unifyGoodsStoreDTOList = unifyGoodsStoreDTOList;
    }
}
