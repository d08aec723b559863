/*
 * Collects an employee's performance into two parallel groups, receipt and mall. Each group has a
 * count, an amount, an order value and a list of order lines, and the mall group also has a values
 * amount. The constructor starts the counts and amounts at zero and the lists empty, so a caller
 * can add to them straight away without checking for null. The totals are stored values, never
 * computed from the lists. A caller that adds a line must also update the matching count and
 * amount.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyEmployeePerformanceDTO implements Serializable {
	private Double mallAmount;
	private Integer mallCount;
	private List<MyEmployeeOrderPerformanceDTO> mallList;
	/**
	 * Not set by the constructor, so it stays null until it is set, as receiptOrder and searchType
	 * do.
	 */
	private Long mallOrder;
	private Double mallValuesAmount;
	private Double receiptAmount;
	private Integer receiptCount;
	private List<MyEmployeeOrderPerformanceDTO> receiptList;
	private Long receiptOrder;
	private Integer searchType;

	/**
	 * Starts each counter at zero and each list empty. After getReceiptList().add(line) the list
	 * has size 1, but receiptCount is still 0 until setReceiptCount is called. A setter can still
	 * put null back in.
	 */
	public MyEmployeePerformanceDTO() {
	    receiptCount = 0;
        receiptAmount = 0.0;
        receiptList = new ArrayList<>();

        mallCount = 0;
        mallAmount = 0.0;
        mallValuesAmount = 0.0;
        mallList = new ArrayList<>();
    }

	public Double getMallAmount() {
		return mallAmount;
	}

	public Integer getMallCount() {
		return mallCount;
	}

	/**
	 * Returns the live list, so adding to or removing from it changes this object directly.
	 */
	public List<MyEmployeeOrderPerformanceDTO> getMallList() {
		return mallList;
	}

	public Long getMallOrder() {
		return mallOrder;
	}

	public Double getMallValuesAmount() {
		return mallValuesAmount;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public Integer getReceiptCount() {
		return receiptCount;
	}

	public List<MyEmployeeOrderPerformanceDTO> getReceiptList() {
		return receiptList;
	}

	public Long getReceiptOrder() {
		return receiptOrder;
	}

	public Integer getSearchType() {
		return searchType;
	}

	public void setMallAmount(Double mallAmount) {
		this.mallAmount = mallAmount;
	}

	public void setMallCount(Integer mallCount) {
		this.mallCount = mallCount;
	}

	public void setMallList(List<MyEmployeeOrderPerformanceDTO> mallList) {
		this.mallList = mallList;
	}

	public void setMallOrder(Long mallOrder) {
		this.mallOrder = mallOrder;
	}

	public void setMallValuesAmount(Double mallValuesAmount) {
		this.mallValuesAmount = mallValuesAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public void setReceiptCount(Integer receiptCount) {
		this.receiptCount = receiptCount;
	}

	public void setReceiptList(List<MyEmployeeOrderPerformanceDTO> receiptList) {
		this.receiptList = receiptList;
	}

	public void setReceiptOrder(Long receiptOrder) {
		this.receiptOrder = receiptOrder;
	}

	public void setSearchType(Integer searchType) {
		this.searchType = searchType;
	}
}
