/*
 * Declares the marketing service: adding, auditing and sending marketing campaigns, and reporting
 * on the customers of a store or of a campaign. Queries come as Example objects or raw Maps.
 * Several store-level customer reports take a Map together with a separate store id.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.CustomerPrepaidCardEntity;
import com.x.mymall.store.model.CustomerPrepaidCardEntityExample;
import com.x.mymall.store.model.CustomerStoreEntity;
import com.x.mymall.store.model.CustomerStoreEntityExample;
import com.x.mymall.store.model.MarketingCustomer;
import com.x.mymall.store.model.MarketingEntity;
import com.x.mymall.store.model.MarketingEntityExample;
import com.x.mymall.store.model.custom.CustomerTradeCountEntity;
import com.x.mymall.store.model.custom.MarketingCustomerExEntity;
import com.x.mymall.store.model.custom.MarketingExEntity;

import java.util.List;
import java.util.Map;

public interface MarketingService {
    /**
     * 新增营销服务类
     * @param marketing 营销表
     */
     void addMarketingService(MarketingEntity marketing, List<Long> storeNameCheckBox);
    /**
     * 获取营销活动列表
     * @param example
     * @return
     */
     List<MarketingEntity> getMarketingList(MarketingEntityExample example);

    /*总数量*/
     Integer getMarketingListCount(MarketingEntityExample example);

    /*审核营销活动*/
     void auditMarketingStatus(MarketingEntity marketingEntity);

    /**
     * Reads one campaign by its Long primary key.
     */
    MarketingEntity selectByPrimaryKey(Long id);

     /**
      * Returns a MarketingCustomer for one customer id.
      */
     MarketingCustomer getMarketingByCustomerId(Long customerId);

     List<MarketingExEntity> getMarketingByCondition(MarketingEntityExample marketingExample);

    /*商户二维码生成*/
    void auditAppMarketingStatus(MarketingEntity marketingEntity);

    /**
     * Takes the whole campaign entity and returns nothing.
     */
    void sendMarketing(MarketingEntity marketingEntity);

    List<CustomerStoreEntity> getAllCustomerByStoreId(CustomerStoreEntityExample customerStoreExample);

    /**
     * Takes two Examples, one over customer stores and one over prepaid cards, and returns a
     * single Integer.
     */
    Integer getAllCustomerCountByStoreId(CustomerStoreEntityExample customerStoreExample, CustomerPrepaidCardEntityExample cardExample);

    /**
     * getCustomerByTradeCounts and getCustomerByTradeTotals take a raw Map and return the same
     * entity type.
     */
    List<CustomerTradeCountEntity> getCustomerByTradeCounts(Map map);

    List<CustomerTradeCountEntity> getCustomerByTradeTotals(Map map);

    /*日期*/
    List<CustomerTradeCountEntity> getCustomerIdListByStore(Map map);

    /**
     * Returns a single entity from a Map filter.
     */
    CustomerTradeCountEntity getCustomerInfoById(Map map);

    /**
     * getCustomerStoreIdService, getCustomerStoreIdCounts, getCustomerStoreIdTotalsService and
     * getCustomerStoreIdCountsService take a Map plus a store id; only the first returns a list,
     * and the others return Integer.
     */
    List<CustomerTradeCountEntity> getCustomerStoreIdService(Map map, Long storeId);

    Integer getCustomerStoreIdCounts(Map map, Long storeId);

    Integer getCustomerStoreIdTotalsService(Map map, Long storeId);

    Integer getCustomerStoreIdCountsService(Map map, Long storeId);

    /**
     * Campaign customer details by Map; the two count methods after it take only a marketing id.
     */
    List<MarketingCustomerExEntity> getCustomDetailByMarketId(Map map);

    Integer getCustomCountByMarketId(Long marketingId);

    Integer getCustomCountStatusSuccess(Long marketingId);

    /**
     * Returns prepaid card entities for a card Example.
     */
    List<CustomerPrepaidCardEntity> getAllCustomerAll(CustomerPrepaidCardEntityExample cardExample);
}
