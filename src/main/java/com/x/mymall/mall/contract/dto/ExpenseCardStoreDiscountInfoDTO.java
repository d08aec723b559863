/*
 * Groups the offers that apply to one stored-value card at one store, as a serializable bean:
 * seller ids, store id, card id and name, and a list of ExpenseCardDiscountDTO entries. Two seller
 * ids are kept apart, sellerId and unionSellerId, and nothing here relates them.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.List;

public class ExpenseCardStoreDiscountInfoDTO implements Serializable {

    /**
     *注册商家Id
     */
    private Long sellerId;

    /**
     * 所属商家
     * */
    private Long unionSellerId;

    /**
     * 门店Id
     * */
    private Long storeId;

    /**
     * 储值规格Id
     * */
    private Long expenseCardId;

    /**
     *储值规格名称
     */
    private String expenseCardName;

    /**
     * 储值卡优惠List
     **/
    private List<ExpenseCardDiscountDTO> expenseCardDiscountList;

    /**
     * Returns the stored list itself, which may be null; callers changing it change this object.
     */
    public List<ExpenseCardDiscountDTO> getExpenseCardDiscountList() {
        return expenseCardDiscountList;
    }

    public Long getExpenseCardId() {
        return expenseCardId;
    }

    public String getExpenseCardName() {
        return expenseCardName;
    }

    /**
     * sellerId and unionSellerId are separate values; setting one leaves the other unchanged.
     */
    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getUnionSellerId() {
        return unionSellerId;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setExpenseCardDiscountList(List<ExpenseCardDiscountDTO> expenseCardDiscountList) {
        this.expenseCardDiscountList = expenseCardDiscountList;
    }

    public void setExpenseCardId(Long expenseCardId) {
        this.expenseCardId = expenseCardId;
    }

    public void setExpenseCardName(String expenseCardName) {
        this.expenseCardName = expenseCardName;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setUnionSellerId(Long unionSellerId) {
        this.unionSellerId = unionSellerId;
    }

}
