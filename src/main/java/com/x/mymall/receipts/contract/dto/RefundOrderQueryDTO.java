/*
 * Groups refund-order filter fields (seller, store, operator, text, refund type, status, date
 * range, paging) with a list of RefundOrderDTO and count and amount totals for overall, day, week
 * and month, all in one mutable bean. No method computes anything: every total and the list are
 * only stored and returned as set. All fields are wrappers, so unset values read as null rather
 * than zero.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RefundOrderQueryDTO implements Serializable {
    private Long sellerId;

    private Long storeId;
    private Long operatorId;
    private String queryString;
    /**
     * An Integer, while orderStatus below is a Byte, so the two codes need different casts when
     * copied from int values.
     */
    private Integer refundType;
    /**
     * A Byte holds only -128 to 127; casting a larger int wraps silently, for example (byte) 200
     * becomes -56.
     */
    private Byte orderStatus;
    /**
     * startDate and endDate are independent; nothing here checks that the start comes before the
     * end, and the same Date objects are shared with the caller.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Neither paging value is validated, so zero, negative or null values are kept as given.
     */
    private Integer pageIndex;
    private Integer pageSize;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace the
     * list without going through the accessors.
     */
    List<RefundOrderDTO> refundOrderDTOS;
    //总订单数
    private Integer totalCountByOrder;
    //总金额
    private Double totalAmountByOrder;

    //本日总订单数
    private Integer dayOrderCount;
    //本日总金额
    private Double dayAmount;
    //本月总订单数
    private Integer monthOrderCount;
    //本月总金额
    private Double monthAmount;
    //本周总订单数
    private Integer weekOrderCount;
    //本周总金额
    private Double weekAmount;
    /**
     * A Byte flag rather than a Boolean; any byte value and null are accepted.
     */
    private Byte isQuery;

    public Double getDayAmount() {
        return dayAmount;
    }

    public Integer getDayOrderCount() {
        return dayOrderCount;
    }

    public Date getEndDate() {
        return endDate;
    }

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

    public String getQueryString() {
        return queryString;
    }

    public List<RefundOrderDTO> getRefundOrderDTOS() {
        return refundOrderDTOS;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public Long getSellerId() {
        return sellerId;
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

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setRefundOrderDTOS(List<RefundOrderDTO> refundOrderDTOS) {
        this.refundOrderDTOS = refundOrderDTOS;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setTotalAmountByOrder(Double totalAmountByOrder) {
        this.totalAmountByOrder = totalAmountByOrder;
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
