/*
 * Carries home-page statistics for a store as a serializable bean whose accessors only read or
 * replace fields. It holds counts for the day, week and month, plus amounts for today, the week
 * and a marketing method.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * 首页统计数据
 */
public class StoreStatisticsDTO implements Serializable {
    /**
     * 本日
     */
    Integer dayCount;
    /**
     * 该营销方式总金额
     */
    Double marketingAmount;
    /**
     * 本月
     */
    Integer monthCount;
    /**
     * 今日总流水(元)
     */
    Double todayAmount;
    /**
     * 本星期总流水(元)
     */
    Double weekAmount;
    /**
     * 本星期
     */
    Integer weekCount;

    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly without going through these accessors.
     */
    public Integer getDayCount() {
        return dayCount;
    }

    /**
     * None of the amounts is derived from the counts here. Each figure is set on its own and reads
     * as null until set.
     */
    public Double getMarketingAmount() {
        return marketingAmount;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public Double getTodayAmount() {
        return todayAmount;
    }

    public Double getWeekAmount() {
        return weekAmount;
    }

    public Integer getWeekCount() {
        return weekCount;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public void setMarketingAmount(Double marketingAmount) {
        this.marketingAmount = marketingAmount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public void setTodayAmount(Double todayAmount) {
        this.todayAmount = todayAmount;
    }

    public void setWeekAmount(Double weekAmount) {
        this.weekAmount = weekAmount;
    }

    public void setWeekCount(Integer weekCount) {
        this.weekCount = weekCount;
    }
}
