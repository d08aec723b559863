package com.x.mymall.store.service;

import com.x.mymall.account.model.CustomerEntity;
import com.x.mymall.store.model.CustomerGiftTokenEntity;
import com.x.mymall.store.model.CustomerStoreEntity;
import com.x.mymall.store.model.custom.CustomerAssetInfo;
import com.x.mymall.store.model.custom.CustomerGiftPackItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * getCustomerAssetInfoInStore is overloaded as (Long customerId, Long, Long) and (String mobile,
 * Long, Long), so a bare null first argument does not compile. getNewGiftTokenCount ends in a
 * varargs fagType that may be called with no values; it then arrives as an empty array.
 */
public interface CustomerAssetService {
	
	/**
	 * 获取会员用户卡券包
	 * @param customerId 会员Id
	 * @param page 页码
	 * @param size 页容量
	 * @return CustomerGiftPackItem 列表
	 * */
	List<CustomerGiftPackItem> getCustomerGiftPackItemList(long customerId , int page ,int size);
	
	
	/**
	 * 获取会员订单数量
	 * @param storeId 门店Id
	 * @param customerId 会员Id
	 * */
	public Integer getCustomerOrderCountByCustomerId(Long customerId,Long storeId,Long sellerId);
	/**
	 * 获取会员订单总金额
	 * @param customerId 会员Id
	 * */
	public BigDecimal getCustomerOrderTotalAmountByCustomerId(Long customerId, Long storeId, Long sellerId);
	
	public CustomerGiftTokenEntity getCustomerGiftTokenByCgtId(Long id);
	
	
	/**
	 * Parameters run storeId, customerId, sellerId here, while the neighbouring order queries put
	 * customerId first. All three are Long, so swapped arguments compile. This method returns
	 * Double, whereas getCustomerOrderTotalAmountByCustomerId returns BigDecimal.
	 */
	Double getCustomerTradeMoneyByCustomerId(Long storeId, Long customerId, Long sellerId);
	
	
	/**
	 * 获取用户在门店的资产概况
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * */
	CustomerAssetInfo getCustomerAssetInfoInStore(Long customerId, Long storeId,Long sellerId);
	
	/**
	  * 新接口调整
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param customerInfo 会员
	 * @return
	 */
	CustomerAssetInfo getCustomerAssetInfo(Long customerId,Long storeId,CustomerEntity customerInfo);
	
	/**
	 * 获取用户在门店的资产概况
	 * @param mobile 手机号码
	 * @param storeCode 门店Id
	 * @param sellerId 商户Id
	 * */
	CustomerAssetInfo getCustomerAssetInfoInStore(String mobile, Long storeCode,Long sellerId);
	
	/**
	 * 获取会员在门店资产的查询信息
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param sellerId 商户Id
	 * */
	CustomerStoreEntity getCustomerStoreForAssetByCriteria(Long customerId, Long storeId, Long sellerId);
	
	/**
	 * 门店设置会员备注
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @param remark 备注
	 * */
	public void setCustomerInfoRemark(Long customerId, Long storeId, String remark);
	/**
	 * Same signature as setCustomerInfoRemark; the two are told apart only by name.
	 */
	public void setCustomerInfoRemarkV2(Long customerId, Long storeId, String remark);
	/**
	 * 商家签到
	 * @param mobile 手机号码
	 * @param storeCode 门店编码
	 * @param venderId 商户Id
	 * */
	public void setSign(String mobile, String storeCode, String venderId);
	
	/**
	 * 验证是否违规二次签到
	 * @param customerId 会员Id
	 * @param storeCode 门店编码
	 * @param venderId 商户Id
	 * @param timePeroid 时间段
	 * */
	public Boolean isSign(Long customerId, String storeCode, String venderId, Integer timePeroid);
	/**
	 * Overload keyed by a numeric storeId instead of the storeCode and venderId strings.
	 * timePeroid is a boxed Integer.
	 */
	public Boolean isSign(Long customerId, Long storeId, Integer timePeroid);
	
	/**
	 * 获取会员新增优惠券数量
	 * */
	public int getNewGiftTokenCount(Long sellerId, Date date,Integer type,Integer... fagType);
	
	/**
	 * 获取会员新增预付卡数量
	 * */
	public int getNewPrepaidCardCount(long sellerId, Date date);
	
	/**
	 * 获取会员新增返现条数
	 * */
	public int getNewCashbackCount(long sellerId, Date date);
	
	
}
