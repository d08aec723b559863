/*
 * Carries the filters and the results of one receipts-order search in a single serializable
 * object, with no logic beyond plain field access. A caller sets the store, seller, payment, date,
 * operator, text, sort and paging fields before a query. The object then comes back holding the
 * matched ReceiptsOrderDTO rows, the totals, and day, week and month counts and amounts. Every
 * getter returns its field unchanged and every setter stores its argument unchanged, so nothing
 * here validates, defaults or derives any value.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and instances serialized under the previous shape then fail to
 * deserialize.
 */
public class ReceiptsOrderQueryDTO implements Serializable {

    /**
     * All filter fields are boxed types that start as null until set. A null filter is simply
     * passed along, and unboxing any of them into a primitive without a null check throws a
     * NullPointerException.
     */
    private Long storeId;
    private Long sellerId;
    private Byte paymentType;
    /**
     * The Date fields keep the caller's instance rather than a copy, so mutating that Date after
     * the setter call also changes this query's range. Nothing here checks that startDate is not
     * after endDate.
     */
    private Date startDate;
    private Date endDate;
    private Long operatorId;
    /**
     * 0:包含订单已取消
     * 1.不包含订单已取消
     */
    private Byte isQuery;
    private String queryString;
    /**
     * ASC:ASC
     * DESC:DESC
     */
    private Byte sortType;
    /**
     * Paging values have no default and no range check here. Whether the index counts from zero or
     * one is decided by the code that reads it.
     */
    private Integer pageIndex;
    private Integer pageSize;
    /**
     * The totals are separate values from queryResult. No code here sums or counts the list, so
     * they stay consistent only if whoever fills them keeps them so.
     */
    private Integer totalCount;
    private Integer totalCountByOrder;
    private Double totalAmountByOrder;
    private Double totalActuallyAmount;

    /**
     * The list starts out empty rather than null, so a freshly built instance can be iterated or
     * appended to at once. setQueryResult can still replace it with null.
     */
    private List<ReceiptsOrderDTO> queryResult = new ArrayList<>();

    /**
     * The day, week and month figures are independent fields. Nothing here requires the week value
     * to include the day value, or the month value to include the week value.
     */
    private Integer dayOrderCount;
    private Integer weekOrderCount;
    private Integer monthOrderCount;
    private Double dayAmount;
    private Double weekAmount;
    private Double monthAmount;
    private Byte discountType;
    private Byte orderStatus;

    public Double getDayAmount() {
        return dayAmount;
    }

    public Integer getDayOrderCount() {
        return dayOrderCount;
    }

    public Byte getDiscountType() {
        return discountType;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * The get prefix on the isQuery field makes the JavaBeans property name isQuery. Frameworks
     * that map by property name therefore expect that exact key, and renaming the accessors
     * changes it.
     */
    public Byte getIsQuery() {
        return isQuery;
    }

    public Double getMonthAmount() {
        return monthAmount;
    }

    public Integer getMonthOrderCount() {
        return monthOrderCount;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public Byte getOrderStatus() {
        return orderStatus;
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

    /**
     * Returns the stored list itself, so a caller adding or removing rows changes this DTO's
     * contents directly.
     */
    public List<ReceiptsOrderDTO> getQueryResult() {
        return queryResult;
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

    public Double getTotalActuallyAmount() {
        return totalActuallyAmount;
    }

    public Double getTotalAmountByOrder() {
        return totalAmountByOrder;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTotalCountByOrder() {
        return totalCountByOrder;
    }

    public Double getWeekAmount() {
        return weekAmount;
    }

    public Integer getWeekOrderCount() {
        return weekOrderCount;
    }

    public void setDayAmount(Double dayAmount) {
        this.dayAmount = dayAmount;
    }

    public void setDayOrderCount(Integer dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public void setDiscountType(Byte discountType) {
        this.discountType = discountType;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIsQuery(Byte isQuery) {
        this.isQuery = isQuery;
    }

    public void setMonthAmount(Double monthAmount) {
        this.monthAmount = monthAmount;
    }

    public void setMonthOrderCount(Integer monthOrderCount) {
        this.monthOrderCount = monthOrderCount;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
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

    /**
     * Stores the given list by reference with no copy. Passing null here undoes the empty-list
     * default set at construction.
     */
    public void setQueryResult(List<ReceiptsOrderDTO> queryResult) {
        this.queryResult = queryResult;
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

    public void setTotalActuallyAmount(Double totalActuallyAmount) {
        this.totalActuallyAmount = totalActuallyAmount;
    }

    public void setTotalAmountByOrder(Double totalAmountByOrder) {
        this.totalAmountByOrder = totalAmountByOrder;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalCountByOrder(Integer totalCountByOrder) {
        this.totalCountByOrder = totalCountByOrder;
    }

    public void setWeekAmount(Double weekAmount) {
        this.weekAmount = weekAmount;
    }

    public void setWeekOrderCount(Integer weekOrderCount) {
        this.weekOrderCount = weekOrderCount;
    }
}
