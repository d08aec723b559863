/*
 * Declares sales and gift-issue analysis queries. Criteria arrive either as seller and store ids,
 * often with a start and end Date, or as an untyped Map. Results come back as String-keyed Maps,
 * lists of SaleAnalysisApp, lists of raw Maps, a single Double total, or MallFreeGiftEntity
 * records.
 */
package com.x.mymall.store.service.analysisApp;

import com.x.mymall.store.model.analysisApp.MallFreeGiftEntity;
import com.x.mymall.store.model.analysisApp.SaleAnalysisApp;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SaleAnalysisAppService {
    //查询有实体店情况下商超的(销售数量、销售金额)
    public Map<String, Object> selectHaveMallAnalysis(Long sellerId, Long storeId);
    //查询没有实体店的销售情况(商家直供)
    public Map<String, Object> selectNoMallAnalysis(Long sellerId, Long storeId);

    /**
     * This interface defines no allowed values for the Long type argument.
     */
    public List<SaleAnalysisApp> selectSaleAmountAndCount(Long sellerId, Long storeId, Date startTime, Date endTime, Long type);

    /**
     * Takes the same seller, store, date range and type arguments as the method above.
     */
    public List<SaleAnalysisApp> selectSaleAmountAndCountByDay(Long sellerId, Long storeId, Date startTime, Date endTime, Long type);

    /**
     * The Map argument carries no key contract here, so its keys are agreed between caller and
     * implementation.
     */
    public List<SaleAnalysisApp> selectTradeAmountByYear(Map param);

    public List<SaleAnalysisApp> selectTradeAmout(Map param);

    //根据条件查询所有收款信息
    public Double getAllReceiptAmount(Map param);

    //获取赠券统计年度发出张数
    public List<Map<String, Object>> getFreeGiftYearIssueNumberInfo(Map param);

    //获取赠券统计年度赠送金额
    public List<Map<String, Object>> getFreeGiftYearGiftCountInfo(Map param);

    //获取赠券统计周、月度发出张数
    public List<Map<String, Object>> getFreeGiftWeekAndMonthIssueNumberInfo(Map param);

    //获取赠券统计周、月度赠送金额
    List<Map<String, Object>> getFreeGiftWeekAndMonthGiftCountInfo(Map param);

    //根据条件获取赠券的每一个具体记录
    List<MallFreeGiftEntity> getMallFreeGiftDetail(Long sellerId, Long storeId, Date start, Date end);

}
