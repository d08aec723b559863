/*
 * Holds everything one receipts-order checkout submits: store, seller, customer and operator
 * identifiers, the amounts involved, payment and discount choices, and lists of goods, other
 * receivables, gift tokens and unified order ids. It also holds a customer gift-token voucher
 * typed from the store contract package. The class only stores and returns these values through
 * getters and setters, with no validation and no arithmetic. Any relation between the amount
 * fields, or between a code and its documented meaning, is left to the code that fills or reads
 * it.
 */
package com.x.mymall.receipts.contract.dto;

import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM-computed value changes whenever fields change.
 * Previously serialized instances then no longer deserialize.
 */
public class ReceiptsOrderSubmitDTO implements Serializable {
    private Long storeId;

    private Long sellerId;

    /**
     * The customer can be given by id, by the phone-or-id-number string, or both. Nothing here
     * requires either one or checks that they refer to the same customer.
     */
    private Long customerId;

    private Long expenseCardSellerId;

    private String customerPhoneNumberOrIdNumber;

    /**
     * discount, discountAmount, totalAmount, eraseAmount and actuallyAmount are independent
     * Doubles. No formula links them in this class, so a maintainer must not assume one is derived
     * from the others when reading a submission.
     */
    private Double discount;

    private Double discountAmount;

    private Double totalAmount;

    private Double eraseAmount;

    private Double actuallyAmount;

    private Integer consumerNumber;

    private Byte paymentType;

    /**
     * The two merge amounts are stored as given. Nothing here checks that they sum to, or stay
     * within, any other amount field.
     */
    private Double mergeCardPaymentAmount;

    private Double mergeExpenseCardPaymentAmount;

    /**
     * preAmount and changeAmount are plain inputs and are not computed here. Both are null until
     * set.
     */
    private Double preAmount;
    private Double changeAmount;

    /**
     * 应收
     */
    private Double receivableAmount;

    /**
     * 实付
     */
    private Double paymentAmount;

    /**
     * true:单品优惠
     * false:选择优惠金额
     */
    private Boolean preDiscount;

    private Double goodsDiscountTotalAmount;

    private Double otherReceivableAmount;

    private Double goodsVipPrice;

    private String description;

    private Long operatorId;
    /**
     * 1:pos
     * 2:移动端
     * 3:小程序
     */
    private Integer sourceType;

    /**
     * As a boxed Boolean this has three states, true, false and null. Code that unboxes it must
     * handle null.
     */
    private Boolean isPrepaidCardDiscount;

    /**
     * Every list field defaults to null, not empty, so readers must null-check before iterating.
     * Setters keep the caller's list instance.
     */
    private List<Long> unifiedOrderIds;

    private List<ReceiptsOrderOtherReceivableDTO> otherReceivableDTOList ;
    private List<ReceiptsOrderGoodsDTO> goodsDTOList;
    /**
     * 1:免密取号
     * 2:微信扫码
     * 3:微信刷卡
     * 4:人脸支付
     */
    private Byte authMethod;
    /**
     * 储值卡、券支付凭证
     */
    private CustomerGiftTokenDTO customerGiftTokenDTO;
    /**
     * This list and customerGiftTokenDTO are separate fields that can both be set. The class does
     * not reconcile or cross-check them.
     */
    private List<ReceiptsOrderGifttokenDTO> gifttokenDTOList;

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    /**
     * The value is returned unchecked, so codes outside the documented set pass straight through.
     */
    public Byte getAuthMethod() {
        return authMethod;
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    public Integer getConsumerNumber() {
        return consumerNumber;
    }

    /**
     * Returns the stored voucher object itself, so changes the caller makes to it are visible
     * through this DTO.
     */
    public CustomerGiftTokenDTO getCustomerGiftTokenDTO() {
        return customerGiftTokenDTO;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerPhoneNumberOrIdNumber() {
        return customerPhoneNumberOrIdNumber;
    }

    public String getDescription() {
        return description;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getEraseAmount() {
        return eraseAmount;
    }

    public Long getExpenseCardSellerId() {
        return expenseCardSellerId;
    }

    public List<ReceiptsOrderGifttokenDTO> getGifttokenDTOList() {
        return gifttokenDTOList;
    }

    public List<ReceiptsOrderGoodsDTO> getGoodsDTOList() {
        return goodsDTOList;
    }

    public Double getGoodsDiscountTotalAmount() {
        return goodsDiscountTotalAmount;
    }

    public Double getGoodsVipPrice() {
        return goodsVipPrice;
    }

    /**
     * The get prefix gives the bean property name isPrepaidCardDiscount. Renaming the accessors
     * changes the key that name-based mappers expect.
     */
    public Boolean getIsPrepaidCardDiscount() {
        return isPrepaidCardDiscount;
    }

    public Double getMergeCardPaymentAmount() {
        return mergeCardPaymentAmount;
    }

    public Double getMergeExpenseCardPaymentAmount() {
        return mergeExpenseCardPaymentAmount;
    }

    public Long getOperatorId() {
        return operatorId;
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

    public Double getPreAmount() {
        return preAmount;
    }

    /**
     * A boxed Boolean needs the get prefix under JavaBeans, because the is prefix is recognised
     * only for primitive boolean. Null here is a third state outside the two documented meanings.
     */
    public Boolean getPreDiscount() {
        return preDiscount;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public Long getSellerId() {
        return sellerId;
    }

    /**
     * Returns whatever integer was set, with no check that it is one of the listed source codes.
     */
    public Integer getSourceType() {
        return sourceType;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public List<Long> getUnifiedOrderIds() {
        return unifiedOrderIds;
    }

    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setAuthMethod(Byte authMethod) {
        this.authMethod = authMethod;
    }

    public void setChangeAmount(Double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setConsumerNumber(Integer consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public void setCustomerGiftTokenDTO(CustomerGiftTokenDTO customerGiftTokenDTO) {
        this.customerGiftTokenDTO = customerGiftTokenDTO;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerPhoneNumberOrIdNumber(String customerPhoneNumberOrIdNumber) {
        this.customerPhoneNumberOrIdNumber = customerPhoneNumberOrIdNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEraseAmount(Double eraseAmount) {
        this.eraseAmount = eraseAmount;
    }

    public void setExpenseCardSellerId(Long expenseCardSellerId) {
        this.expenseCardSellerId = expenseCardSellerId;
    }

    public void setGifttokenDTOList(List<ReceiptsOrderGifttokenDTO> gifttokenDTOList) {
        this.gifttokenDTOList = gifttokenDTOList;
    }

    public void setGoodsDTOList(List<ReceiptsOrderGoodsDTO> goodsDTOList) {
        this.goodsDTOList = goodsDTOList;
    }

    public void setGoodsDiscountTotalAmount(Double goodsDiscountTotalAmount) {
        this.goodsDiscountTotalAmount = goodsDiscountTotalAmount;
    }

    public void setGoodsVipPrice(Double goodsVipPrice) {
        this.goodsVipPrice = goodsVipPrice;
    }

    public void setIsPrepaidCardDiscount(Boolean isPrepaidCardDiscount) {
        this.isPrepaidCardDiscount = isPrepaidCardDiscount;
    }

    public void setMergeCardPaymentAmount(Double mergeCardPaymentAmount) {
        this.mergeCardPaymentAmount = mergeCardPaymentAmount;
    }

    public void setMergeExpenseCardPaymentAmount(Double mergeExpenseCardPaymentAmount) {
        this.mergeExpenseCardPaymentAmount = mergeExpenseCardPaymentAmount;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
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

    public void setPreAmount(Double preAmount) {
        this.preAmount = preAmount;
    }

    public void setPreDiscount(Boolean preDiscount) {
        this.preDiscount = preDiscount;
    }

    public void setReceivableAmount(Double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnifiedOrderIds(List<Long> unifiedOrderIds) {
        this.unifiedOrderIds = unifiedOrderIds;
    }
}
