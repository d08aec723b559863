/*
 * Holds four String values for a payment: an order number, payment info text, order info text and
 * a sub-merchant id. The payment info field keeps its underscore, so its accessors are getPay_info
 * and setPay_info, and bean tools see a property named pay_info.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

public class UnifyPaymentDTO implements Serializable{
    private String orderNumber;
    private String pay_info;
    private String orderInfo;
    private String subMchId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
