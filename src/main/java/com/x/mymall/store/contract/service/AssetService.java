package com.x.mymall.store.contract.service;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.dto.CustomerGiftPackItemDTO;
import com.x.mymall.store.contract.dto.CustomerGiftPresentedDTO;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.x.mymall.store.contract.dto.CustomerPrepaidCardDTO;
import com.x.mymall.store.contract.dto.CustomerPrepaidCardSimpleDTO;
import com.x.mymall.store.contract.dto.GoodsDTO;
import com.x.mymall.store.contract.dto.PrepaidCardBillsDTO;
import com.x.mymall.store.contract.dto.TradeOrderDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AssetService {


	/**
	 * 获取用户的配额资产
	 * */
	CustomerAssetInfoDTO getMyAssetInfoInStore(Long customerId, Long storeId);
	
	/**
	 * 用户预付卡模块
	 * */
	
	/**
	 * 获取会员所有预付卡信息
	 * 
	 * @return 会员所有预付卡列表
	 * */
	List<CustomerPrepaidCardDTO> getMyPrepaidCardList();
	
	/**
	 * 获取用户门店预付卡信息
	 * @param storeId 门店Id
	 * @return CustomerPrepaidCardDTO 预付卡
	 * */
	CustomerPrepaidCardDTO getPrepaidCardInStore(long storeId);
	
	
	/**
	 * 获取预付卡列表
	 * @return 实体卡与预付卡基本信息集合
	 * */
	List<CustomerPrepaidCardSimpleDTO> getMyPrepaidCardSimpleList();
	
	
	/**
	 * 根据预付卡Id获取预付卡信息
	 * @param prepaidCardId预付卡Id
	 * @return CustomerPrepaidCardDTO预付卡
	 * 
	 * */
	CustomerPrepaidCardDTO getPrepaidCardInfo(long prepaidCardId);
	
	
	/**
	 * 根据预付卡Id获取预付卡充值规则
	 * @param prepaidCardId 预付卡Id
	 * @return 预付卡充值规则字符串
	 * */
	public List<String> getPrepaidRuleList(long prepaidCardId);
	
	
	/**
	 * 会员根据预付卡Id获取扣费列表
	 * @param prepaidCardId 预付卡Id
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return 预付卡扣费流水列表
	 * */
	public List<PrepaidCardBillsDTO> getPrepaidCardBillsList(long prepaidCardId,int pageNo,int pageSize);
	
	/**
	 * 根据预付卡Id获取支持门店列表
	 * @param prepaidCardId 预付卡Id
	 * @return 支持门店DTO列表
	 * */
	List<StoreDTO> getStoreListByPrepaidCard(long prepaidCardId);
	
	/**
	 * 根据预付卡Id获取订单列表
	 * @param prepaidCardId 预付卡Id
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return 订单列表
	 * */
	List<TradeOrderDTO> getTradeOrderListByPrepaidCard(long prepaidCardId, int pageNo, int pageSize);
	
	
	
	
	
	/**
	 * 
	 * 优惠券模块
	 * 
	 * */
	/**
	 * 获取用户的礼品券列表
	 * 
	 * @param status
	 *            区分有效和失败
	 * @return 示例：<br/>
	 *         0:已消耗<br/>
	 *         1:可使用<br/>
	 *         2:待支付<br/>
	 *         3:待发货<br/>
	 *         4:已确认收货<br/>
	 *         5:快递派送中<br/>
	 *         6:已过期<br/>
	 * 
	 * */
	List<CustomerGiftTokenDTO> getGiftTokenListForApp(int status, int pageNo, int pageSize,Integer useType);
	
	/**
	 * 用户在门店内查看优惠券
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param status 区分有效和失败
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return 示例：<br/>
	 *         0:已消耗<br/>
	 *         1:可使用<br/>
	 *         2:待支付<br/>
	 *         3:待发货<br/>
	 *         4:已确认收货<br/>
	 *         5:快递派送中<br/>
	 *         6:已过期<br/>
	 * 
	 * */
	public List<CustomerGiftTokenDTO> getGiftTokenListByCustomerInStore(Long customerId,Long storeId ,int status,int pageNo, int pageSize);
	
	/**
	 * 用户在门店实物商品优惠券列表
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param status 优惠券状态
	 * @param type 优惠券类型
	 * @param useType 使用范围
	 *        0:不限<br>
	 *        1-10:仅可使用门店<br>
	 *        11-100:仅可使用联合门店<br>
	 * @param page 页码
	 * @param rows 页容量
	 * @return List<GiftTokenDTO>优惠券
	 * */
	List<CustomerGiftTokenDTO> getGiftTokenListByUseType(Long customerId, Long storeId,int status, int type, int page,int rows,int useType);
	
	
	/**
	 * 会员可用优惠券使用范围总数统计
	 * @param customerId
	 * @param type
	 * @param status
	 * @param useType
	 * @return
	 */
	Integer getGiftTokenListByUseTypeCountV2(Long customerId, int type,int status,int useType);
	
	/**
	 * 用户在门店优惠券列表V2
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param status 优惠券状态
	 * @param useType 使用范围 <br>
	 *      0:不限<br>
	 * 		1-9:仅支持集团优惠券
	 * 		10-99:集团和联合门店优惠券<br>
	 * 		100-999:联合门店优惠券<br>
	 * 		1000:门店优惠券<br>
	 * @param page 页码
	 * @param rows 页容量
	 * @return List<CustomerGiftTokenDTO>优惠券
	 * */
	List<CustomerGiftTokenDTO> getGiftTokenListByCustomerInStoreV2(Long customerId,Long storeId ,int status,int useType,int page,int rows);
	
	/**
	 * 
	 * @param customerId
	 * @param status
	 * @param useType
	 * @return
	 */
	Integer getGiftTokenListByCustomerInStoreCountV2(Long customerId, int status, int useType);
	
	
	/**
	 * 用户在门店优惠券概况
	 * @param storeId 门店Id
	 * @param status 优惠券状态
	 * @return 优惠券数量
	 * */
	Integer getGiftTokenListByCustomerInStoreCount(Long storeId,int status);
	
	
	/**
	 * 根据优惠券Id获取门店列表
	 * @param giftTokenId 优惠券Id
	 * @return 支持门店DTO列表
	 * */
	List<StoreDTO> getStoreListByGiftToken(long giftTokenId);
	
	/**
	 * Takes only the coupon id. The GiftTokenManagedService method of the same name also takes a
	 * customerId. It returns nothing, so no result comes back to the caller.
	 */
	void setPreSelectedForGiftToken(Long giftTokenId);
	
	
	/**
	 * 根据商品Id获取门店列表
	 * @param goodsId 商品Id
	 * @return 支持门店DTO列表
	 * */
	List<StoreDTO> getStoreListByGiftGoodsId(long goodsId);
	
	/**
	 * 根据订单Id获取派发列表
	 * @param tradeOrderId 订单Id
	 * @return 优惠券列表
	 * */
	List<CustomerGiftTokenDTO> getGiftTokenListByTradeOrderId(long tradeOrderId);
		
	/**
	 * 获取优惠券
	 * @param giftTokenId 優惠券Id
	 * @return CustomerGiftTokenDTO
	 * */
	CustomerGiftTokenDTO getGiftToken(long giftTokenId);
	
	/**
	 * 查询会员的优惠券数量
	 * @param status 优惠券状态
	 * @param useType 使用范围
	 * @return 优惠券数量
	 * */
	Integer getGiftTokenListByCustomerCount(int status,Integer useType);
	
	/**
	 * 根据创建时间检测我的优惠券概况
	 * @return Map<String,Integer>,Key:time,cgt_count,gh_count,ph_count<br>
	 * 		   time:查询时间<br>
	 * 		   cgt_count:优惠券数量<br>
	 *         gh_count:优惠券核销数量<br>
	 * 		   ph_count:金币充值数量<br>
	 * */
	Map<String,Integer> checkMyAssetUpdate();
	
	/**
	 * 赠送商品券
	 * @param mobile 手机号码
	 * @param customerGiftTokenId 会员优惠券Id
	 * @return 商品券
	 * */
	CustomerGiftTokenDTO presentedGoodsTicket(String mobile, Long customerGiftTokenId);
	
	/**
	 * 查看用户赠送优惠劵纪录
	 * @return List<CustomerGiftPresentedDTO>
	 * */
	List<CustomerGiftPresentedDTO> getMySendGiftBag(int pageNo, int pageSize);
	
	/**
	 * 查看用户领取优惠劵纪录
	 * @return List<CustomerGiftPresentedDTO>
	 * */
	List<CustomerGiftPresentedDTO> getMyReceiveGiftBag(int pageNo, int pageSize);
	
	/**
	 * 获取会员门店消费过的商品
	 * */
	List<GoodsDTO> getGoodsListByTrade(long storeId,int pageNo, int pageSize);
	
	
	/**
	 * 通过customerId获取会员订单数量
	 * @param customerId 会员Id
	 * */
	Integer getCustomerOrderCountByCustomerId(Long customerId);
	
	
	/**
	 * 查看用户门店内的优惠券
	 * @return List<CustomerGiftTokenDTO>
	 * */
	List<CustomerGiftTokenDTO> getGiftTokenListInStore(long customerId,int pageNo, int pageSize);
	
	/**
	 * 获取订单
	 * @param tradeorderId 订单Id
	 * @return 商品订单
	 * */
	TradeOrderDTO getTradeOrderById(long tradeorderId);
	
	/**
	 * 获取会员订单列表
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return 订单列表
	 * */
	List<TradeOrderDTO> getTradeOrderListByCustomer(int pageNo, int pageSize);
	
	/**
	 * 获取会员在门店的订单列表
	 * @param storeId 门店Id
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return 订单列表
	 * */
	List<TradeOrderDTO> getTradeOrderListByCustomerInStore(long storeId, int pageNo, int pageSize);
	
	/**
	 * 查看我的优惠券列表
	 * @param type 类型
	 * @return 优惠券列表
	 * */
	List<CustomerGiftTokenDTO> getMyGiftTokenList(int type,int pageNo, int pageSize);
	
	/**
	 * 查看我的商品券列表
	 * @param type 类型
	 * @return 商品券列表
	 * */
	List<CustomerGiftTokenDTO> getMyGoodsTicketList(int type,int pageNo, int pageSize);
	
	/**
	 * 获取会员消费记录流水
	 * @param customerId 会员Id
	 * @param prepaidCardId 预付卡Id
	 * @param startTime 开始日期
	 * @param endTime 结束日期
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return PrepaidCardBillsDTO集合
	 * 
	 * */
	public List<PrepaidCardBillsDTO> getPrepaidCardBillListByCustomerId(Long customerId, Long prepaidCardId, Date startTime, Date endTime ,int pageNo,int pageSize);
	
	/**
	 * 商家获取预付卡消费流水
	 * @param sellerId 商家Id
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param pageNo 页码
	 * @param pageSize 页容量
	 * @return PrepaidCardBillsDTO集合
	 * */
	public List<PrepaidCardBillsDTO> getPrepaidCardBillListBySellerId(Long sellerId, Date startTime, Date endTime ,int pageNo,int pageSize);
	
	/**
	 * 获取全部商品优惠券
	 * 
	 * @param page
	 *            页码
	 * @param rows
	 *            页容量
	 * @param status
	 *            状态
	 * @return CustomerGiftTokenDTO集合
	 * */
	List<CustomerGiftTokenDTO> getAllTicketList(int page, int rows, int status);
	
	
	/**
	 * 获取会员用户卡券包
	 * @param page 页码
	 * @param size 页容量
	 * @return List<CustomerGiftPackItemDTO> 卡券包列表
	 * */
	List<CustomerGiftPackItemDTO> getCustomerGiftPackItemList(int page , int size);
	
	
}
