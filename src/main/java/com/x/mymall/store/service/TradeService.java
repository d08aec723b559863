/*
 * Declares consumption order services. Three createConsumeOrderBySeller overloads build an order
 * from goods, gift token ids, amounts and a pay type. They differ in whether an external number,
 * intendWayMode and isOnline flag are passed, and in where isRefund and storeId fall. Other
 * methods revoke orders, send verification codes, list orders per customer, store, seller or
 * employee, and produce member trade statistics as list-and-count pairs.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.TradeGoodsEntity;
import com.x.mymall.store.model.TradeOrderEntityExample;
import com.x.mymall.store.model.custom.CustomerGiftTokenExEntity;
import com.x.mymall.store.model.custom.CustomerTradeCountEntity;
import com.x.mymall.store.model.custom.CustomerTradeSummaryEntity;
import com.x.mymall.store.model.custom.TradeOrderExEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 消费服务。
 */
public interface TradeService {

	/**
	 * 生成消费单。
	 *
	 * @param orderNo 订单号。
	 * @param externalNo 外部订单号。
	 * @param sellerId 商家id。
	 * @param customerId 客户id。
	 * @param goods 商品列表。
	 * @param giftTokenIds 优惠券列表。
	 * @param totalAmount 订单总额。
	 * @param discountAmount 折扣额。
	 * @param payAmount 支付额。
	 * @param payType 支付类型。
	 * @param isRefund
	 * @param storeId
	 */
	TradeOrderExEntity createConsumeOrderBySeller(String orderNo, String externalNo, Long sellerId, Long customerId,
			List<TradeGoodsEntity> goods, List<Long> giftTokenIds, Double totalAmount, Double discountAmount,
			Double payAmount, int payType, Boolean isRefund, Long storeId);

	/**
	 * 生成消费单。
	 *
	 * @param orderNo 订单号。
	 * @param sellerId 商家id。
	 * @param customerId 客户id。
	 * @param goods 商品列表。
	 * @param giftTokenIds 优惠券列表。
	 * @param totalAmount 订单总额。
	 * @param discountAmount 折扣额。
	 * @param payAmount 支付额。
	 * @param payType 支付类型。
	 * @param storeId
	 * @param isRefund
	 * @param intendWayMode
	 * @param isOnline
	 */
	TradeOrderExEntity createConsumeOrderBySeller(String orderNo, Long sellerId, Long customerId,
			List<TradeGoodsEntity> goods, List<Long> giftTokenIds, Double totalAmount, Double discountAmount,
			Double payAmount, int payType, Long storeId, Boolean isRefund, String intendWayMode, boolean isOnline);

	/**
	 * 生成消费单。
	 *
	 * @param orderNo
	 * @param sellerId
	 * @param customerId
	 * @param goods
	 * @param giftTokenIds
	 * @param totalAmount
	 * @param discountAmount
	 * @param payAmount
	 * @param payType
	 * @param isRefund
	 * @param storeId
	 * @param intendWayMode
	 */
	TradeOrderExEntity createConsumeOrderBySeller(String orderNo, Long sellerId, Long customerId,
			List<TradeGoodsEntity> goods, List<Long> giftTokenIds, Double totalAmount, Double discountAmount,
			Double payAmount, int payType, Boolean isRefund, Long storeId, String intendWayMode);

	/**
	 * 撤销消费订单。
	 *
	 * @param tradeOrderId 消费订单id。
	 * @param reason 撤销事由。
	 * @param operatorId
	 */
	void revokeTradeOrder(Long tradeOrderId, String reason, Long operatorId);

	/**
	 * needPay is a primitive double and type an int code, so neither can be null.
	 */
	void sendTradeOrderVerifyCode(Long customerId, Long groupPoolId, String verifyCode, double needPay,
			int type);

	List<CustomerGiftTokenExEntity> getGiftTokenListByTradeOrderId(long tradeOrderId);

	List<TradeOrderExEntity> getTradeOrderListByCustomer(long customerId, int page, int limit);

	/**
	 * The two-argument overload below takes customerId before tradeOrderId. Both are long, so
	 * swapped arguments still compile.
	 */
	TradeOrderExEntity getTradeOrderById(long tradeOrderId);

	TradeOrderExEntity getTradeOrderById(long customerId, long tradeOrderId);

	/**
	 * Takes customerId then storeId, while getTradeOrderListByStore below takes storeId then
	 * customerId. The types match, so mixing the two orders still compiles.
	 */
	List<TradeOrderExEntity> getTradeOrderListByCustomerInStore(long customerId, long storeId, int page, int limit);
	
	List<TradeOrderExEntity> getTradeOrderListByStore(long storeId, long customerId, int page, int limit);
	
	List<TradeOrderExEntity> getTradeOrderListBySeller(long sellerId, int page, int limit);
	
	/**
	 * The count method below lacks page, limit, sortId and search, and moves groupId last. A total
	 * from it therefore cannot reflect a search string or sort passed here.
	 */
	List<CustomerTradeCountEntity> getMemberList(Long sellerId, Long storeId, Integer page, Integer limit, Integer tradeCountStart, Integer tradeCountEnd, Integer groupId, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate, Boolean containNoConsumption, Integer sortId, String search);

	Integer getMemberListCount(Long sellerId, Long storeId, Integer tradeCountStart,
							   Integer tradeCountEnd, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate,
							   Boolean containNoConsumption, Integer groupId);

	/**
	 * tradeTotalStart is a Double, while the member list filters use BigDecimal amount bounds.
	 */
	List<CustomerTradeSummaryEntity> getCustomerTradeSummaryInfo(Long sellerId, Long storeId, Date startDate,
			Date endDate, Double tradeTotalStart, Integer customerLabel);

	List<TradeOrderExEntity> getTradeOrderListForEmployee(Long employeeId, Long storeId, int page, int limit);
	
	/**
	 * Same shape as getMemberList, but isQueryCurrentDay replaces containNoConsumption; the count
	 * below again omits paging, sort and search.
	 */
	List<CustomerTradeCountEntity> getTodayMemberList(Long sellerId, Long storeId, Integer page, Integer limit, Integer tradeCountStart, Integer tradeCountEnd, Integer groupId, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate, Boolean isQueryCurrentDay, Integer sortId, String search);

	Integer getTodayMemberListCount(Long sellerId, Long storeId, Integer tradeCountStart,
									Integer tradeCountEnd, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate,
									Boolean isQueryCurrentDay, Integer groupId);

	/**
	 * Same signature as the today-member list. Its count below follows the same reduced parameter
	 * order.
	 */
	List<CustomerTradeCountEntity> getTodayOldMemberList(Long sellerId, Long storeId, Integer page, Integer limit, Integer tradeCountStart, Integer tradeCountEnd, Integer groupId, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate, Boolean isQueryCurrentDay, Integer sortId, String search);

	Integer getTodayOldMemberListCount(Long sellerId, Long storeId, Integer tradeCountStart,
									   Integer tradeCountEnd, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate,
									   Boolean isQueryCurrentDay, Integer groupId);

	/**
	 * Takes customerId then storeId as primitives, with page and limit.
	 */
	List<TradeOrderExEntity> getTradeOrderListByPrepaidCard(long customerId, long storeId, int page, int limit);

	/**
	 * The _v2 list and count have signatures identical to the older today-old-member pair, so
	 * callers choose between them by name only.
	 */
	List<CustomerTradeCountEntity> getTodayOldMemberList_v2(Long sellerId, Long storeId, Integer page, Integer limit, Integer tradeCountStart, Integer tradeCountEnd, Integer groupId, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate, Boolean isQueryCurrentDay, Integer sortId, String search);

	Integer getTodayOldMemberListCount_v2(Long sellerId, Long storeId, Integer tradeCountStart,
										  Integer tradeCountEnd, BigDecimal amountTotalStart, BigDecimal amountTotalEnd, Date startDate, Date endDate,
										  Boolean isQueryCurrentDay, Integer groupId);

	/**
	 * List and count share one example type, so the same criteria object can be passed to both.
	 */
	List<TradeOrderExEntity> getTradeOrderListBySearch(TradeOrderEntityExample example);

	Integer getTradeOrderListBySearchCount(TradeOrderEntityExample example);
}
