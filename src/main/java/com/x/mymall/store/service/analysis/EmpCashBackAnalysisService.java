package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.EmpCashBackAnalysis;

import java.util.List;

/**
 * 全员消费信息返现分析service
 */
public interface EmpCashBackAnalysisService {
    /**
     * 返现会员数量
     * @param cashBackAnalysis
     * @return
     */
    List<EmpCashBackAnalysis> selectCashBackMemberCount(EmpCashBackAnalysis cashBackAnalysis);

    /**
     * 现金返现数量 储值返现数量  积分返现数量  优惠劵返现数量(张)
     * @param cashBackAnalysis
     * @return
     */
    List<EmpCashBackAnalysis> selectEmpCashBackCount(EmpCashBackAnalysis cashBackAnalysis);
}
