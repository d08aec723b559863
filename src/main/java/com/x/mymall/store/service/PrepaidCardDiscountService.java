/*
 * Declares the discount operations attached to prepaid cards. Queries return custom discount
 * entities, either looked up by card or customer and store, or matched by example criteria with
 * separate count methods. Updates adjust discount counts, disable a single discount, or roll back
 * discounts by trade order id. Issuing methods take a trade order id, one discount template and a
 * list of card ids, and return a map of results for that batch.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.PrepaidCardDiscountInfoEntity;
import com.x.mymall.store.model.PrepaidCardDiscountInfoEntityExample;
import com.x.mymall.store.model.custom.PrepaidCardDiscountInfoCustomEntity;
import com.x.mymall.store.model.custom.PrepaidCardDiscountInfoCustomExample;

import java.util.List;
import java.util.Map;

public interface PrepaidCardDiscountService {

	/**
	 * Both ids are primitive, so a caller holding a null Long fails with a NullPointerException
	 * while unboxing, before the call is made; the available-discount query below takes boxed ids
	 * instead.
	 */
	List<PrepaidCardDiscountInfoCustomEntity> getDiscountInfoForPrepaidCard(long prepaidCardId, long storeId);

	List<PrepaidCardDiscountInfoCustomEntity> getDiscountListByExample(
			PrepaidCardDiscountInfoCustomExample example);

	/**
	 * The two count methods have different names because they take different example types: this
	 * one takes the generated entity example, and the 2 variant takes the custom example used by
	 * the list queries.
	 */
	int getDiscountCountByExample(PrepaidCardDiscountInfoEntityExample example);

	int getDiscountCountByExample2(PrepaidCardDiscountInfoCustomExample example);

	/**
	 * 获取指定会员卡在指定店铺可使用的优惠信息列表。
	 * @param prepaidCardId
	 * @param storeId
	 */
	List<PrepaidCardDiscountInfoCustomEntity> getAvailableDiscountInfoForPrepaidCard(Long prepaidCardId, Long storeId);

	List<PrepaidCardDiscountInfoCustomEntity> getDiscountListByStoreId2(PrepaidCardDiscountInfoCustomExample example);
	
	PrepaidCardDiscountInfoEntity getDiscountByPrepaidCardInStore(long prepaidCardId, long storeId, long discountId);
	
	PrepaidCardDiscountInfoEntity getDiscountByCustomerInStore(long customerId, long storeId, long discountId);

	/**
	 * Overloaded with the entity-based version below: this one identifies the target by customer
	 * and store ids, while the other takes a discount entity already in hand.
	 */
	void addDiscountCount(long customerId, long storeId, int count);
	
	void addDiscountCount(PrepaidCardDiscountInfoEntity discountInfoEntity, int count);

	void rollBackDiscount(Long tradeOrderId);

	void disabledDiscount(long discountId);

	/**
	 * Returns a map of strings, whereas the array variant below returns a map of object lists for
	 * the same arguments.
	 */
	Map<String, String> addDiscount(long tradeOrderId, PrepaidCardDiscountInfoEntity discount,
			List<Long> prepaidCardIds);

	/**
	 * 为多张会员卡发放优惠券
	 * @param tradeOrderId
	 * @param discount
	 * @param prepaidCardIds
	 */
	Map<String, List<Object>> addDiscountArray(long tradeOrderId, PrepaidCardDiscountInfoEntity discount,
			List<Long> prepaidCardIds);
	
	/**
	 * 获取指定会员在指定店铺的优惠券列表
	 * @param customerId
	 * @param storeId
	 * @param page
	 * @param limit
	 */
	List<PrepaidCardDiscountInfoCustomEntity> getDiscountInStore(long customerId, long storeId, int page, int limit);

}
