package com.x.mymall.receipts.contract.service;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderGoodsDTO;

import java.util.List;

/**
 * The logged-in customer's in-store receipts (offline consumption).
 */
public interface AppMyReceiptsOrderService {

    /**
     * A page of the customer's receipts, newest first. The app passes null for storeId (all
     * stores) and 3 for status.
     */
    List<ReceiptsOrderDTO> getMyReceiptsOrderList(Long storeId, Integer status, Integer pageIndex, Integer pageSize);

    ReceiptsOrderDTO getMyReceiptsOrderDetail(Long id);

    ReceiptsOrderDTO getReceiptsOrderById(Long id);

    List<ReceiptsOrderGoodsDTO> getReceiptsOrderGoodsList(Long receiptsOrderId);
}
