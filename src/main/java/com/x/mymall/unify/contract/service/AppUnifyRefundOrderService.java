package com.x.mymall.unify.contract.service;

import com.x.mymall.receipts.contract.dto.RefundOrderDTO;

import java.util.List;

/**
 * Refunds of unify orders.
 */
public interface AppUnifyRefundOrderService {

    /**
     * OrderRefund passes the order id it was opened with.
     */
    List<RefundOrderDTO> queryUnifyRefundOrderDetailsBySellerId(Long sellerId);
}
