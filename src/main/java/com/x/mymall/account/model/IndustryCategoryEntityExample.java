/*
 * Empty serializable class that declares no fields, constructors or methods of its own.
 */
package com.x.mymall.account.model;

import java.io.Serializable;

public class IndustryCategoryEntityExample implements Serializable {
}
