package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * Named only by AssetService.getCustomerGiftPackItemList, which the app does not call; no member is used.
 */
public class CustomerGiftPackItemDTO implements Serializable {
}
