/*
 * Declares the mall order operations: creating orders in several variants, paying, cancelling,
 * reading one order and listing orders. Creation methods return a MallOrderDTO built from inputs
 * such as goodsId, quantity, receiverTel, paymentType or marketingId. Payment methods take the
 * order in three forms: payForMallOrder takes an order DTO plus payerOpenId, payOrderForPayType
 * takes an order ID, and payMallOrderForApp takes an order number. getOrderSearchCondition returns
 * the filter choices used when listing.
 */
package com.x.mymall.mall.contract.service;

import com.x.mymall.mall.contract.dto.MallOrderArgsDTO;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.dto.MallOrderSearchDTO;
import com.x.mymall.mall.contract.dto.MallPaymentDTO;

import java.util.List;

/**
 * Only signatures are declared here, so how quantity, status, type and time codes are checked is
 * left to the implementation. Paged listings take pageIndex and pageSize as Integer.
 * getMyMallOrderListInStoreForTypeList differs from getMyMallOrderListInStore by taking a List of
 * type codes instead of one type, and by ordering its parameters time, type, status rather than
 * status, type, time, so callers passing arguments by position must follow each method's own
 * order.
 */
public interface MallOrderService {

    /**
     * 支付商城订单，返回支付信息
     */
    MallPaymentDTO payForMallOrder(MallOrderDTO goodsInfo,String payerOpenId);

    /**
     * 根据订单ID作废订单
     */
    void cancelMallOrderByCustomer(Long mallOrderId,String cancelReason);


    /**
     * 创建空订单(需要指定支付方式)
     */
    MallOrderDTO createGifttokenOrderForPayType(Long goodsId,Integer quantity,Integer paymentType);

    /**
     * 获取储值卡微信二维码地址
     */
    public String getWXQRcodeUrl4PrepaidCard(Long goodsId);

    /**
     * 获取储值卡微信二维码地址（指定门店终端）
     */
    public String getWXQRcodeUrl4PrepaidCardV2(Long goodsId,String storeTerminal);


    /**
     * 创建空订单
     */
    MallOrderDTO createGifttokenOrder(Long goodsId,Integer quantity);

    /**
     * 创建0元购空订单
     */
    MallOrderDTO createFreeGifttokenOrder(Long goodsId);


    /**
     * 创建营销商品0元购空订单
     */
    MallOrderDTO createMarketingGoodsFreeGifttokenOrder(Long marketingGoodsId);

    /**
     * 通过商品ID创建空订单，并指定收货手机号
     */
    MallOrderDTO createPrepaidCardOrderByMobilePhoneNumber(Long goodsId,String receiverTel,Long marketingId);



    /**
     * 通过商品ID，创建空订单
     */
    MallOrderDTO createPrepaidCardOrder(Long goodsId,Long marketingId);


    /**
     * 通过商品ID创建空订单，并指定收货手机号
     */
    MallOrderDTO createGifttokenOrderByMobilePhoneNumber(Long goodsId, Integer quantity,String receiverTel);

    /**
     * 创建空订单，并指定收货手机号及支付方式
     */
    MallOrderDTO createGifttokenOrderByMobilePhoneNumberForPayType(Long goodsId, Integer quantity,String receiverTel,Integer paymentType);



    /**
     * 创建空订单
     */
    MallOrderDTO createMallOrder(MallOrderArgsDTO mallOrderArgs);

    /**
     * 根据订单号及支付方式，获取付款信息
     */
    MallPaymentDTO payMallOrderForApp(String orderNo, Integer paymentType);



    /**
     * 根据订单ID，及支付方式，支付订单
     */
    MallOrderDTO payOrderForPayType(Long mallOrderId, Integer paymentType);

    /**
     * 根据商城订单ID获取订单信息
     */
    MallOrderDTO getMallOrderInfoById(Long mallOrderId);

    /**
     * 获取订单列表
     */
    List<MallOrderDTO> getMyMallOrderList(Integer pageIndex, Integer pageSize);

    /**
     * 通过店铺查看订单列表
     */
    List<MallOrderDTO> getMyMallOrderListInStore(Long storeId, Integer pageIndex, Integer pageSize,Integer status,Integer type,Integer time);

    /**
     * 通过店铺查看订单列表
     */
    List<MallOrderDTO> getMyMallOrderListInStoreForTypeList(Long storeId, Integer pageIndex, Integer pageSize, Integer time, List<Integer> type, Integer status);

    /**
     * 根据订单号获取订单基本信息
     */
    MallOrderDTO getMallOrderInfoByOrderNo(String orderNoXJ);

    /**
     * 订单查询筛选信息
     */
    MallOrderSearchDTO getOrderSearchCondition();

    /**
     * APP创建订单
     */
    MallOrderDTO createMallOrderForApp(List<MallOrderGoodsDTO> goods, Integer sumAmount, Long sellerId, Long storeId);

}
