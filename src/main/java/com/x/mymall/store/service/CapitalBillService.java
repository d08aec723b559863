/*
 * Declares read-only queries over cash capital bills. A list and a count take the same kind of
 * condition map, so a caller can build one map for both. Other methods return statistics as maps,
 * or a frozen amount for a task and status.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.MarketingCashEntityExample;
import com.x.mymall.store.model.custom.CapitalBillExEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Criteria and statistics are String-keyed Object maps, so the compiler does not check the key
 * names.
 */
public interface CapitalBillService {
	/**
	 * 获取现金资产流水列表
	 * @return CapitalBillExEntity集合
	 * */
	public List<CapitalBillExEntity> getCashCapitalList(Map<String, Object> contition);
	
	/**
	 * 现金资产流水统计数
	 * */
	public int countCashCapital(Map<String, Object> contition);
	
	/**
	 * 现金资产流水统计
	 * @param params 查询条件
	 * @return 统计结果
	 * */
	public Map<String, Object> statisticsCashMsg(Map<String,Object> params);
	
	
	
	/**
	 * 任务统计
	 * */
	public Map<String, Object> statisticsTaskMsg(MarketingCashEntityExample example);

	/**
	 * 冻结金额分账前
	 * @param taskId
	 * @param status
	 * @return
	 */
	BigDecimal getAntFreezeAmountByCashId(Long taskId,Integer status);
	
	
	/**
	 * 商品营销统计
	 * */
	public Map<String, Object> statisGoodsMarketing(Map<String, Object> params);
	
}
