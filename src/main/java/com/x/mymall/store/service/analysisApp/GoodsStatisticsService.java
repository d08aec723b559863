/*
 * Declares one goods statistics query whose criteria arrive as a String-keyed Map.
 */
package com.x.mymall.store.service.analysisApp;

import com.x.mymall.store.model.analysisApp.GoodStatistics;

import java.util.List;
import java.util.Map;

public interface GoodsStatisticsService {

    public List<GoodStatistics> queryGoodsStatistics(Map<String, Object> param);

}
