/*
 * Declares a single query that takes an AnalysisEntity as filter and returns a list of
 * AnalysisEntity rows.
 */
package com.x.mymall.store.service.analysis;

import com.x.mymall.store.model.analysis.AnalysisEntity;

import java.util.List;

public interface AnalysisEntityService {
    /**
     * 查询1次初始化全员消费统计信息
     * @param entity
     * @return
     */
   public List<AnalysisEntity> selectCountInit(AnalysisEntity entity);
}
