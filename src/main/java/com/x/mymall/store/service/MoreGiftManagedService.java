/*
 * Declares the gift token service: preselecting and cancelling gift tokens, listing a customer's
 * tokens, generating and verifying dynamic secure code strings, and recycling tokens on delivery
 * or reservation. Code generation and verification come as a V2 set and an older pair annotated
 * Deprecated. The generator overloads differ in argument count, so the chosen overload depends on
 * how many arguments the caller passes.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.CustomerGiftTokenEntity;
import com.x.mymall.store.model.custom.CustomerGiftTokenExEntity;
import com.x.mymall.store.model.custom.CustomerTicketExEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MoreGiftManagedService {

     /**
      * setPreSelectedMoreGiftToken shares the customer, gift, token and expire date arguments with
      * cancelPreSelectedMoreGiftToken, and adds a giftStatus.
      */
     void setPreSelectedMoreGiftToken(Long customerId, Integer giftStatus, Long giftId, Long customerGiftTokenId, Date expireDate);

     void cancelPreSelectedMoreGiftToken(Long customerGiftTokenId, Long customerId, Long giftId, Date expireDate);

     /**
      * Finds one ticket by a gift definition id, seller and customer.
      */
     CustomerTicketExEntity getCustomerGiftTokenByGiftDefId(Long giftTokenAmountDefinationId, Long sellerId, Long customerId);

    /**
     * Eight-argument V2 generator with an Integer tokenId, a Long giftNumber and an orderId; the
     * six-argument overload below takes a tokenType and a giftId instead.
     */
    String getMoreGiftDynamicSecureCodeV2(Long customerId, Integer tokenId, Long giftNumber, Long storeId, Long sellerId, Date expireTime, Long orderId);

    /**
     * Takes a code string and a Boolean increaseHit, and returns a String-to-Object map.
     */
    Map<String, Object> verifyMoreGiftDynamicSecureCodeV2(String code, Boolean increaseHit);

     List<CustomerGiftTokenEntity> getCustomerMoreGiftTokenByDeliverStatus(Long customerId, Integer giftStatus, Date expireDate, Long giftId, Long storeId, Long sellerId);

     String getMoreGiftDynamicSecureCodeV2(Long customerId, Integer tokenType, Long giftId, Long storeId, Long sellerId, Date expireDate);

     /**
      * Recycle on delivery takes an addressId; recycleCustomerGiftTokenReserve takes a fromStoreId
      * and a Boolean isUsed instead.
      */
     CustomerGiftTokenExEntity recycleCustomerMoreGiftTokenByDeliver(Long customerId, Integer giftStatus, Date expireDate, Long giftId, Long storeId, Long sellerId, Long addressId);

     CustomerGiftTokenExEntity recycleCustomerGiftTokenReserve(Long customerId, Integer giftStatus, Date expireDate, Long giftId, Long storeId, Long sellerId, Long fromStoreId, Boolean isUsed);

    /*用户服务发送带礼品(优惠券)号接口*/
    List<CustomerTicketExEntity> getCustomerGiftTokenListAppv2(String mallName,Long customerId, int pageNumber, int pageSize, Integer useFlag);

    /*用户服务发送带礼品(运费券)号接口*/
    List<CustomerTicketExEntity> getCustomerGiftTokenListApp(Long customerId, int pageNumber, int pageSize, Integer tokenStatus);

    /*用户服务发送生成二维码字符串*/
    String getMoreGiftDynamicSecureCode(Long customerId, Integer giftStatus, Long giftId, Long storeId, Date expireDate);

    /**
     * 已有同类赠品时进行抢占
     */
    List<CustomerGiftTokenEntity> getCustomerMoreGiftToken(Long customerId, Integer giftStatus, Date expireDate,Long giftId,Long storeId,Long sellerId,Long goodsId);

    /**
     * 新购返回集合
     * @param customerId
     * @param giftStatus
     * @param expireDate
     * @param giftId
     * @return
     */
     CustomerGiftTokenExEntity recycleCustomerMoreGiftToken(Long customerId, Integer giftStatus, Date expireDate,Long giftId,Long storeId,Long sellerId,Long goodsId);

    /*查找用户所有礼品*/
     @Deprecated
     Map<String, Object> verifyMoreGiftDynamicSecureCode(String code, Boolean isComplete);

    /*用户服务发送生成二维码字符串*/
    @Deprecated
    String getMoreGiftDynamicSecureCode(Long customerId, Integer giftStatus, Long giftId, Long goodsId, Long sellerId, Date expireDate);

}
