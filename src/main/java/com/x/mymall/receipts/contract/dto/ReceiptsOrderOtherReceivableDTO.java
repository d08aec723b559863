package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

/**
 * Listed by ReceiptsOrderSubmitDTO and ReceiptsOrderSyncDTO; no member is used.
 */
public class ReceiptsOrderOtherReceivableDTO implements Serializable {
}
