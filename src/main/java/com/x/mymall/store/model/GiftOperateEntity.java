/*
 * Empty serializable class that declares no fields, constructors or methods of its own.
 */
package com.x.mymall.store.model;

import java.io.Serializable;

public class GiftOperateEntity implements Serializable {
}
