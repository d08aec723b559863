/*
 * Serializable bean pairing an id and a name with a goods count and a list of UnifyGoodsStoreDTO
 * entries, each field read and written directly.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 存放分类或标签下的商品数量
 */
public class UnifyGoodsItemDTO implements Serializable {

    /**
     * Starts at 0 rather than null, so a fresh instance reads as zero goods until set;
     * setGoodsCount(null) can still make it null.
     */
    private Long goodsCount = 0l;

    private Long id;

    private String name;

    /**
     * Null until set; the setter stores the given list reference without copying, so later changes
     * to that list show here.
     */
    private List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOList;

    public Long getGoodsCount() {
        return goodsCount;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<UnifyGoodsStoreDTO> getUnifyGoodsStoreDTOList() {
        return unifyGoodsStoreDTOList;
    }

    public void setGoodsCount(Long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnifyGoodsStoreDTOList(List<UnifyGoodsStoreDTO> unifyGoodsStoreDTOList) {
        this.unifyGoodsStoreDTOList = unifyGoodsStoreDTOList;
    }
}
