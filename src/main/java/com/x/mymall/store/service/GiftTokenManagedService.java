package com.x.mymall.store.service;

import com.x.mymall.account.model.StoreEntity;
import com.x.mymall.account.model.StoreEntityExample;
import com.x.mymall.account.model.custom.StoreDistanceEntity;
import com.x.mymall.store.model.CustomerGiftTokenEntity;
import com.x.mymall.store.model.CustomerGiftTokenEntityExample;
import com.x.mymall.store.model.GiftOperateEntity;
import com.x.mymall.store.model.GiftOperateEntityExample;
import com.x.mymall.store.model.GiftTokenDefEntity;
import com.x.mymall.store.model.GiftTokenDefEntityExample;
import com.x.mymall.store.model.GiftTokenDefGoods;
import com.x.mymall.store.model.custom.CustomerGiftTokenExEntity;
import com.x.mymall.store.model.custom.GiftOperateExEntity;
import com.x.mymall.store.model.custom.GiftOperateExEntityExample;
import com.x.mymall.store.model.custom.GiftTokenDefCustom;
import com.x.mymall.store.model.custom.GiftTokenDefCustomExample;
import com.x.mymall.store.model.custom.GiftTokenDefGoodsExEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * saveUpdateGiftTokenDef and addGiftTokenDef take stores as ArrayList<String>, so any other List
 * must be copied into an ArrayList first. Several overload sets differ only in argument order or
 * in one parameter type; each is noted at its method. The V2 coupon type codes are 0 none, 1 cash,
 * 2 stored value and 3 physical.
 */
public interface GiftTokenManagedService {
	
	/**
	 * 由商家添加或修改商家优惠券
	 * 
	 * @param giftDefEntity
	 * @param stores
	 * @param goods
	 */
	void saveUpdateGiftTokenDef(GiftTokenDefEntity giftDefEntity,
            ArrayList<String> stores,List<GiftTokenDefGoods> goods) ;
	
	/**
	 * 由商家添加或修改商家优惠券
	 * 
	 * @param giftDefEntity
	 * @param stores
	 */
	void saveUpdateGiftTokenDef(GiftTokenDefEntity giftDefEntity,
            ArrayList<String> stores);
	
	/**
	 * 获取商户优惠券
	 * 
	 * @param sellerId
	 * @return
	 */
	List<GiftTokenDefEntity> getGiftTokenDefListBySeller(Long sellerId);

	/**
	 * Returns a GiftTokenDefEntity, while saveUpdateGiftTokenDef returns nothing. The overload
	 * below adds GiftTokenDefGoods links.
	 */
	GiftTokenDefEntity addGiftTokenDef(GiftTokenDefEntity giftDefEntity,ArrayList<String> stores);

	GiftTokenDefEntity addGiftTokenDef(GiftTokenDefEntity giftDefEntity,
            ArrayList<String> stores, List<GiftTokenDefGoods> goods);

	/**
	 * 获取优惠券关联的商品
	 * @param giftId 优惠券Id
	 */
	List<GiftTokenDefGoods> getAllGoodsByGiftId(Long giftId);

	/**
	 * 获取优惠券关联的商品及商品信息
	 * @param giftId 优惠券Id
	 */
	List<GiftTokenDefGoodsExEntity> getAllGoodsAndInfoByGiftId(Long giftId);

	/**
	 * 获取商户使用范围内的优惠券
	 * 
	 * @param sellerId
	 * @param storeId
	 * @return
	 */
	List<GiftTokenDefEntity> getGiftTokenDefListBySellerAndStoreId(Long sellerId,
            Long storeId);

	/**
	 * 获取指定门店可领取优惠券
	 * @param storeId
	 * @param customerId
	 * @param useType
	 * @return
	 */
	List<GiftTokenDefEntity> getGiftTokenDefListByStore(Long storeId, Long customerId,
			Integer useType);
	
	/**
	 * 根据过期时间获取优惠券
	 */
	List<GiftTokenDefEntity> getGiftTokenDefListByExpireDate(Long sellerId, Long storeId, Date expireDate);
	
	
	/**
	 * 查询优惠券列表信息
	 * 
	 * @param exampleParam 查询条件
	 * @return 优惠券列表
	 */
	List<GiftTokenDefCustom> getGiftDefListByConditions(
			GiftTokenDefCustomExample exampleParam);
	
	
	/**
	 * 查询优惠券列表信息的总数
	 * 
	 * @param exampleParam 查询条件
	 * @return 总记录数
	 */
	Integer getGiftDefListByConditionsCount(
			GiftTokenDefCustomExample exampleParam);
	
	/**
	 * Works on the plain GiftTokenDefEntityExample, not the custom example used by
	 * getGiftDefListByConditions. Pass the same example to the count below.
	 */
	List<GiftTokenDefEntity> getOrigenalGiftDefListByConditions(GiftTokenDefEntityExample example);
	
	Integer getOrigenalGiftDefListCountByConditions(GiftTokenDefEntityExample example);
	
	
	/**
	 * 发放商家优惠券给客户
	 * 
	 * @param customerId
	 *            用户ID
	 * @param giftDefId
	 *            优惠券规则ID
	 * @param orderId
	 *            交易id
	 * @param count
	 *            数量
	 */
	void giveCustomerGiftTokenForTrade(Long customerId, Long giftDefId,Long orderId,
            int count) ;
	
	/**
	 * 发放商家优惠券给客户
	 * @param customerCode 用户编码
	 * @param giftId 优惠券id
	 * @param count 数量
	 * @param storeId 门店id
	 * @param sellerId 商家id
	 * @param orderId 交易id
	 * */
	void addGiftToken(String customerCode,Long giftId,int count,Long storeId,Long sellerId,Long orderId);

	/**
	 * 移除与商家相关联的指定优惠券
	 * @param gId 优惠券主键
	 * @return true 移除成功 false 移除失败
	 */
	Boolean delGifeDefById(Long gId);

	/**
	 * 根据主键查找优惠券
	 * @param giftId
	 * @return
	 */
	GiftTokenDefEntity getGiftTokenDef(Long giftId);

	/**
	 * 根据商户和门店Id查询可用优惠券
	 * 
	 * @param sellerId
	 * @param storeId
	 * @return
	 */
	List<GiftTokenDefEntity> getGiftTokenDefListBySellerForAvailable(
			Long sellerId, Long storeId);

	/**
	 * 根据storeGiftTokenDef获取storeEntity
	 * @param giftId TokenDef主键
	 * @return
	 */
	List<StoreEntity> getStoreListByGiftTokenDef(Long giftId);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByCustomerInStoreForAvailable(Long customerId,Long storeId,Long groupId,int page,int rows);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListBySeller(Long sellId,int page,int rows);
	
	/**
	 * giftType is an Integer and may be null. Here paging comes before giftStatus, while
	 * getGiftTokenListByCustomerInSeller puts giftStatus first. All of these are int, so moving a
	 * call between the two needs reordering.
	 */
	List<CustomerGiftTokenExEntity> getGiftTokenListByCustomer(Long customerId,int page,int rows,int giftStatus,Integer giftType);
	
	/**
	 * Takes groupId and storeId, which getGiftTokenListByCustomer does not, so the two methods do
	 * not share one filter set.
	 */
	Integer getGiftTokenListByCustomerCount(Long customerId,Long groupId,Long storeId,int giftStatus,Integer giftType);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByCustomerInSeller(Long customerId,Long sellerId,int giftStatus,int page,int rows,Integer giftType);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByCustomerInStore(Long customerId,Long storeId,int status,int page,int rows);
	
	List<StoreEntity> getStoreListByGiftToken(Long giftTokenId);
	
	/**
	 *推送集团优惠券聊天
	 * @param groupId
	 * @param sellerId
	 * @param mobile
	 * @param certificate
	 */
	void sendGifttokenSmsNotify(Long groupId, Long sellerId, String mobile,
			String certificate);

	
	
	Integer getGiftTokenListByCustomerInStoreCount(Long customerId, Long storeId, int status);
	
	/**
	 * 用户在门店优惠券列表V2
	 * @param customerId 会员Id
	 * @param useType 使用范围
	 *      0:不配置使用范围<br>
	 *      1-9:仅支持集团优惠券
	 * 		10-99:集团和联合门店优惠券<br>
	 * 		100-999:联合门店优惠券<br>
	 *      1000-9999:联合门店优惠券<br>
	 * @param type 优惠券分类
	 *      0:不配置优惠券使用范围<br>
	 *      1:现金抵值券<br>
	 *      2:储值券<br>
	 *      3:实物券<br>
	 * */
	List<CustomerGiftTokenExEntity> getGiftTokenListByCustomerInStoreV2(Long customerId, Long storeId, int status,int page, int rows,int type,int useType);
	
	
	/**
	 * The last two int arguments are useType then type. getGiftTokenListByCustomerInStoreV2 takes
	 * them in the opposite order, type then useType. A swap compiles and filters by the wrong
	 * code.
	 */
	Integer getGiftTokenListByCustomerInStoreCountV2(Long customerId, Long storeId, int status, int useType, int type);

	
	/**
	 *推送指定优惠券聊天
	 * @param couponId
	 * @param sellerid
	 * @param mobil
	 * @param title
	 * @param customerCode
	 * @param url
	 * @param source
	 */
	void sendGifttokenSmsNotify(Long couponId, Long sellerid, String mobil, String title, String customerCode, String url,Integer source);

	
	/**
	 * 商家优惠券统计分析
	 * */
	Map<String,Object> getDiscountGiftTotalAnalysis(Long sellerId);
	
	/**
	 * 查看可用卡券信息
	 * @param params 查询参数
	 * @return 返回优惠券列表
	 * */
	List<Map<String,Object>> getEnableGiftByStoreId(Map<String,Object> params);
	
	/**
	 * longitude and latitude are passed as Strings.
	 */
	List<StoreDistanceEntity> getListByRegionAndLocation(Long groupId,String longitude, String latitude, String keyword, Long regId,StoreEntityExample example);
	
	/**
	 * 发布商家优惠券到商家联盟
	 * @param id 优惠券Id
	 * */
	public Boolean pubToSellerUnion(Long id);
	
	/**
	 * Filters by whatever the CustomerGiftTokenEntityExample holds; no gift id is passed
	 * separately.
	 */
	List<CustomerGiftTokenEntity> getCustomerGiftByGiftId(CustomerGiftTokenEntityExample example);
	
	CustomerGiftTokenEntity getCustomerGiftByCustomerGiftTokenId(Long customerGiftTokenId);
	
	Integer getCustomerGiftCountByDateAndLimit(Long giftId, Long customerId, Integer limitType);
	
	List<CustomerGiftTokenEntity> getCustomerGiftTokenEntityList(CustomerGiftTokenEntityExample example);
	
	void updateCustomerGiftToken(CustomerGiftTokenEntity giftTokenEntity);
	
	/**
	 * The list-based recycle methods do not share one order. recycleNoMessGiftToken puts the token
	 * list before customerId, while recycleGiftTokenIgnoreExpire matches this method.
	 */
	List<CustomerGiftTokenExEntity> recycleGiftToken(Long customerId,List<Long> customerGiftTokens,String identifyCode,Long groupId,Long storeId);
	
	List<CustomerGiftTokenExEntity> recycleNoMessGiftToken(List<Long> customerGiftTokens,Long customerId,Long groupId,Long storeId);
	
	List<CustomerGiftTokenExEntity> recycleGiftTokenIgnoreExpire(Long customerId,List<Long> customerGiftTokens,String identifyCode,Long groupId,Long storeId);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByConditions(CustomerGiftTokenEntityExample example);
	
	/**
	 * Takes orderBy even though it returns a count. The one-argument overload takes only the
	 * example.
	 */
	Integer getGiftTokenListByConditionsCount(CustomerGiftTokenEntityExample example,String orderBy);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByConditions(CustomerGiftTokenEntityExample example,String orderBy);
	
	/**
	 * 回收优惠券
	 * @param customerId 消费者id
	 * @param giftTokenId 优惠券id
	 * @param mobile 消费者手机
	 * @param groupId 集团id
	 * @param storeId 门店id
	 */
	CustomerGiftTokenExEntity recycleGiftToken(Long customerId,Long giftTokenId,String mobile,Long groupId,Long storeId);
	
	/**
	 * 回收优惠券
	 * @param customerId 消费者id
	 * @param giftTokenId 优惠券id
	 * @param groupId 集团id
	 * @param storeId 门店id
	 */
	CustomerGiftTokenExEntity recycleGiftToken(Long customerId,Long giftTokenId,Long groupId,Long storeId);
	
	/**
	 * 回收优惠券
	 * @param customerId 消费者id
	 * @param giftTokenId 优惠券id
	 * @param groupId 集团id
	 * @param storeId 门店id
	 * @param orderId 订单id
	 */
	CustomerGiftTokenExEntity recycleGiftToken(Long customerId,Long giftTokenId,Long groupId,Long storeId,Long orderId);
	
	
	/**
	 * 撤销回收优惠券
	 * @param customerId 消费者id
	 * @param giftTokenId 优惠券id
	 */
	void undoRecycleGiftToken(Long customerId,Long giftTokenId);
	
	List<StoreDistanceEntity> getStoreListByGiftTokenDef(Long giftTokenId, String longitude, String latitude,String keyword, Long customerId,
			Integer pageNo, Integer pageSize);
	
	List<CustomerGiftTokenEntity> recycleGiftDetail(Long groupId,Long customerId,Long giftTokenId,Long storeId);
	
	/**
	 * 查询优惠券数量
	 * @param example
	 * @return
	 */
	Integer getGiftTokenListByConditionsCount(CustomerGiftTokenEntityExample example);
	
	/**
	 * Same as the seven-argument sendGifttokenSmsNotify, without source.
	 */
	void sendGifttokenSmsNotify(Long couponId, Long sellerid, String mobil, String title, String customerCode, String url);
	
	/**
	 * Adds an Integer bakPoint. Two five-parameter forms exist: (Long, Long, String, Long, Long)
	 * and (Long, Long, Long, Long, Long). A bare null third argument matches both and does not
	 * compile.
	 */
	CustomerGiftTokenExEntity recycleGiftToken(Long customerId,Long giftTokenId,String mobile,Long groupId,Long storeId,Integer bakPoint);
	
	int getGiftDefStoreCountByGiftDefId(Long defId);
	
	List<CustomerGiftTokenExEntity> getGiftTokenListByStoreId(CustomerGiftTokenEntityExample example,Long storeId);
	
	int getGiftDefGoodsCount(Long giftDefId,Date startTime,Date endTime,Long customerId,Long sellerId);
	
	/**
	 * The Long-returning addGiftToken overloads order their first two ids differently. This method
	 * and the twelve-parameter form take the definition id then customerId; the eleven-parameter
	 * form takes CustomerId then giftId. All are Long, so a swap compiles. The void
	 * addGiftToken(String customerCode, ...) also has six parameters, so a bare null first
	 * argument is ambiguous with this method.
	 */
	Long addGiftToken(Long giftId,Long customerId,int count,Long storeId,Long sellerId,Long orderId);
	
	/**
	 * type and isAdd are Long. groupId, note, type and serviceOrderNo sit at different positions
	 * than in the twelve-parameter overload.
	 */
	Long addGiftToken(Long CustomerId, Long giftId, int count, Long storeId, Long sellerId, Long orderId,Long groupId,String note,Long type,Long isAdd,String serviceOrderNo);
	/**
	 * couponUserMarketingId is a String, as in the twelve-parameter addGiftToken.
	 */
	Long addGoodsGiftToken(Long sellerId,Long storeId,Long customerId,Long orderId,Long goodsId,Long groupId,String goodsName,String couponUserMarketingId);
	Long addGiftToken(Long giftDefId,Long customerId,int count,Long storeId,Long sellerId,Long orderId,Long orderGoodsId,String note,String couponUserMarketingId,Long groupId,Long type,String serviceOrderNo);
	
	/**
	 * Takes customerId alongside the coupon id, unlike AssetService.setPreSelectedForGiftToken.
	 */
	void setPreSelectedForGiftToken(Long giftTokenId,Long customerId);
	
	/**
	 * Returns a HashMap of Object values; the compiler does not check key names or value types.
	 */
	HashMap<String,Object> getGiftTokenListByConditionsByStoreId(Long groupId,Long storeId,Long customerId);
	
	CustomerGiftTokenExEntity getGiftTokenByGiftDefId(Long giftDefId);
	CustomerGiftTokenExEntity recycleGiftTokenByDeliver(Long typeIdentityCode,Long giftId,Long storeId,Long sellerId);
	
	
	CustomerGiftTokenExEntity getGiftTokenById(Long customerGiftTokenId);
	
	/**
	 * Raw Map parameter; key names and value types are not checked by the compiler.
	 */
	List<GiftOperateExEntity> getGiftOperatorRecordList(Map param);
	
	void addStoreGiftTokenDef(Long giftId,Long insertorId,Long sellerId);
	
	/**
	 * typeIdentityCode and mobile come before orderId here. DelieverOrderService.sendReycleGiftSMS
	 * takes orderId first.
	 */
	void sendReycleGiftSMS(Long typeIdentityCode,String mobile,Long orderId,Long sellerId,List<Long> customerGiftTokens);
	
	
	/**
	 * identityCode is a String here, while typeIdentityCode in the neighbouring methods is a Long.
	 */
	CustomerGiftTokenExEntity recycleGiftTokenForPreSelected(Long customerId,Long giftTokenId,Long groupId,Long storeId,Long type,String identityCode);
	
	void sendGiftTokenVerifyCode(String mobile, Long typeIdentityCode, Long orderId,Long sellerId, int source);
	
	/**
	 * With four arguments, a bare null last argument matches both this List<Long> form and the
	 * Long sellerId form, and does not compile.
	 */
	void sendGiftTokenVerifyCode(String mobile, Long typeIdentityCode, Long orderId,List<Long> identityCode);
	
	void sendGiftTokenVerifyCode(String mobile, Long typeIdentityCode, Long orderId,Long sellerId);
	
	/**
	 * 微信卡包优惠券预核销回滚
	 * */
	void undoPreSelectedGifttokenForTimeout(Long petName);
	
	List<GiftOperateEntity> getGiftOperateEntity(GiftOperateEntityExample example);
	
	List<GiftOperateExEntity> getGiftOperateListByConditions(GiftOperateExEntityExample example);
	
	/**
	 * 设置优惠券是否支持邮寄
	 * @param giftId 优惠券Id
	 * @param supportDeliver 是否支持
	 * */
	void setGiftSupportDeliver(Long giftId, Boolean supportDeliver);
	
	/**
	 * 修改优惠券的发货状态
	 * @param giftId 优惠券Id
	 * @param status 状态
	 * */
	void changeDeliverStatusInGift(Long giftId, Byte status);
	
	/**
	 * 标记优惠券已发货
	 * @param giftTokenId 优惠券Id
	 * */
	void giftMarkSent(Long giftTokenId);
}
