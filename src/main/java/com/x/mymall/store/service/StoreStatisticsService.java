/*
 * Produces store statistics: a statistics model built from one parameter object, in per-store and
 * unified variants, and paged customer trade-count lists for members, offline collections and
 * goods sales. The two date-ranged lists take the start and end dates first, then seller and store
 * ids, page and limit.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.custom.CustomerTradeCountEntity;
import com.x.mymall.store.model.custom.StoreStatisticsModel;
import com.x.mymall.store.model.custom.StoreStatisticsParams;

import java.util.Date;
import java.util.List;

public interface StoreStatisticsService {

    StoreStatisticsModel getStoreStatisticsModel(StoreStatisticsParams params);

    /**
     * memberKind selects the member list variant, and page and limit are boxed, so nulls can be
     * passed.
     */
    List<CustomerTradeCountEntity> getMemberList(Long sellerId, Long storeId, Integer page, Integer limit, Integer memberKind);

    StoreStatisticsModel getStoreUnifyStatisticsModel(StoreStatisticsParams params);

    List<CustomerTradeCountEntity> getOfflineCollectionList(Date startDate, Date endDate, Long sellerId, Long storeId, Integer page, Integer limit);

    List<CustomerTradeCountEntity> getGoodsSalesList(Date startDate, Date endDate, Long sellerId, Long storeId, Integer page, Integer limit);
}
