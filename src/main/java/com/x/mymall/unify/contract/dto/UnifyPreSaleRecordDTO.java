/*
 * Describes one presale record for a customer as a Serializable bean: the record id, an order
 * serial number, a delivery code, store and seller ids, price, status, creation time, display
 * fields and nested data. It nests a list of UnifyOrderGoodsDTO lines for the exchanged goods, and
 * a single UnifyPreSaleStoreDTO for the store alongside a separate storeId. These values are kept
 * side by side without syncing, so a caller that changes storeId must also update the nested store
 * entry if both are used.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UnifyPreSaleRecordDTO implements Serializable {
    private Long id;
    private String orderSerialNumber;
    private Long customerId;
    /**
     * deliveredCode is a plain String that the class neither generates nor checks.
     */
    private String deliveredCode;
    private Long storeId;
    private Double price;
    private Date createTime;
    /**
     * status is an Integer code with no values defined here, so callers must agree on its meaning.
     */
    private Integer status;
    private Long sellerId;
    private Long upsaId;

    //商品的图片
    private String imageUrl;
    private String description;
    //商品名称
    private String name;
    //商品兑换的商品信息
    private List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList;

    /**
     * convertEndDate and convertStartDate have the same names and types as in UnifyPreSaleDTO but
     * are separate fields, and nothing here copies them or checks their order.
     */
    private Date convertEndDate;

    private Date convertStartDate;

    //预售的门店信息
    private UnifyPreSaleStoreDTO unifyPreSaleStoreDTO;

    /**
     * Returns the held goods list, which stays null until set; each element has the same
     * UnifyOrderGoodsDTO shape as an order goods line.
     */
    public List<UnifyOrderGoodsDTO> getUnifyOrderGoodsDTOList() {
        return unifyOrderGoodsDTOList;
    }

    public void setUnifyOrderGoodsDTOList(List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList) {
        this.unifyOrderGoodsDTOList = unifyOrderGoodsDTOList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getDeliveredCode() {
        return deliveredCode;
    }

    public void setDeliveredCode(String deliveredCode) {
        this.deliveredCode = deliveredCode;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Returns the mutable Date stored in the field, so modifying the result alters this record's
     * creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public Long getUpsaId() {
        return upsaId;
    }

    public void setUpsaId(Long upsaId) {
        this.upsaId = upsaId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * The nested store entry is independent of storeId, and setting one does not change the other.
     */
    public UnifyPreSaleStoreDTO getUnifyPreSaleStoreDTO() {
        return unifyPreSaleStoreDTO;
    }

    public void setUnifyPreSaleStoreDTO(UnifyPreSaleStoreDTO unifyPreSaleStoreDTO) {
        this.unifyPreSaleStoreDTO = unifyPreSaleStoreDTO;
    }

}
