/*
 * Holds the fields of an order listing as a Serializable bean: paging, a free-text query string,
 * payment type, sort type and a date range, plus a list of orders and day, week and month counts
 * and amounts. All fields are wrappers that stay null until set, except the order list, which
 * starts empty. The class runs no query and computes no totals; it only holds what callers put in.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnifyOrderQueryDTO implements Serializable {
    /**
     * Starts as an empty ArrayList so a fresh instance returns a non-null list, though
     * setUnifyOrderDTOList can still replace it with null.
     */
    private List<UnifyOrderDTO> unifyOrderDTOList = new ArrayList<UnifyOrderDTO>();
    private Integer pageIndex;
    private Integer pageSize;
    private String queryString;
    private Integer paymentType;
    private Byte sortType;
    /**
     * startDate and endDate are independent: nothing checks that both are set or that start
     * precedes end.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Each count pairs with the amount of the same period, but they are set separately and never
     * summed or checked against the order list.
     */
    private Integer dayOrderCount;
    private Double dayAmount;
    private Integer weekOrderCount;
    private Double weekAmount;
    private Integer monthOrderCount;
    private Double monthAmount;

    public Integer getDayOrderCount() {
        return dayOrderCount;
    }

    public void setDayOrderCount(Integer dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public Double getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(Double dayAmount) {
        this.dayAmount = dayAmount;
    }

    public Integer getWeekOrderCount() {
        return weekOrderCount;
    }

    public void setWeekOrderCount(Integer weekOrderCount) {
        this.weekOrderCount = weekOrderCount;
    }

    public Double getWeekAmount() {
        return weekAmount;
    }

    public void setWeekAmount(Double weekAmount) {
        this.weekAmount = weekAmount;
    }

    public Integer getMonthOrderCount() {
        return monthOrderCount;
    }

    public void setMonthOrderCount(Integer monthOrderCount) {
        this.monthOrderCount = monthOrderCount;
    }

    public Double getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(Double monthAmount) {
        this.monthAmount = monthAmount;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Byte getSortType() {
        return sortType;
    }

    public void setSortType(Byte sortType) {
        this.sortType = sortType;
    }

    /**
     * Returns the held list itself, so adding to the result changes this DTO's list.
     */
    public List<UnifyOrderDTO> getUnifyOrderDTOList() {
        return unifyOrderDTOList;
    }

    public void setUnifyOrderDTOList(List<UnifyOrderDTO> unifyOrderDTOList) {
        this.unifyOrderDTOList = unifyOrderDTOList;
    }

    /**
     * pageIndex and pageSize are stored without bounds, and whether the index starts at zero or
     * one is left to the code that reads it.
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Integer getPaymentType() { return paymentType; }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }
}
