/*
 * Serializable bean for a customer's withdrawal bank card: bank name, card number, holder name and
 * an id. AppCustomerCapitalService's selectCustomerBankInfoList returns lists of it.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

/**
 * 会员提现银行卡
 */
public class CustomerBankInfoDTO implements Serializable {

    /**
     * The id is a boxed Long, so it can be null, unlike a primitive long.
     */
    private Long id;

    /** 开户银行 */
    private String bankName;

    /** 银行卡号 */
    private String bankNo;

    /** 持卡人 */
    private String bankAccountName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }
}
