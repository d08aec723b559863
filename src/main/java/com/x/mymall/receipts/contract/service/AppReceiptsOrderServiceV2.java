package com.x.mymall.receipts.contract.service;

import com.x.mymall.receipts.contract.dto.ChannelPayDTO;
import com.x.mymall.receipts.contract.dto.ChannelPayResultDTO;

/**
 * Paying a receipt in the app.
 */
public interface AppReceiptsOrderServiceV2 {

    ChannelPayResultDTO payInApp(ChannelPayDTO channelPayDTO);
}
