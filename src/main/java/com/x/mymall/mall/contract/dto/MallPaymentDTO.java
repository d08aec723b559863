/*
 * Holds the payment result that payForMallOrder and payMallOrderForApp in MallOrderService return:
 * orderNumber, orderInfo, pay_info and subMchId, all plain Strings stored as given.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

public class MallPaymentDTO implements Serializable {

    private String orderNumber;
    private String orderInfo;
    /**
     * Named pay_info, so its accessors are getPay_info and setPay_info, and tools that derive
     * property names from accessors see pay_info, not payInfo.
     */
    private String pay_info;
    private String subMchId;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }
}
