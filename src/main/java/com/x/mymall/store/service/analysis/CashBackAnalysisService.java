package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.CashBackAnalysis;

import java.util.List;

/**
 * 全员消费信息返现分析service
 */
public interface CashBackAnalysisService {
    /**
     * 按子商户查询现金返现分析
     * 返现总额 储值返现总额 积分返现总额 优惠劵抵现总额
     * @return
     */
    List<CashBackAnalysis> selectCashBackBalance(CashBackAnalysis cashBackAnalysis);

    /**
     * 查询现金返现分析
     * 交易总额返现 交易总笔数 会员消费总额 会员消费总笔数
     * @param cashBackAnalysis
     * @return
     */
    List<CashBackAnalysis> selectTradeBalance(CashBackAnalysis cashBackAnalysis);
}
