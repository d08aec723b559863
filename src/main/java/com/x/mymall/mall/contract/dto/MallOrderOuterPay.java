/*
 * Returns payment-start results to the page: the order's id and number, plus the strings a payment
 * channel handed back, such as a pay payload, a QR code link, an amount, a trade number and result
 * codes. Every field but orderId is a String, and nothing here parses, checks or links them.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * 返回页面前端的信息
 */
public class MallOrderOuterPay implements Serializable {
    /**
     * 订单号
     */
    private Long orderId;
    /**
     * 商城订单编号
     */
    private String orderNo;
    /**
     * 微信的实际支付的内容
     */
    private String wxPayInfo;

    /**
     * 支付宝支付订单号
     */
    private String alipayOrderNum;

    /**
     * 共用的错误信息
     */
    private String err_code;

    /**
     * 共用的返回码
     */
    private String resultCode;


    /**
     * 微信返回二维码支付
     */
    private String code_url;
    /**
     * 返回的金额信息
     */
    private String total_fee;
    /**
     * 凭证
     */
    private String trade_no;
    /**
     * 微信副商户
     */
    private String subMechtId;

    /**
     * return_code
     */
    private String return_code;

    /**
     * return_msg
     */
    private String return_msg;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The Long id and the String orderNo both identify the order and are set separately, so
     * nothing keeps them pointing at the same order.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getWxPayInfo() {
        return wxPayInfo;
    }

    public void setWxPayInfo(String wxPayInfo) {
        this.wxPayInfo = wxPayInfo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The underscores in the field names carry over into the getter names, so bean-based
     * serializers derive property names such as code_url and total_fee.
     */
    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    /**
     * The amount stays a String; any arithmetic needs parsing by the caller, which must also
     * handle a null or non-numeric value.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getSubMechtId() {
        return subMechtId;
    }

    public void setSubMechtId(String subMechtId) {
        this.subMechtId = subMechtId;
    }

    /**
     * Set independently of resultCode, so a reader checking for success must look at whichever of
     * the two the filler set.
     */
    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getAlipayOrderNum() {
        return alipayOrderNum;
    }

    public void setAlipayOrderNum(String alipayOrderNum) {
        this.alipayOrderNum = alipayOrderNum;
    }

    /**
     * The return code and message are separate from resultCode and err_code, and nothing here
     * copies one into another.
     */
    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
