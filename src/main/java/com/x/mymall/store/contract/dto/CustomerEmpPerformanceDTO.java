/*
 * Holds one performance report that pairs two groups of per-person rows, a receipt group and a
 * mall group, each with its own list of CustomerPerformanceDTO rows and totals, plus a search type
 * and a total count. The amounts start at 0.0 and both lists start empty, so a newly built object
 * reads as a zero report rather than as nulls.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerEmpPerformanceDTO implements Serializable {

    /**
     * searchType and totalCount have no initializer, so they stay null until a setter runs.
     */
    private Integer searchType;
    private Integer totalCount;
    private Double          receiptAmount = 0.0;
    /**
     * The getter returns this same list object, so a caller that adds rows changes this DTO
     * directly; passing null to the setter replaces the empty default.
     */
    private List<CustomerPerformanceDTO> receiptList = new ArrayList<>();
    private Double      mallAmount = 0.0;
    private Double      mallValuesAmount = 0.0;
    private List<CustomerPerformanceDTO> mallList = new ArrayList<>();

    public Double getMallAmount() {
        return mallAmount;
    }

    public List<CustomerPerformanceDTO> getMallList() {
        return mallList;
    }

    public Double getMallValuesAmount() {
        return mallValuesAmount;
    }

    public Double getReceiptAmount() {
        return receiptAmount;
    }

    public List<CustomerPerformanceDTO> getReceiptList() {
        return receiptList;
    }

    public Integer getSearchType() {
        return searchType;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setMallAmount(Double mallAmount) {
        this.mallAmount = mallAmount;
    }

    public void setMallList(List<CustomerPerformanceDTO> mallList) {
        this.mallList = mallList;
    }

    public void setMallValuesAmount(Double mallValuesAmount) {
        this.mallValuesAmount = mallValuesAmount;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public void setReceiptList(List<CustomerPerformanceDTO> receiptList) {
        this.receiptList = receiptList;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
