/*
 * Describes one payment type entry tied to a sellerId: an id, a numeric flag with its flagName
 * text, a sortNo, a rate, a remark and a disabled marker. Only fields and accessors exist, so
 * nothing here keeps flags unique per seller or orders entries by sortNo.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

public class PaymentTypeDTO implements Serializable {

    private Long id;

    private Long sellerId;

    private Integer flag;

    private Integer sortNo;

    private String flagName;

    /**
     * rate is a String, so it is kept exactly as given and nothing here parses or range-checks it
     * as a number.
     */
    private String rate;

    private String remark;

    /**
     * A Boolean wrapper with three states: true, false, and null when never set. Unboxing a null
     * into a boolean throws NullPointerException.
     */
    private Boolean disabledOrNot;

    public Boolean getDisabledOrNot() {
        return disabledOrNot;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getFlagName() {
        return flagName;
    }

    public Long getId() {
        return id;
    }

    public String getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setDisabledOrNot(Boolean disabledOrNot) {
        this.disabledOrNot = disabledOrNot;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
