/*
 * Declares store-level operations. Store orders cover saving payment info, creating renewal
 * orders, lookup by id or order number, and example-based lists with counts. Customer relations
 * cover following one store or all stores of a seller, listing followed stores and checking
 * membership. Batch jobs send pause and renewal emails and mark timeouts. Other helpers resolve
 * hosts and share QR code URLs, list ad stores and print daily receipts.
 */
package com.x.mymall.store.service;

import com.x.mymall.account.model.StoreEntity;
import com.x.mymall.core.server.email.Email;
import com.x.mymall.store.model.StoreOrderEntity;
import com.x.mymall.store.model.StoreOrderEntityExample;
import com.x.mymall.store.model.custom.CustomerStoreExEntity;
import com.x.mymall.store.model.custom.StoreOrderExEntity;
import com.x.mymall.store.model.custom.StoreOrderExEntityExample;

import java.util.Date;
import java.util.List;

public interface StoreManagedService {

    void savePayInfo(StoreOrderEntity storeOrderEntity);

    /**
     * Count companion of the list query below; both take the same example type.
     */
    Integer getStoreOrderCountByStoreId(StoreOrderEntityExample example);

    List<StoreOrderEntity> getStoreOrderByStoreId(StoreOrderEntityExample example);

    /**
     * 新建续费订单
     * @param storeId
     * @param userId
     * @param customerId
     */
    StoreOrderEntity saveAddRenewOrder(Long storeId, Long userId, Long customerId);

    StoreOrderEntity getStoreOrderEntityById(Long id);

    StoreOrderEntity getStoreOrderByOrderNo(String orderNo);

    boolean updatePayData(StoreOrderEntity storeOrderEntity);

    StoreOrderEntity addStore(StoreEntity storeEntity);

    /**
     * The four-argument overload below adds a goodsId; both return an int.
     */
    int followStore(Long customerId, Long storeId, Long initialSource);

    int followStore(Long customerId, Long storeId, Long initialSource, Long goodsId);

    /**
     * The overload below drops sellerId. customerId, page and limit are primitives, so none of
     * them can be null.
     */
    List<CustomerStoreExEntity> getFollowingStoreList(long customerId, int page, int limit, Long sellerId);

    List<CustomerStoreExEntity> getFollowingStoreList(long customerId, int page, int limit);

    int getFollowingStoreCount(Long customerId, Date startDate);

    void updateCustomerStoreTradeInfo(Long customerId, Long storeId);

    Boolean isAStoreMember(Long customerId, Long storeId, Long sellerId);

    int followStoreForOnline(Long storeId, Long customerId, Long sellerId);

    void followStoreWxMessage(Long customerId, Long storeId, Long sellerId);

    StoreOrderExEntity getStoreExOrderEntityById(Long id);

    List<StoreOrderExEntity> getAllStoreOrder(StoreOrderExEntityExample example);

    Integer getAllStoreOrderCount(StoreOrderExEntityExample example);

    /**
     * The three batch methods take no arguments, so what they select is decided entirely inside
     * the implementation.
     */
    void batchDefiniteSendPauseEmail();

    void batchDefiniteSendRenewEmail();

    void batchSetTimeOutStatus();

    void sendEmailMethodRenew(Email renew);

    /**
     * The target is chosen by an int type code together with an order id.
     */
    String getHostByType(int type, Long orderId);

    List<StoreEntity> getAdStoreList(Integer onlyShowHeadquartersStore, Long sellerId, Integer page, Integer limit);

    void printReceiptsOrderByDay(Long customerId, Long storeId, Date date);

    /**
     * Takes the same trailing arguments as the four-argument followStore, but identifies a seller
     * instead of a single store.
     */
    int followAllStoreInSeller(Long customerId, Long sellerId, Long initialSource, Long goodsId);

    String getShareQrCodeUrl(Long customerId, String scene);

    StoreEntity getStoreEntityById(Long storeId);
}
