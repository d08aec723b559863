/*
 * Serializable class with an empty body, so it has no state or behaviour of its own.
 */
package com.x.mymall.receipts.model.custom;

import java.io.Serializable;

public class MarketingCashLogExEntity implements Serializable {
}
