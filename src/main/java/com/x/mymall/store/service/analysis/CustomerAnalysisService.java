package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.CustomerAnalysis;

import java.util.List;

/**
 * 全员消费信息会员分析service
 */
public interface CustomerAnalysisService {
    /**
     * 按子商户查询会员数量
     * 会员总数
     * 当月新增会员数量
     * 当年新增会员数量
     * @return
     */
    List<CustomerAnalysis> selectCustomerCount(CustomerAnalysis customerAnalysis);

    /**
     * 查询消费金额
     * 交易总额
     * 消费总额
     * @param customerAnalysis
     * @return
     */
    List<CustomerAnalysis> selectTradeBalance(CustomerAnalysis customerAnalysis);

    /**
     * 查询会员数量
     * 当月新增会员数量
     * @param customerAnalysis
     * @return
     */
    List<CustomerAnalysis> selectMonthCustomerCount(CustomerAnalysis customerAnalysis);

    /**
     * 查询笔数
     * 交易总笔数
     * 消费总笔数
     * @param customerAnalysis
     * @return
     */
    List<CustomerAnalysis> selectTradeCount(CustomerAnalysis customerAnalysis);

    /**
     * 查询当年新增会员数量
     * @param customerAnalysis
     * @return
     */
    Integer selectYearCustomerCount(CustomerAnalysis customerAnalysis);
}
