/*
 * Declares one query that takes a TradeAnalysis as criteria and returns TradeAnalysis rows.
 */
package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.TradeAnalysis;

import java.util.List;

public interface TradeAnalysisService {
    List<TradeAnalysis> getTradeAnalysisDataByDate(TradeAnalysis tradeAnalysis);
}
