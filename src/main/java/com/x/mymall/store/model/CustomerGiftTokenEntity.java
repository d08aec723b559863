/*
 * Serializable class with an empty body, so it has no state or behaviour of its own.
 */
package com.x.mymall.store.model;

import java.io.Serializable;

public class CustomerGiftTokenEntity implements Serializable {
}
