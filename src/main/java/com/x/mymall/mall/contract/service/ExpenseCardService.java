package com.x.mymall.mall.contract.service;

import com.x.mymall.mall.contract.dto.CustomerAllCardRecordDTO;
import com.x.mymall.mall.contract.dto.CustomerExpenseCardDTO;

import java.util.List;

/**
 * The logged-in customer's stored-value cards.
 */
public interface ExpenseCardService {

    /**
     * 转赠储值卡给好友
     */
    CustomerExpenseCardDTO cardPresentedFriend(Long cardId, String phoneNumber);

    /**
     * Card records of all the customer's cards at the seller, newest first. The app passes null
     * for consumeType and orderType, meaning any.
     */
    List<CustomerAllCardRecordDTO> getAllCardOperationRecord(Long sellerId, Integer consumeType, Integer orderType,
                                                             Integer pageIndex, Integer pageSize);

    /**
     * The customer's cards at the seller that can still be used or given away.
     */
    List<CustomerExpenseCardDTO> getCustomerExpenseCardValidList(Long sellerId, Integer pageIndex, Integer pageSize);
}
