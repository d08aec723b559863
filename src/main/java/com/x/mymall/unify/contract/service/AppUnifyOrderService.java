package com.x.mymall.unify.contract.service;

import com.x.mymall.receipts.contract.dto.ChannelPayDTO;
import com.x.mymall.receipts.contract.dto.ChannelPayResultDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderQueryDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPaymentDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;
import com.x.mymall.unify.contract.dto.UnifySecureCodeDTO;

import java.util.Date;
import java.util.List;

/**
 * 订单相关Service
 */
public interface AppUnifyOrderService {


    /**
     *计算出同城购订单金额(配送模式)
     * @param unifyOrderSubmitDTO
     * @return
     */
    UnifyOrderSubmitDTO calculateUnifyOrderForAPP(UnifyOrderSubmitDTO unifyOrderSubmitDTO);

    /**
     * 取消同城购订单
     * @param orderId
     */
    void cancelUnifyOrderById(Long orderId);

    /**
     * 渠道支付
     * @param channelPayDTO
     * @return
     */
    ChannelPayResultDTO channelPay(ChannelPayDTO channelPayDTO);

    /**
     * 核对同城购订单
     * @param unifyOrderNum
     * @param storeId
     * @return
     */
    UnifyOrderDTO checkGoodsByBarcode(String unifyOrderNum,Long storeId);

    /**
     * 根据商品条码转换订单
     * @param id
     * @param orderId
     * @param barcode
     */
    void convertOrderByGoodsBarcode(Long id, Long orderId, String barcode);

    /**
     * 通过商品的条码生成订单
     * @param unifyOrderNum
     * @param barcode
     */
    void convertUnifyPreSaleGoods(String unifyOrderNum, String barcode);

    /**
     * 创建同城购现金订单
     * @param unifyOrderSubmitDTO
     * @return
     */
    UnifyOrderDTO createUnifyOrderForAPP(UnifyOrderSubmitDTO unifyOrderSubmitDTO);

    /**
     * 结束核对
     * @param unifyOrderId
     * @return
     */
    Integer finishCheckGoods(Long unifyOrderId);

    /**
     * 完成配送订单
     * @param unifyOrderId
     */
    void finishDisributionOrder(Long unifyOrderId);

    /**
     * 结束异常核对
     * @param unifyOrderId
     * @param type
     */
    void finishExceptionCheckGoods(Long unifyOrderId, Integer type);

    /**
     * 配货完成
     * @param orderId
     */
    void finishPickOrder(Long orderId);


    /**
     * 完成同城自提单
     * @param orderId
     * @param pickSecureCode
     */
    void finishSelfOrder(Long orderId, String pickSecureCode);

    /**
     * 完成同城购订单支付
     * @param unifyOrderNum
     * @param payType
     * @return
     */
    UnifyOrderDTO finishUnifyOrderForApp(String unifyOrderNum, Integer payType,String tradeNum,Double tradeTotal);

    /**
     * 获取订单的安全码
     * @param unifyOrderSubmitDTO
     * @return
     */
    UnifySecureCodeDTO getSecureCodeForOrder(UnifyOrderSubmitDTO unifyOrderSubmitDTO);

    /**
     * 获取同城购订单列表
     * @param orderNum
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    List<UnifyOrderDTO> getUnifyCheckOrderList(String orderNum,int pageNum,int pageSize,int status);

    /**
     * 获取配送订单列表
     * @param orderNum
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    List<UnifyOrderDTO> getUnifyDisriOrderList(String orderNum,int pageNum,int pageSize,int status);

    /**
     * 通过id获取订单
     * @param orderId
     * @return
     */
    UnifyOrderDTO getUnifyOrderByOrderId(Long orderId);


    /**
     * 通过订单号获取订单
     * @param unifyOrderNum
     * @return
     */
    UnifyOrderDTO getUnifyOrderByOrderNum(String unifyOrderNum);

    /**
     * 获取同城购订单列表
     * @param pageNum
     * @param pageSize
     * @param buyerId
     * @return
     */
    List<UnifyOrderDTO> getUnifyOrderList(Integer pageNum,int pageSize,int buyerId);

    /**
     * 获取同城购订单列表
     *
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    List<UnifyOrderDTO> getUnifyPickOrderList(String orderNum, int pageNum, int pageSize, int status);

    /**
     * 根据条件获取订单列表
     * @param unifyOrderNum
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    List<UnifyOrderDTO> getUnifySelfOrderList(String unifyOrderNum,int pageNum,int pageSize,int status);

    /**
     * 同城购支付订单
     * @param unifyOrderNum
     * @param payType
     * @return
     */
    UnifyPaymentDTO payUnifyOrderForApp(String unifyOrderNum, Integer payType);

    /**
     * 根据商品条码拣货
     * @param barcode
     * @param orderId
     */
    UnifyOrderDTO pickGoodsByBarcode(String barcode, Long orderId);

    /**
     * 打印配送订单
     * @param id
     */
    void printDeliverOrder(Long id);

    /**
     * 打印门店的当天完成的同城订单
     * @param storeId
     * @param sellerId
     * @param day
     */
    void printFinishUnifyOrderByDay(Long storeId, Long sellerId, Date day);

    /**
     * 打印拣货单
     * @param orderId
     */
    void printPickGoods(Long orderId);

    /**
     * Looks up an order by external trade number. payType is a Long here, while other methods in
     * this interface take it as Integer, so convert before calling. isAlipayFront is a primitive
     * boolean and cannot be null.
     */
    UnifyOrderDTO queryOrderByPayOrder(String outTradeNo,boolean isAlipayFront, Long payType);


    /**
     * 通过安全码获取同城购订单
     * @param unifySecureCode
     * @return
     */
    UnifyOrderDTO queryOrderBySecureCode(String unifySecureCode);

    /**
     * 扫入配送单据
     * @param serialNum
     * @return
     */
    UnifyOrderDTO scanDisributionOrderBySerial(String serialNum);

    /**
     * buyerId is Integer and storeId is a String here, unlike the Long ids used elsewhere.
     * pageSize comes before pageNum, and both are int, so swapped arguments compile without error.
     */
    List<UnifyOrderDTO> selectUnifyOrderForPointB(Integer buyerId, String storeId, int pageSize, int pageNum);

    /**
     * Keyed by store rather than buyer: storeId is Integer and sellerId is a String. pageSize
     * again precedes pageNum, the reverse of most list methods in this interface.
     */
    List<UnifyOrderDTO> selectUnifyOrderForPointC(Integer storeId, String sellerId, int pageSize, int pageNum);

    /**
     * 获取同城购订单列表
     * @param unifyOrderQueryDTO
     * @return
     */
    UnifyOrderQueryDTO selectUnifyOrderList(UnifyOrderQueryDTO unifyOrderQueryDTO);

    /**
     * Returns a single pre-sale record for one order number. selectUnifyPreSaleOrder returns a
     * paged list instead.
     */
    UnifyPreSaleRecordDTO selectUnifyPreSaleByOrderNum(String unifyOrderNum);

    /**
     * 同城预售单
     * @param pageNum
     * @param pageSize
     * @param goodsStatus
     * @return
     */
    List<UnifyPreSaleRecordDTO> selectUnifyPreSaleOrder(Integer pageNum, String status, int pageSize, int goodsStatus);

    /**
     * 开始核对
     * @param unifyOrderId
     */
    void startCheckGoods(Long unifyOrderId);

    /**
     * 开始配送
     * @param id
     */
    void startDisributionOrder(Long id);

    /**
     * 开始异常核对
     * @param unifyOrderId
     */
    void startExceptionCheckGoods(Long unifyOrderId);

    /**
     * 开始配货
     * @param orderId
     */
    void startPickingGoods(Long orderId);
    /**
     * Finds an order by trade number alone, without the pay type or the front-end flag that
     * queryOrderByPayOrder takes.
     */
    UnifyOrderDTO  watchOrderWithTradeNum(String tradeNum);

}
