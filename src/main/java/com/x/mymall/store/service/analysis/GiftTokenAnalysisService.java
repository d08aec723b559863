/*
 * Declares two list queries, each taking a GiftTokenAnalysis as criteria and returning
 * GiftTokenAnalysis rows, so the same type serves as input filter and result row.
 */
package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.GiftTokenAnalysis;

import java.util.List;

public interface GiftTokenAnalysisService {
    /**
     * 查询赠券回收
     * @param giftTokenAnalysis
     * @return
     */
    List<GiftTokenAnalysis> selectGiftRecycle(GiftTokenAnalysis giftTokenAnalysis);

    /**
     * 查询赠券分析
     * @param giftTokenAnalysis
     * @return
     */
    List<GiftTokenAnalysis> selectGiftAnalysis(GiftTokenAnalysis giftTokenAnalysis);
}
