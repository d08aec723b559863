/*
 * A serializable record of one balance change, with plain accessors and no logic. Every field is a
 * nullable wrapper or reference, and nothing here ties the amounts, ids and bank fields together.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 资金明细记录
 *
 */
public class CustomerCapitalBillDTO implements Serializable {

    /**
     * 账单ID
     */
    private Long id;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 余额
     */
    private Double balance;

    /**
     * 变动余额
     */
    private Double changeBalance;

    /**
     * 单据号
     */
    private Long tradeNo;

    /**
     * 单据类型
     */
    private Integer orderType;


    /**
     * 卖家Id
     */
    private Long sellerId;

    /**
     * 流水号
     */
    private String serialNumber;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 备注
     */
    private String description;


    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 提现银行名称
     */
    private String bankName;

    /**
     * 提现银行账号名称
     */
    private String bankAccountName;

    /**
     * 提现到银行卡号
     */
    private String toBankNo;

    /**
     * 手续费
     */
    private Double procedureFee;

    /**
     * 缩略图
     */
    private String logoImageUrl;

    /**
     * Balance and the other amounts are Double, so sums carry binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    public Double getBalance() {
        return balance;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * No sign rule is enforced, and nothing checks that the balance equals an earlier balance plus
     * this change.
     */
    public Double getChangeBalance() {
        return changeBalance;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so a caller that changes it changes
     * this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    /**
     * Only the number is held, and no type codes are defined here.
     */
    public Integer getOrderType() {
        return orderType;
    }

    /**
     * This is a Double, while CustomerCapitalDTO holds its fee as an Integer, so moving a value
     * between them needs a conversion.
     */
    public Double getProcedureFee() {
        return procedureFee;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * The bank fields are plain strings, with no format check on the account number.
     */
    public String getToBankNo() {
        return toBankNo;
    }

    /**
     * tradeNo is numeric while serialNumber is text, so leading zeros survive only in the serial
     * number.
     */
    public Long getTradeNo() {
        return tradeNo;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setChangeBalance(Double changeBalance) {
        this.changeBalance = changeBalance;
    }

    /**
     * Stores the caller's Date reference without copying it.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setProcedureFee(Double procedureFee) {
        this.procedureFee = procedureFee;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setToBankNo(String toBankNo) {
        this.toBankNo = toBankNo;
    }

    public void setTradeNo(Long tradeNo) {
        this.tradeNo = tradeNo;
    }
}
