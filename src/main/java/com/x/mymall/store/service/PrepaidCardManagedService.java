/*
 * Declares prepaid card management for sellers and stores. It covers card definitions (query,
 * rename, public setup, update), customer card lists with matching count methods, issuing cards to
 * customers, and recharge rules and applicable stores per card or definition. It also covers
 * balance and trade-info updates and expense card activity and balance. List and count methods
 * share argument lists, so one set of criteria can drive both a page and its total.
 */
package com.x.mymall.store.service;

import com.x.mymall.account.model.CustomerEntityExample;
import com.x.mymall.account.model.StoreEntity;
import com.x.mymall.store.model.CustomerPrepaidCardEntityExample;
import com.x.mymall.store.model.CustomerStoreEntityExample;
import com.x.mymall.store.model.PrepaidCardDefEntity;
import com.x.mymall.store.model.PrepaidCardDefEntityExample;
import com.x.mymall.store.model.PrepaidRuleEntity;
import com.x.mymall.store.model.custom.CustomerExpenseCardActivityEntity;
import com.x.mymall.store.model.custom.CustomerInStoreEntity;
import com.x.mymall.store.model.custom.CustomerPrepaidCardExEntity;
import com.x.mymall.store.model.custom.PrepaidCardDefExEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface PrepaidCardManagedService {

	List<PrepaidCardDefExEntity> getPrepaidCardDefListByExample(PrepaidCardDefEntityExample example);

	Integer getPrepaidCardDefListCountByExample(PrepaidCardDefEntityExample example);

	/**
	 * filterAuthority is a boxed Boolean, so null is a possible third value alongside true and
	 * false, and userId and storeId accompany it.
	 */
	List<CustomerPrepaidCardExEntity> getPrepaidCardCustomerList(CustomerPrepaidCardEntityExample example,
																 Boolean filterAuthority, Long userId, Long storeId);

	/**
	 * Takes the same four arguments as the list method above, so passing identical criteria keeps
	 * the total consistent with the listed rows.
	 */
	int getPrepaidCardCustomerCount(CustomerPrepaidCardEntityExample example, Boolean filterAuthority, Long userId,
									Long storeId);

	CustomerPrepaidCardExEntity getPrepaidCardInfo(Long customerId, Long prepaidCardId);

	CustomerPrepaidCardExEntity getPrepaidCardByCustomerInStore(Long customerId, Long storeId);

	List<PrepaidCardDefExEntity> getPrepaidCardDefRecommendListByExample(PrepaidCardDefEntityExample example,
																		 Long customerId);

	List<PrepaidCardDefEntity> getDefByStore(Long storeId);

	PrepaidCardDefEntity getDefByPrepaid(Long prepaidCardId);

	/**
	 * Page and limit are boxed Integers, so null can reach the implementation.
	 */
	List<PrepaidCardDefEntity> getAdPrepaidCardDefList(List<Long> cardTypeList, Integer page, Integer limit);

	PrepaidCardDefEntity getDefBySellerId(Long sellerId);

	/**
	 * Returns the definition entity, so the caller gets the renamed record back rather than only a
	 * success flag.
	 */
	PrepaidCardDefEntity changePrepaidCardName(Long prepaidCardDefId, String name);

	/**
	 * 获取指定商户下指定手机号和卡名称的的模糊查询储值/预售卡会员列表，并根据卡类型区分。
	 * @param params
	 */
	List<CustomerPrepaidCardExEntity> getCustomerPrepaidCardListInSellerByLikeParams(Map<String, Object> params);

	/**
	 * 商户对指定会员发放储值/预售卡。
	 * @param customerId
	 * @param prepaidCardDefId
	 * @param inputUserId
	 * @param sellerId
	 */
	Boolean generatePrepaidCardForCustomerInSeller(Long customerId, Long prepaidCardDefId,
																		   Long inputUserId, Long sellerId);

	/**
	 * 商户设置公共储值卡
	 * @param sellerId
	 * @param prepaidCardDef
	 */
	PrepaidCardDefEntity settingsPublicPrepaidCardDef(Long sellerId, PrepaidCardDefEntity prepaidCardDef);

	/**
	 * Rules can be fetched by a customer's card id here or by definition id below; the store
	 * lookups at 144 and 146 follow the same pairing.
	 */
	List<PrepaidRuleEntity> getPrepaidRuleListByPrepaid(Long prepaidCardId);
	
	List<PrepaidRuleEntity> getPrepaidRuleListByPrepaidDef(Long prepaidCardDefId);
	
	void addOrUpdatePrepaidRule(PrepaidRuleEntity prepaidRule);
	
	List<StoreEntity> getStoreListByPrepaid(Long prepaidCardId);

	List<StoreEntity> getStoreListByPrepaidDef(Long prepaidCardDefId);
	
	/**
	 * Three trade-info updates share the trade order and card ids; the last-trade-time overloads
	 * differ only in whether the caller supplies the time as a Date.
	 */
	void updatePrepaidCardTradeInfo(Long tradeOrderId, Long prepaidCardId);
	
	void updatePrepaidCardTradeInfoForLastTradeTime(Long tradeOrderId, Long prepaidCardId);
	
	void updatePrepaidCardTradeInfoForLastTradeTime(Long tradeOrderId, Long prepaidCardId, Date lastTradeTime);
	
	void updateCustomerStoreUpdateTime(Long customerId, Long storeId, Long sellerId);
	
	/**
	 * 更新会员储值卡余额。
	 * @param prepaidCardId 会员储值卡id。
	 * @param prepaidBalance 储值卡消费金额。
	 * @param giftBalance 赠送储值卡消费金额。
	 */
	void updatePrepaidCardBalance(Long prepaidCardId, BigDecimal prepaidBalance, BigDecimal giftBalance);
	
	/**
	 * Returns an int, unlike the selective update below, which returns nothing and picks its
	 * target rows through an example.
	 */
	int updatePrepaidCardDef(PrepaidCardDefEntity pcDefEntity);
	
	void updatePrepaidCardDefBySelective(PrepaidCardDefEntity pcDef, PrepaidCardDefEntityExample pcDefExample);

	List<CustomerExpenseCardActivityEntity> getExpenseCardActivityEntityList(Long expenseCardId, Long customerId);

	/**
	 * Store-level counterpart of the seller issuing method. The order differs: here storeId comes
	 * before userId, while the seller version takes inputUserId before sellerId. Since all four
	 * are Long, a swapped pair still compiles.
	 */
	Boolean generatePrepaidCardForCustomerInStore(Long customerId, Long prepaidCardDefId,
																		 Long storeId, Long userId);

	/**
	 * Filters through three separate examples: store membership, customer and prepaid card. The
	 * count method below takes the same three.
	 */
	List<CustomerInStoreEntity> getCustomerListInStoreByExample(CustomerStoreEntityExample customerStoreEntityExample,
			CustomerEntityExample customerEntityExample, CustomerPrepaidCardEntityExample prepaidCardEntityExample);

	int getCustomerListInStoreCountByExample(CustomerStoreEntityExample customerStoreEntityExample,
			CustomerEntityExample customerEntityExample, CustomerPrepaidCardEntityExample prepaidCardEntityExample);

	int getCustomerPrepaidCardListInSellerCountByExample(CustomerEntityExample example,
														 CustomerPrepaidCardEntityExample prepaidCardEntityExample);

	/**
	 * isOpen is a boxed Boolean, so null can be passed as well as true or false.
	 */
	void openingRechargeBySeller(Long sellerId, Boolean isOpen);

	List<CustomerPrepaidCardExEntity> getCustomerListInSellerBySearch(Long sellerId, String searchCondition, Integer page, Integer limit);
	
	/**
	 * Returns the balance as a Double, while the balance update methods take BigDecimal amounts.
	 */
	Double getCustomerBalanceInStoreByCustomerId(Long customerId, Long storeId);

	List<CustomerPrepaidCardExEntity> getPrepaidCardByCustomer(Long customerId);

	CustomerPrepaidCardExEntity getPrepaidCardByCustomerInSeller(Long customerId, Long sellerId);

	/**
	 * The amount is a BigDecimal, and the expense card is identified together with the customer
	 * id.
	 */
	void updateExpenseCardBalance(Long expenseCardId, Long customerId, BigDecimal amount);

	/**
	 * 获取指定商户下的会员储值卡列表。
	 * @param customerExample
	 * @param prepaidCardEntityExample
	 */
	List<CustomerPrepaidCardExEntity> getCustomerPrepaidCardListInSellerByExample(CustomerEntityExample customerExample,
																				  CustomerPrepaidCardEntityExample prepaidCardEntityExample);

	/**
	 * 商户更新会员的储值卡备注信息
	 * @param prepaidCardId
	 * @param exCustomerId
	 * @param remark
	 */
	void setPrepaidCardRemark(Long prepaidCardId, Long exCustomerId, String remark);

}
