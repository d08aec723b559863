/*
 * Serializable bean for one goods as offered in one store. It holds the store id, a name, an
 * original and an executed price, a stock flag, a spec, a unit name, a description, a raw
 * extension string, an associated count and the nested UnifyGoodsDTO. Each accessor reads or
 * assigns its field directly with no checks, so every value, the nested goods included, may be
 * null. The bean's own name and description are separate fields from those of the nested goods,
 * and setting one pair never changes the other.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

/**
 * A goods as offered in one store: its price there, stock and the goods it comes from.
 */
public class UnifyGoodsStoreDTO implements Serializable {

    private Long id;

    /**
     * Only the id is held, not a store object; resolving the store is up to the caller.
     */
    private Long storeId;

    private String name;

    /** 原价 */
    private Double price;

    /** 执行价 */
    private Double execPrice;

    /** 是否有货 */
    private Boolean stockStatus;

    /** 规格(克) */
    private Integer mallSpec;

    /** 单位 */
    private String unitName;

    private String description;

    /** 扩展信息(JSON) */
    private String extendMsg;

    /** 关联数量 */
    private Integer associateNum;

    /**
     * Held by reference; setUnifyGoodsDTO stores the given object itself, so changes made through
     * either reference are seen through the other.
     */
    private UnifyGoodsDTO unifyGoodsDTO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getExecPrice() {
        return execPrice;
    }

    public void setExecPrice(Double execPrice) {
        this.execPrice = execPrice;
    }

    public Boolean getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(Boolean stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Integer getMallSpec() {
        return mallSpec;
    }

    public void setMallSpec(Integer mallSpec) {
        this.mallSpec = mallSpec;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtendMsg() {
        return extendMsg;
    }

    public void setExtendMsg(String extendMsg) {
        this.extendMsg = extendMsg;
    }

    public Integer getAssociateNum() {
        return associateNum;
    }

    public void setAssociateNum(Integer associateNum) {
        this.associateNum = associateNum;
    }

    public UnifyGoodsDTO getUnifyGoodsDTO() {
        return unifyGoodsDTO;
    }

    public void setUnifyGoodsDTO(UnifyGoodsDTO unifyGoodsDTO) {
        this.unifyGoodsDTO = unifyGoodsDTO;
    }
}
