/*
 * Serializable class with an empty body, so it has no state or behaviour of its own.
 */
package com.x.mymall.store.model.analysisApp;

import java.io.Serializable;

public class GiftStatisticsNotBillionInShops implements Serializable {
}
