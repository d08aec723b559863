/*
 * Serializable class with an empty body, so it has no state or behaviour of its own.
 */
package com.x.mymall.store.model.analysis;

import java.io.Serializable;

public class CustomerAnalysis implements Serializable {
}
