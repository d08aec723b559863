package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * Held by DeliverOrderDTO; no member is used.
 */
public class GiftTokenDefDTO implements Serializable {
}
