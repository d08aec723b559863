/*
 * Declares the prepaid card bills service: adding a bill, and reading bills either by card and
 * customer with amount, time and type filters, or by seller. Each paged list has a count method
 * that takes the same filters.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.PrepaidCardBillsEntity;
import com.x.mymall.store.model.custom.PrepaidCardBillsExEntity;

import java.util.Date;
import java.util.List;

public interface PrepaidCardBillsManagedService {

    /**
     * Returns a Long for the added bill.
     */
    Long addBills(PrepaidCardBillsEntity bills);

    List<PrepaidCardBillsExEntity> getBillsList(Long cardId, Long customerId, Double minAmount, Double maxAmount, Date startTime, Date endTime, Integer pageNum, Integer pageSize, Integer type);

    /**
     * This count returns Long, while countBillsList returns Integer.
     */
    Long getBillsListCount(Long cardId, Long customerId, Double minAmount, Double maxAmount, Date startTime, Date endTime,Integer type);

    List<PrepaidCardBillsEntity> getBillsList(Long sellerId, int pageNum, int pageSize);

    Integer countBillsList(Long sellerId);
}
