/*
 * Holds the filter and paging inputs of an order query together with the summary figures and order
 * list that come back with it, so one object can carry a request in and its results out. It has
 * only fields and their accessors: nothing here checks, derives or links one field to another.
 * Every field is a boxed type or reference that stays null until its setter is called. Day, week
 * and month figures sit in three parallel groups of four fields each, next to overall totals and
 * the list of orders.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so for an instance to be written by Java serialization every value it
 * holds must be serializable too, including the List implementation and each MallOrderDTO in it.
 */
public class MallOrderQueryDTO implements Serializable {

    /**
     * Store, seller and operator IDs are Long wrappers; a null is stored as is, and nothing here
     * requires any of them to be set.
     */
    private Long storeId;
    private Long sellerId;
    private Long operatorId;

    /**
     * java.util.Date is mutable and the setters keep the reference they are given, so changing
     * that Date object afterwards also changes the range held here. Nothing here checks that
     * startDate comes before endDate.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The status, payment, order-type and sort codes are Byte, so each holds a number from -128 to
     * 127 or null; this class gives none of those numbers a meaning.
     */
    private Byte orderStatus;
    private Byte paymentType;
    private Byte orderType;
    private Byte sortType;
    /**
     * A Byte rather than a Boolean, so besides null it can hold any of 256 values, and this class
     * does not say which of them switch querying on.
     */
    private Byte isQuery;  //是否查询订单
    /**
     * Free-text search input, stored exactly as given with no trimming or length check.
     */
    private String queryString;
    /**
     * Paging inputs; whether the index starts at 0 or 1 is not fixed here, and a null, zero or
     * negative value is kept unchanged for whatever reads it.
     */
    private Integer pageIndex;
    private Integer pageSize;

    /**
     * The day, week and month groups each hold the same four figures: an amount and a card-face
     * amount as Double, and an order count and a gift count as Integer. Double is binary floating
     * point, so summing 0.1 and 0.2 gives 0.30000000000000004 rather than exactly 0.3.
     */
    private Double dayAmount;
    private Double dayCardFaceAmount;
    private Integer dayOrderCount;
    private Integer dayTotalGiftCount;

    private Double weekAmount;
    private Double weekCardFaceAmount;
    private Integer weekOrderCount;
    private Integer weekTotalGiftCount;

    private Double monthAmount;
    private Double monthCardFaceAmount;
    private Integer monthOrderCount;
    private Integer monthTotalGiftCount;

    /**
     * Unlike the other fields this list has package access, so classes in
     * com.x.mymall.mall.contract.dto can read or replace it without the accessors.
     * setMallOrderDTOS keeps the list reference itself, so later changes to that list show through
     * here.
     */
    List<MallOrderDTO> mallOrderDTOS;

    /**
     * Overall figures beside the per-period groups: an order count as Integer, and an order amount
     * and a card-face amount as Double.
     */
    private Integer totalCountByOrder;
    private Double totalAmountByOrder;
    private Double totalCardFaceAmount;

    public Double getDayAmount() {
        return dayAmount;
    }

    public Double getDayCardFaceAmount() {
        return dayCardFaceAmount;
    }

    public Integer getDayOrderCount() {
        return dayOrderCount;
    }

    public Integer getDayTotalGiftCount() {
        return dayTotalGiftCount;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Byte getIsQuery() {
        return isQuery;
    }

    public List<MallOrderDTO> getMallOrderDTOS() {
        return mallOrderDTOS;
    }

    public Double getMonthAmount() {
        return monthAmount;
    }

    public Double getMonthCardFaceAmount() {
        return monthCardFaceAmount;
    }

    public Integer getMonthOrderCount() {
        return monthOrderCount;
    }

    public Integer getMonthTotalGiftCount() {
        return monthTotalGiftCount;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public Byte getOrderStatus() {
        return orderStatus;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Byte getPaymentType() {
        return paymentType;
    }

    public String getQueryString() {
        return queryString;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Byte getSortType() {
        return sortType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Double getTotalAmountByOrder() {
        return totalAmountByOrder;
    }

    public Double getTotalCardFaceAmount() {
        return totalCardFaceAmount;
    }

    public Integer getTotalCountByOrder() {
        return totalCountByOrder;
    }

    public Double getWeekAmount() {
        return weekAmount;
    }

    public Double getWeekCardFaceAmount() {
        return weekCardFaceAmount;
    }

    public Integer getWeekOrderCount() {
        return weekOrderCount;
    }

    public Integer getWeekTotalGiftCount() {
        return weekTotalGiftCount;
    }

    public void setDayAmount(Double dayAmount) {
        this.dayAmount = dayAmount;
    }

    public void setDayCardFaceAmount(Double dayCardFaceAmount) {
        this.dayCardFaceAmount = dayCardFaceAmount;
    }

    public void setDayOrderCount(Integer dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public void setDayTotalGiftCount(Integer dayTotalGiftCount) {
        this.dayTotalGiftCount = dayTotalGiftCount;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIsQuery(Byte isQuery) {
        this.isQuery = isQuery;
    }

    public void setMallOrderDTOS(List<MallOrderDTO> mallOrderDTOS) {
        this.mallOrderDTOS = mallOrderDTOS;
    }

    public void setMonthAmount(Double monthAmount) {
        this.monthAmount = monthAmount;
    }

    public void setMonthCardFaceAmount(Double monthCardFaceAmount) {
        this.monthCardFaceAmount = monthCardFaceAmount;
    }

    public void setMonthOrderCount(Integer monthOrderCount) {
        this.monthOrderCount = monthOrderCount;
    }

    public void setMonthTotalGiftCount(Integer monthTotalGiftCount) {
        this.monthTotalGiftCount = monthTotalGiftCount;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPaymentType(Byte paymentType) {
        this.paymentType = paymentType;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSortType(Byte sortType) {
        this.sortType = sortType;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * Each setter only assigns its own field; setting one total does not recompute any other, so
     * the overall totals agree with the day, week and month figures only if the caller sets them
     * consistently.
     */
    public void setTotalAmountByOrder(Double totalAmountByOrder) {
        this.totalAmountByOrder = totalAmountByOrder;
    }

    public void setTotalCardFaceAmount(Double totalCardFaceAmount) {
        this.totalCardFaceAmount = totalCardFaceAmount;
    }

    public void setTotalCountByOrder(Integer totalCountByOrder) {
        this.totalCountByOrder = totalCountByOrder;
    }

    public void setWeekAmount(Double weekAmount) {
        this.weekAmount = weekAmount;
    }

    public void setWeekCardFaceAmount(Double weekCardFaceAmount) {
        this.weekCardFaceAmount = weekCardFaceAmount;
    }

    public void setWeekOrderCount(Integer weekOrderCount) {
        this.weekOrderCount = weekOrderCount;
    }

    public void setWeekTotalGiftCount(Integer weekTotalGiftCount) {
        this.weekTotalGiftCount = weekTotalGiftCount;
    }
}
