/*
 * Declares member statistics queries that all return lists of MemberStatistics. Four take a raw
 * Map and pair a yearly variant with a per-day one, while five take a MemberStatistics object as
 * filter.
 */
package com.x.mymall.store.service.analysisApp;

import com.x.mymall.store.model.analysisApp.MemberStatistics;

import java.util.List;
import java.util.Map;

/**
 * This interface fixes no keys for the Map arguments.
 */
public interface MemberStatisticsService {
	//（当年）新增会员数
	public List<MemberStatistics> queryAddMemberByYear(Map param);
	//（日）新增会员数
	public List<MemberStatistics> queryAddMemberEveryDay(Map param);
	//（当年）返现会员数
	public List<MemberStatistics> queryCashBackByYear(Map param);
	//（日）返现会员数
	public List<MemberStatistics> queryCashBackEveryDay(Map param);

	//会员总人数
	public List<MemberStatistics> queryMemberTotal(MemberStatistics memberStatistics);
	//会员金额
	public List<MemberStatistics> queryMemberTotalMoney(MemberStatistics memberStatistics);
	//每日返现金额总账户
	public List<MemberStatistics> queryMemberBackMoney(MemberStatistics memberStatistics);
	//会员消费总金额
	public List<MemberStatistics> queryMemberConsumeMoney(MemberStatistics memberStatistics);

    //累计查询(不限年)[今日注册会员]
    public List<MemberStatistics> queryMemberTotalToday(MemberStatistics param);


}
