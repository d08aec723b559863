package com.x.mymall.store.service;

import com.x.mymall.mall.model.custom.GiftPromotionSellerExtendEntity;
import com.x.mymall.mall.model.custom.GiftPromotionSellersEntity;
import com.x.mymall.store.model.GiftPromotionEntity;

import java.util.List;

/**
 * getAllPromotionList takes only a page number, so the caller does not choose the page size.
 * Status 0 lists all, 1 valid and 2 invalid. getAllPromotionListCount takes no status, so a status
 * filter cannot be passed to it.
 */
public interface GiftPromotionService {
	
	/**
	 * 获取优惠配置列表
	 * @param status 状态
	 * @return 示例:<br>
	 * 0:全部<br>
	 * 1:有效的<br>
	 * 2:失效的<br>
	 * */
	List<GiftPromotionSellersEntity> getAllPromotionList(Integer status,Integer pageNo);

	/**
	 * 保存赠送设置
	 * */
	void saveGiftPromotion(GiftPromotionEntity giftPromotion,List<Long> sellerList);

	/**
	 * 获取赠送设置数量
	 * */
	Integer getAllPromotionListCount();

	/**
	 * 获取赠送设置实体
	 * */
	GiftPromotionSellersEntity getGiftPromotionExByPrimaryId(Long id);

	/**
	 * 修改赠送设置
	 * @param giftPromotion 赠送设置
	 * @param sellerList 赠送的商家列表
	 * */
	void updateGiftPromotion(GiftPromotionEntity giftPromotion, List<Long> sellerList);

	/**
	 * 获取赠送设置
	 * @param giftId 赠送设置Id
	 * */
	GiftPromotionEntity getGiftPromotionByGiftId(Long giftId);

	/**
	 * 删除赠送设置
	 * @param giftId 赠送设置Id
	 * */
	void deleteGiftPromotion(Long giftId);

	/**
	 * 获取赠送设置关联商家列表
	 * @param giftId 赠送设置Id
	 * */
	List<GiftPromotionSellerExtendEntity> getGiftPromotionSellerExtendEntityListBySellerId(Long giftId);

}
