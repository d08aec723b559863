/*
 * Carries a snapshot of one receipts order for synchronisation: its amounts, payment type,
 * operator, store and seller, creation time, and the sync and revoke details. It also carries the
 * goods and other-receivable lines as lists. Each getter returns its field unchanged and each
 * setter stores its argument unchanged, so the object holds state but applies no rule. Names sit
 * next to ids, as with operator and store, so a snapshot stays readable without a lookup. Nothing
 * here keeps such pairs in step.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so any field change alters the computed
 * version. Older serialized snapshots then fail to deserialize.
 */
public class ReceiptsOrderSyncDTO implements Serializable {
    /**
     * The id is a boxed Long and null until set. Nothing here prevents two snapshots from carrying
     * the same id.
     */
    private Long id;
    private Double actuallyAmount;
    private Double receivableAmount;
    private Double totalAmount;
    private Double changeAmount;
    private Double otherReceivableAmount;
    private Double eraseAmount;
    private Double paymentAmount;
    private Double discountAmount;
    /**
     * preferenceTotalAmount sits beside discountAmount and eraseAmount, but this class computes
     * none of them from the others.
     */
    private Double preferenceTotalAmount;
    private Byte paymentType;
    /**
     * operatorName is a copy held next to operatorId. Changing one does not update the other.
     */
    private String operatorName;
    private Long operatorId;
    /**
     * The Date fields hold the caller's instance, not a copy, so later mutation of that Date shows
     * through the snapshot.
     */
    private Date createdTime;
    private String description;
    /**
     * syncStatus is a bare Integer with no values defined here. syncTime and syncRemark are set
     * independently and are not cleared when the status changes.
     */
    private Integer syncStatus;
    private Date syncTime;
    private String syncRemark;
    private Long sellerId;
    private Long storeId;
    private String storeName;
    private Integer consumerNumber;
    /**
     * The revoke fields are all nullable and unrelated in code. Setting revokeTime does not
     * require an operator or remark, and leaving them null is indistinguishable from an unrevoked
     * order.
     */
    private Long revokeOperatorId;
    private String revokeOperatorName;
    private Date revokeTime;
    private String revokeRemark;
    /**
     * Stored as a single string exactly as given, with no format check.
     */
    private String phoneNumberOrIdNumber;

    /**
     * Both lists default to null and keep the caller's instance when set. Readers must null-check
     * before iterating.
     */
    private List<ReceiptsOrderOtherReceivableDTO> otherReceivableDTOList;
    private List<ReceiptsOrderGoodsDTO> goodsDTOList;

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    public Integer getConsumerNumber() {
        return consumerNumber;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getEraseAmount() {
        return eraseAmount;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this snapshot.
     */
    public List<ReceiptsOrderGoodsDTO> getGoodsDTOList() {
        return goodsDTOList;
    }

    public Long getId() {
        return id;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Double getOtherReceivableAmount() {
        return otherReceivableAmount;
    }

    public List<ReceiptsOrderOtherReceivableDTO> getOtherReceivableDTOList() {
        return otherReceivableDTOList;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public Byte getPaymentType() {
        return paymentType;
    }

    public String getPhoneNumberOrIdNumber() {
        return phoneNumberOrIdNumber;
    }

    public Double getPreferenceTotalAmount() {
        return preferenceTotalAmount;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public Long getRevokeOperatorId() {
        return revokeOperatorId;
    }

    public String getRevokeOperatorName() {
        return revokeOperatorName;
    }

    public String getRevokeRemark() {
        return revokeRemark;
    }

    public Date getRevokeTime() {
        return revokeTime;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSyncRemark() {
        return syncRemark;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setChangeAmount(Double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setConsumerNumber(Integer consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEraseAmount(Double eraseAmount) {
        this.eraseAmount = eraseAmount;
    }

    public void setGoodsDTOList(List<ReceiptsOrderGoodsDTO> goodsDTOList) {
        this.goodsDTOList = goodsDTOList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOtherReceivableAmount(Double otherReceivableAmount) {
        this.otherReceivableAmount = otherReceivableAmount;
    }

    public void setOtherReceivableDTOList(List<ReceiptsOrderOtherReceivableDTO> otherReceivableDTOList) {
        this.otherReceivableDTOList = otherReceivableDTOList;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentType(Byte paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhoneNumberOrIdNumber(String phoneNumberOrIdNumber) {
        this.phoneNumberOrIdNumber = phoneNumberOrIdNumber;
    }

    public void setPreferenceTotalAmount(Double preferenceTotalAmount) {
        this.preferenceTotalAmount = preferenceTotalAmount;
    }

    public void setReceivableAmount(Double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setRevokeOperatorId(Long revokeOperatorId) {
        this.revokeOperatorId = revokeOperatorId;
    }

    public void setRevokeOperatorName(String revokeOperatorName) {
        this.revokeOperatorName = revokeOperatorName;
    }

    public void setRevokeRemark(String revokeRemark) {
        this.revokeRemark = revokeRemark;
    }

    public void setRevokeTime(Date revokeTime) {
        this.revokeTime = revokeTime;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSyncRemark(String syncRemark) {
        this.syncRemark = syncRemark;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
