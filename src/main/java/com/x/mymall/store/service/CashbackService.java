package com.x.mymall.store.service;

import com.x.mymall.store.model.CashbackRecordEntityExample;
import com.x.mymall.store.model.custom.CashbackRecordExEntity;

import java.util.Date;
import java.util.List;

/**
 * AddCashback has two six-parameter overloads, one taking the customer as a Long id and one as a
 * String code. A call with a bare null first argument matches both and does not compile without a
 * cast. Amounts are Double throughout.
 */
public interface CashbackService {
	
	/**
	 * 获取用户返现记录
	 * @param exampleParam 查询条件
	 * @return List<CashbackRecordExEntity>
	 * */
	List<CashbackRecordExEntity> getCashbackRecordListByConditions(CashbackRecordEntityExample exampleParam);
	/**
	 * Total for getCashbackRecordListByConditions; give it the same example so the page and the
	 * total agree.
	 */
	Integer getCashbackRecordListCount(CashbackRecordEntityExample exampleParam);
	/**
	 * The filters are boxed Long and can be passed as null. This total and getCashbackRecordTotal
	 * take cashbackId; getCashbackRecordNumber does not.
	 */
	public Integer getCustomerTotal(Long sellerId, Long storeId,Long cashbackId);
	/**
	 * The sum comes back as Double, the same type AddCashback takes for amounts.
	 */
	public Double getCashbackRecordTotal(Long sellerId, Long customerId, Long storeId,Long cashbackId);
	public Integer getCashbackRecordNumber(Long sellerId, Long customerId, Long storeId);
	
	
	
	/**
	 * 商户现金返现记录
	 * @param sellerId 商户Id
	 * @param page 页码
	 * @param rows 页容量
	 * @return List<CashbackRecordExEntity>
	 * */
	public List<CashbackRecordExEntity> getCashbackRecordListInSeller(Long sellerId, int page, int rows);
	
	/**
	 * 返现过的交易人总数
	 * */
	public Integer  getTradeCustomerTotal(Long sellerId,Long storeId,Long cashbackId);
	
	/**
	 * 返现
	 * @param customerId 客户id
	 * @param amount 返现的多少钱
	 * @param remark 简述 返了多少钱
	 * @param storeId 门店id
	 * @param sellerId 操作人id
	 * @param cashbackId 返现记录id
	 * */
	void AddCashback(Long customerId, Double amount, String remark,Long storeId,Long sellerId,Long cashbackId);
	
	/**
	 * 返现（含推送）
	 * @param customerId 客户id
	 * @param amount 返现的多少钱
	 * @param remark 简述 返了多少钱
	 * @param storeId 门店id
	 * @param sellerId 操作人id
	 * @param cashbackId 返现记录id
	 * @param sendMessage 是否发送消息
	 * */
	void AddCashback(Long customerId, Double amount, String remark, Long storeId, Long sellerId, Long cashbackId,
			boolean sendMessage);
	
	
	/**
	 * 返现
	 * @param customerId 客户编码
	 * @param amount 返现的多少钱
	 * @param remark 简述 返了多少钱
	 * @param storeId 门店id
	 * @param sellerId 操作人id
	 * @param cashbackId 返现记录id
	 * */
	void AddCashback(String customerId, Double amount, String remark, Long storeId, Long sellerId, Long cashbackId);
	
	
	/**
	 * 交易返现
	 * @param customerId 会员Id
	 * @param amount 金额
	 * @param remark 描述
	 * @param storeId 门店Id
	 * @param sellerId 商家Id
	 * @param cashbackId 记录来源Id
	 * */
	void AddCashbackForTrade(Long customerId, Double amount, String remark, Long storeId, Long sellerId, Long cashbackId);
	
	/**
	 * 获取特定时间内新增返现条数
	 * @param sellerId 商家Id
	 * @param date 指定日期
	 * @return 数量
	 * */
	public int getNewCashbackCount(Long sellerId,Date date);
	
	
}
