package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.EmpTradeAnalysis;

import java.util.List;

/**
 * 全员消费信息交易分析service
 */
public interface EmpTradeAnalysisService {
    /**
     * 交易笔数 交易金额 会员消费笔数 会员消费金额 充值金额 可用余额
     * @param empTradeAnalysis
     * @return
     */
    List<EmpTradeAnalysis> selectEmpTrade(EmpTradeAnalysis empTradeAnalysis);
}
