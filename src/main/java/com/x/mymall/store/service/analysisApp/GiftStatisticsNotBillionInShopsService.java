/*
 * Declares gift statistics queries in three groups. Six take a raw Map and come in yearly and
 * per-day pairs for sent, received and total gifts. Three take a GiftStatisticsNotBillionInShops
 * as filter and return lists. Two return a single detail object instead of a list.
 */
package com.x.mymall.store.service.analysisApp;

import com.x.mymall.store.model.analysisApp.GiftStatisticsNotBillionInShops;

import java.util.List;
import java.util.Map;

/**
 * The raw Map parameters fix no keys in this interface, so callers and implementations must agree
 * on the keys read.
 */
public interface GiftStatisticsNotBillionInShopsService {
	//发券总金额
	public List<GiftStatisticsNotBillionInShops> querySendGiftNotInShopByYear(Map param);
	//每日发券总金额
	public List<GiftStatisticsNotBillionInShops> querySendGiftNotInShopEveryDay(Map param);
	//回收赠券金额
	public List<GiftStatisticsNotBillionInShops> queryReceiveGiftNotInShopByYear(Map param);
	//每日回收赠券金额
	public List<GiftStatisticsNotBillionInShops> queryReceiveGiftNotInShopEveryDay(Map param);
	//总赠券统计
	public List<GiftStatisticsNotBillionInShops> queryGiftNotInShopByYear(Map param);
	//每日总赠券统计
	public List<GiftStatisticsNotBillionInShops> queryGiftNotInShopEveryDay(Map param);

	//当前赠券总和
	public  List<GiftStatisticsNotBillionInShops> queryEffectiveGiftTotal(GiftStatisticsNotBillionInShops param);
	//上月赠券总账
	public List<GiftStatisticsNotBillionInShops> queryRecoverGiftTotal(GiftStatisticsNotBillionInShops param);
	//销售总额
	public List<GiftStatisticsNotBillionInShops> queryUnionSalesTotal(GiftStatisticsNotBillionInShops param);

    //获取每个券详细
    public GiftStatisticsNotBillionInShops queryGiftDetailList(GiftStatisticsNotBillionInShops param);

    //获取代金券详细
    public GiftStatisticsNotBillionInShops queryGiftDetailPostList(GiftStatisticsNotBillionInShops param);


}
