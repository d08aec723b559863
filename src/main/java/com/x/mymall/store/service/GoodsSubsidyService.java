/*
 * Declares the goods subsidy service: adding, executing, returning and deleting subsidies,
 * per-store totals, and reads of subsidy and execution-log records. Execution is keyed by an
 * execute id, not a subsidy id. Returns come in two forms: by subsidy id alone, or by subsidy id
 * together with a goods id.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.GoodsEntityExample;
import com.x.mymall.store.model.GoodsSubsidyEntity;
import com.x.mymall.store.model.GoodsSubsidyEntityExample;
import com.x.mymall.store.model.GoodsSubsidyExecuteLogEntity;
import com.x.mymall.store.model.GoodsSubsidyExecuteLogEntityExample;
import com.x.mymall.store.model.GoodsSubsidyExecuteLogExtendEntity;
import com.x.mymall.store.model.GoodsSubsidyExtendEntity;
import com.x.mymall.store.model.custom.GoodsSubsidyExtendAmontEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商品返利服务类
 */
public interface GoodsSubsidyService {
    /**
     * 新增商品返利
     * @param subsidy
     */
     void addGoodsSubsidy(GoodsSubsidyEntity subsidy);
     /**
      * Takes an execute id, a different key from the subsidy id used by the other methods.
      */
     void executeGoodsSubsidy(Long executeId);

    /**
     * 返利退款
     * @param goodsSubsidyId
     */
    void backGoodsSubsidy(Long goodsSubsidyId);

    /**
     * Variant of backGoodsSubsidy that also takes a goods id.
     */
    void backGoodsSubsidyBalance(Long goodsSubsidyId, Long goodsId);

    /**
     * 删除
     * @param subsidyId
     * @param sellerId
     */
    void delSubsidy(Long subsidyId, Long sellerId);

     GoodsSubsidyEntity getSubsidyDetailById(Long subsidyId);

    /**
     * Store totals: the two amount methods return BigDecimal, and the people and execution counts
     * return Integer.
     */
    BigDecimal getSubsidyExecuteAmountByStoreId(Long storeId);

    BigDecimal getSubsidyAmountByStoreId(Long storeId);

    Integer getSubsidyExecutePeopleNumberByStoreId(Long storeId);

    Integer getSubsidyExecuteNumberByStoreId(Long storeId);

    List<GoodsSubsidyExecuteLogEntity> selectGoodsSubsidyExecuteLogList(Long goodsSubsidyId);

    List<GoodsSubsidyExtendEntity> selelctGoodsSubsidyListByStoreId(Long sellerId);

    /**
     * Paged grouped list, with a Boolean orderDesc flag.
     */
    List<GoodsSubsidyExtendAmontEntity> selectGoodsSubsidyListGroup(Long sellerId, Integer pageNum, Integer pageSize, Boolean orderDesc);

    List<GoodsSubsidyExecuteLogExtendEntity> selectGoodsSubsidyExecuteLogListByExample(GoodsSubsidyExecuteLogEntityExample executeLogEntityExample);

    /**
     * Filters by both a subsidy Example and a goods Example.
     */
    List<GoodsSubsidyExtendEntity> selectGoodsSubsidyListByExample(GoodsSubsidyEntityExample subsidyEntityExample, GoodsEntityExample goodsEntityExample);

    /**
     * The finish time comes before the start time in the argument list; both are Date, so swapping
     * them still compiles.
     */
    Boolean checkGoodsEffective(Long goodsId, Date finishTime, Date startTime);
}
