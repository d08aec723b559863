/*
 * Declares the marketing cash service: creating, deleting and querying cash vouchers, executing
 * them for customers, push rules tied to orders and goods, execution logs, and per-store and
 * per-customer totals. Order-based and goods-based execution each have a before method that
 * returns a Long and an after method that takes an executeId. Paged lists generally have a count
 * companion that takes the same filters without page arguments. Filters arrive as Example objects,
 * as raw Maps, or as loose arguments.
 */
package com.x.mymall.store.service;

import com.x.mymall.account.model.SellerEntityExample;
import com.x.mymall.account.model.StoreEntity;
import com.x.mymall.account.model.StoreEntityExample;
import com.x.mymall.receipts.model.custom.MarketingCashLogExEntity;
import com.x.mymall.receipts.model.custom.ReceiptsOrderCustomEntity;
import com.x.mymall.store.model.GoodsEntityExample;
import com.x.mymall.store.model.MarketingCashEntity;
import com.x.mymall.store.model.MarketingCashEntityExample;
import com.x.mymall.store.model.MarketingCashExtendEntity;
import com.x.mymall.store.model.MarketingCashGoodsEntity;
import com.x.mymall.store.model.MarketingCashLogEntityExample;
import com.x.mymall.store.model.MarketingCashLogExtendEntity;
import com.x.mymall.store.model.custom.MarketingCashExEntity;
import com.x.mymall.store.model.custom.MarketingCashExtendAmontEntity;
import com.x.mymall.store.model.custom.MarketingCashExtendsEntity;
import com.x.mymall.store.model.custom.MarketingCashStoreExEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 电子抵用券服务类
 */
public interface MarketingCashService {

     /**
      * One of several add variants. The ByOrder, ByOrderV2, ByGoods, Seven and Eight forms take
      * the same entity type, and Seven and Eight also take a store id list and a voucher goods
      * list.
      */
     MarketingCashEntity addMarketingCash(MarketingCashEntity marketingCash);

     /**
      * Takes the seller id together with the voucher id and returns nothing.
      */
     void delMarketingCash(Long marketingCashId,Long sellerId);

    MarketingCashEntity getCashEntityById(Long marketingCashId);

     List<MarketingCashEntity> selectMarketingCashByExample(MarketingCashEntityExample marketingExample);

     /**
      * Executes one voucher for one customer and returns nothing.
      */
     void executeMarketingCash(Long cashId, Long customerId);

     /**
      * Returns a String-to-String map for one customer id.
      */
     Map<String, String> analyseMarketingCash(Long customerId);

     MarketingCashEntity getMarketingCashEngityByStoreId(Long storeId);

     /**
      * Store totals: amounts come back as BigDecimal, and people and execution counts as Integer.
      * The Unify methods further down return the same four shapes.
      */
     BigDecimal getMarketingAmountByStoreId(Long storeId);

    BigDecimal getMarketingExecuteAmountByStoreId(Long storeId);

    Integer getMarketingCashExecutePeopleNumberByStoreId(Long storeId);

    Integer getMarketingCashExecuteNumberByStoreId(Long storeId);

    /**
     * Takes a marketing cash id as its only argument.
     */
    MarketingCashEntity getBestCashEntityBySeller(Long marketingCashId);

     List<MarketingCashExEntity> getMarketingCashByExExample(MarketingCashEntityExample marketingExample);

     /**
      * Paged by page number and size with seller and store ids;
      * selectMarketingCashListOrderByDelete takes the same four arguments.
      */
     List<MarketingCashExEntity> selectMarketingCashList(Integer pageNumber,Integer pageSize,Long sellerId,Long storeId);

     List<MarketingCashExEntity> selectMarketingCashListOrderByDelete(Integer pageNumber,Integer pageSize,Long sellerId,Long storeId);

    MarketingCashExEntity getMarketingCashExtentById(Long marketingCashId);

     /**
      * countMarketingCash and getMarketingCashCount both take a cash Example and return Integer.
      */
     Integer countMarketingCash(MarketingCashEntityExample marketingCashExample);

     Integer getMarketingCashCount(MarketingCashEntityExample marketingCashExample);

     /**
      * Paged list whose filters match selectMarketingCashExListCount exactly, minus paging.
      */
     List<MarketingCashExEntity> selectMarketingCashExList(Integer pageNumber, Integer pageSize, String marketingCashName, Date startDate, Date endDate, Long sellerId,Long storeId,Integer marketingType);

     Integer selectMarketingCashExListCount(String marketingCashName, Date startDate, Date endDate, Long sellerId,Long storeId,Integer marketingType);

     List<MarketingCashExtendsEntity> selectMarketingCashExtendsList(Long storeId,Long welfareId,Integer pageNumber, Integer pageSize);

     /**
      * Overload that filters across four Examples: cash, seller, store and goods.
      */
     List<MarketingCashExtendEntity> selectMarketingCashList(MarketingCashEntityExample marketingCashEntityExample, SellerEntityExample sellerEntityExample, StoreEntityExample storeEntityExample, GoodsEntityExample goodsEntityExample);

     /**
      * Log count by Example as a primitive int, companion to selectMarketingCashLogListByExample.
      */
     int selectMarketingCashLogCountByExample(MarketingCashLogEntityExample marketingCashLogExample);

     List<MarketingCashLogExtendEntity> selectMarketingCashLogListByExample(MarketingCashLogEntityExample marketingCashLogExample);

     /**
      * Filters logs by a log Example and a cash Example together.
      */
     List<MarketingCashLogExtendEntity> selectMarketingCashLogExListByExample(MarketingCashLogEntityExample marketingCashLogExample, MarketingCashEntityExample marketingCashExample);

     List<MarketingCashLogExtendEntity> selectMarketingCashLogList(Integer pageNumber,Integer pageSize,Long sellerId);

     List<MarketingCashExEntity> selectReachedMarketingCashList(Integer pageNumber,Integer pageSize,Long sellerId,Long storeId,Long goodsId);

    Integer getCustomerUsefulMarketingCount(Long customerId);

    /**
     * The status argument comes first, then the marketing id and the seller id.
     */
    void updateStatus(Integer status,Long marketingId,Long sellerId);

     List<MarketingCashExEntity> getMarketingCashListByList(List<Long> ids);

     /**
      * Takes the same id list as getMarketingCashListByList and returns one BigDecimal for it.
      */
     BigDecimal getMarketingCashListByListAmount(List<Long> ids);

     List<MarketingCashGoodsEntity> getMarketingCashGoodsByIds(List<Long> ids);


    /**
     * Returns a list of Long ids for one order entity.
     */
    List<Long> pushMarketingCashByOrder(ReceiptsOrderCustomEntity order);

    /**
     * Dates here are Strings, not Date, and sort is a Long; getPushListCount takes the same
     * filters without paging.
     */
    List<MarketingCashStoreExEntity> getPushList(Long sellerId, String cashName, String startDate, String endDate, Long sort, Integer pageNumber, Integer pageSize);

     Integer getPushListCount(Long sellerId,String cashName, String startDate, String endDate, Long sort);

     void delPushRule(Long pushRuleId);

     /**
      * Takes the rule id, amount, type, lists of store and goods ids, and the seller id in one
      * call.
      */
     void setPushRule(Long pushRuleId, BigDecimal amount, Integer type, List<Long> storeId, List<Long> goodsId, Long sellerId);

     /**
      * Finds push stores for a seller by order amount; the next method does the same by goods id.
      */
     List<MarketingCashStoreExEntity> getPushMarketingCashStoreByOrder(Long sellerId, BigDecimal amount);


     List<MarketingCashStoreExEntity> getPushMarketingCashStoreByGood(Long sellerId, Long goodsId);


    /**
     * Takes no arguments and returns an Integer; getCareNumber at the end takes a customer id
     * instead.
     */
    Integer updateCareNumber();


     /**
      * Keyed by a cash log id, unlike the before and after pairs, which use an executeId.
      */
     void executeMarketingCashByOrderV2(Long marketingCashLogId);

     MarketingCashEntity addMarketingCashByOrderV2(MarketingCashEntity marketingCash);

    List<MarketingCashLogExEntity> getMarketingCashLogExByStoreAndCash(Long storeId, Long marketingId);

    /*当天抵用券具体情况*/
    List<MarketingCashLogExEntity> getRecordList(Long storeId,Date startTime,Date endTime,Date startTimePay,Date endTimePay, String orderNo,String marketingCashName,Integer pageNumber, Integer pageSize);

    /**
     * 分享微信查询抵用券
     */
    List<MarketingCashExEntity> getShareMarketingCashList(Integer pageNum,Integer pageSize,Long sellerId,Long storeId);

    /**
     * getSpreadRecordCount, getSpreadRecordList and getSpreadTotalAmount share strategy and store
     * ids; only the list adds paging.
     */
    Integer getSpreadRecordCount(Long strategyId,Long storeId);

    List<MarketingCashLogExEntity> getSpreadRecordList(Long strategyId,Long storeId,Integer pageNum,Integer pageSize);

    BigDecimal getSpreadTotalAmount(Long strategyId,Long storeId);

    /*获取销售量*/
    List<MarketingCashLogExtendEntity> getMarketingCashLogList(Long strategyId,Integer pageNum,Integer pageSize);

    /**
     * Count companion of getMarketingCashLogList; the in-week list that follows takes no paging.
     */
    Integer getMarketingCashLogCount(Long strategyId);

    List<MarketingCashLogExtendEntity> getInWeekMarketingCashLogList(Long strategyId);


    /**
     * 获取购买数量，剩余份数
     * @param list
     * @return
     */
    List<MarketingCashEntity> getMarketingCashListByMap(Map list);


    /**
     * Looks up logs by an order number string.
     */
    List<MarketingCashLogExtendEntity> selectMarketingCashLogListByOrderNumber(String orderNumber);

    /**
     * 统计订单条数
     * @param map
     * @return
     */
     int countGoodsCapital(Map<String,Object> map);

    /**
     * 查询订单列表
     * @param map
     * @return
     */
     List<MarketingCashExEntity> getGoodsCapitalList(Map<String,Object> map);

    /*获取抵用券金额总计*/
    BigDecimal getMarketingCashTotalAmount(Long storeId);



    /**
     * Takes eleven arguments and returns a Long. Several neighbouring parameters share the types
     * Long or String, so argument order must follow the declaration exactly. reStoreIds is a
     * single String, not a list.
     */
    Long executeTransaction(BigDecimal capitalAmount, Long capitalNumber, Long marketingCashId, String orderNumber, String cashLogNumber, Long storeId, Integer rechargeState, Long sellerId,Long customerId, String reStoreIds, Integer orderType);

     MarketingCashEntity addMarketingCashByOrder(MarketingCashEntity marketingCash);
     /**
      * Before step for order-based execution; returns a Long and takes a Boolean isStock.
      */
     Long beforeExecuteMarketingCashByOrder(Long marketingCashId, Long customerId, Long sellerId, Long storeId, Boolean isStock);


    MarketingCashEntity addMarketingCashByGoods(MarketingCashEntity marketingCash);

    /**
     * After step for order-based execution, keyed by an executeId.
     */
    void afterExecuteMarketingCashByOrder(Long executeId);

    /**
     * Before step for goods-based execution, with the same parameters as the order-based one.
     */
    Long beforeExecuteMarketingCashByGoods(Long marketingCashId, Long customerId, Long sellerId, Long storeId, Boolean isStock);

    void afterExecuteMarketingCashByGoods(Long executeId);

    /**
     * Takes only the capital_number; backBalanceMarketingCash below also takes a customer id.
     */
    void backBalanceMarketingCashMQ(Long capital_number);

    void backBalanceMarketingCash(Long capital_number ,Long customerId);

    BigDecimal getUnifyMarketingAmount(Long storeId);

    BigDecimal getUnifyMarketingExeAmount(Long storeId);

    Integer getUnifyMarketingExePeopleCount(Long storeId);

    Integer getUnifyMarketingExeNumberCount(Long storeId);

    /**
     * As in checkGoodsEffective, the finish time precedes the start time. It also takes a sumType,
     * a customer id and a customer name.
     */
    Boolean checkMarketingCashEffective(Long goodsId, Date finishTime, Date startTime,Integer sumType,Long customerId,String customerName);

     BigDecimal getMarketingRebateAmountById(Long capitalNumber);

     /**
      * Count by Map, companion to getMarketingRebateList, which returns raw String-to-Object maps.
      */
     int countMarketingRebate(Map<String,Object> map);

     List<Map<String, Object>> getMarketingRebateList(Map<String,Object> map);

    /**
     * 商圈--获取店铺自己的抵用券情况
     * @param storeId
     * @return
     */
    MarketingCashExtendAmontEntity getMarketingCashListGroupBySeller(Long storeId);

    /**
     * 商圈--获取所有商家的ruleMode=1的活动
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<MarketingCashExtendAmontEntity> getMarketingCashListGroupMore(Long customerId, Integer pageNum, Integer pageSize);

    /**
     * 商圈--获取门店的抵用券情况
     * @param storeId
     * @return
     */
    List<MarketingCashExtendAmontEntity> getMarketingCashListGroup(Long storeId);

    /**
     * 沉睡用户发送抵用券
     *
     * @param marketingCash
     * @return
     */
    MarketingCashEntity addMarketingCashSeven(MarketingCashEntity marketingCash, List<Long> storeIdList, List<MarketingCashGoodsEntity> marketingCashGoodsEntityList);

    /**
     * Executes the Seven variant by order number string.
     */
    void executeMarketingCashSeven(String orderNumber);

    /**
     * 云码-->查询商户和门店信息
     * @param ids
     * @return
     */
    List<StoreEntity> getStoreListByList(List<Long> ids);

    /**
     * 生意质量报告--获取所有商家的ruleMode=1的活动总数
     */
    Integer getMarketingCashCountByMap(Map map);

    /**
     * 获取门店的已参与活动名称
     */
    String getExeStoreNames(Long marketingCashId);

    /**
     * 商圈实时--使用用户对某一美照点击j来定向
     * @return
     */
    List<MarketingCashExEntity> selectSpecialMarketingCashList(Long sellerId, Long type, String typeValue);

    /**
     * 商圈实时--营销中心新增抵用券  固定返点
     * @param marketingCashEntity
     * @return
     */
    MarketingCashEntity addMarketingCashEight(MarketingCashEntity marketingCashEntity, List<Long> storeIdList, List<MarketingCashGoodsEntity> marketingCashGoodsEntityList);

    /**
     * Executes the Eight variant by order number string.
     */
    void executeMarketingCashEight(String orderNumber);

    /**
     * 商圈实时--统计营销中心活动页面统计数据
     * @param unifyMarketingId 营销活动id
     * @return
     */
    Map<String, Object> getMarketingCashAnalyzeById(Long unifyMarketingId);

    /**
     * 商圈实时--获取营销中心活动详情
     * @param unifyMarketingId 营销活动id
     * @return
     */
    MarketingCashExtendsEntity getMarketingCashDetailById(Long unifyMarketingId);

    /**
     * 已参与人数
     * @return
     */
    Integer getMarketingBeforeExecuteCountByUser(Long customerId);

    /**
     * 已执行金额
     * @return
     */
    BigDecimal getMarketingBeforeExecuteAmountByUser(Long customerId);

    /**
     * Returns an Integer for one customer id.
     */
    Integer getCareNumber(Long customerId);
}
