package com.x.mymall.receipts.contract.service;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;

/**
 * Receipts paid with the customer's payment code.
 */
public interface AppReceiptsOrderService {

    ReceiptsOrderDTO getReceiptsOrderById(Long id);

    /**
     * The app passes null for sellerId.
     */
    ReceiptsOrderDTO getReceiptsOrderInfoByOrderNo(String orderNo, Long sellerId);

    /**
     * Whether a gift was taken with the given payment code. The app waits on this call, so it
     * obtains the service with a long read timeout.
     */
    Boolean queryReceiptsGiftStatusBySecureCode(String secureCode);

    /**
     * The receipt paid with the given payment code, or null while there is none. Waited on like
     * queryReceiptsGiftStatusBySecureCode.
     */
    ReceiptsOrderDTO queryReceiptsOrderBySecureCode(String secureCode);
}
