package com.x.mymall.store.service;

import com.x.mymall.store.model.custom.CustomerGiftPresentedExEntity;
import com.x.mymall.store.model.custom.CustomerGiftTokenExEntity;

import java.util.List;

/**
 * 商品券领取 Service 接口
 */
public interface CustomerGiftPresentedService {
	
	/******************联合储值赠券 start******************************/
	/**
	 * 根据ID获取会员赠券信息
	 * @param presentedId
	 * @return
	 */
	CustomerGiftPresentedExEntity getGiftPresentedById(Long presentedId);
	
	/**
	 * 查看用户赠送优惠劵纪录
	 * @return List<CustomerGiftPresentedExEntity>
	 * */
	List<CustomerGiftPresentedExEntity> getMySendGiftBag(int pageNo, int pageSize,Long customerId);
	
	/**
	 * 查看用户领取优惠劵纪录
	 * @return List<CustomerGiftPresentedExEntity>
	 * */
	List<CustomerGiftPresentedExEntity> getMyReceiveGiftBag(int pageNo, int pageSize,Long customerId);
	/******************联合储值赠券 end********************************/
	
	
	/**************微信分享赠券（公众号赠券） start****************************/
	
	/**
	 * 获取微信分享的赠券信息
	 * @param code 优惠券批次号
	 * @param customerId 会员Id
	 * @return 赠券信息
	 */
	public CustomerGiftPresentedExEntity getWxSharePresented(String code,Long customerId);
	
	/**
	 * 赠券
	 * @param code 优惠券批次号
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 * @return 赠券信息
	 */
	public CustomerGiftPresentedExEntity presentedGoodsTicket(String code,Long customerId,Long storeId);
	
	/**
	 * 申请领取微信分享的优惠券
	 * @param code 优惠券批次号
	 * @param customerId 会员Id
	 * @param storeId 门店Id
	 */
	public void applyWxSharePresented(String code,Long customerId,Long storeId);
	
	/**
	 * 领取优惠券
	 * @param presentedId 赠券申请Id
	 * @param customerId 会员Id
	 */
	public CustomerGiftTokenExEntity receiveGoodsGifttoken(Long presentedId,Long customerId);
	
	
	/**
	 * 微信分享优惠券超时释放
	 * @param presentedId 申请Id
	 */
	public void wxSharePresentedTimeout(Long presentedId);
	
	/**************微信分享赠券（公众号赠券） end****************************/
	
	
	
}
