package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.EmpGiftTokenAnalysis;

import java.util.List;

/**
 * 全员消费信息赠券分析service
 */
public interface EmpGiftTokenAnalysisService {
    /**
     * 赠送会员数量
     * @return
     */
    List<EmpGiftTokenAnalysis> selectMemberCount(EmpGiftTokenAnalysis empGiftTokenAnalysis);
    /**
     * 赠送现金券  赠送代金券  赠送实物券 数量(张)
     * @return
     */
    List<EmpGiftTokenAnalysis> selectEmpGiftTokenCount(EmpGiftTokenAnalysis empGiftTokenAnalysis);
    /**
     * 赠送现金回收 代金券回收 实金回收(张)
     * @return
     */
    List<EmpGiftTokenAnalysis> selectEmpRecycleGiftTokenCount(EmpGiftTokenAnalysis empGiftTokenAnalysis);
}
