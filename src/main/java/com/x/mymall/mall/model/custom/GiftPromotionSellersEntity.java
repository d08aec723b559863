/*
 * Empty serializable class that declares no fields, constructors or methods of its own.
 */
package com.x.mymall.mall.model.custom;

import java.io.Serializable;

public class GiftPromotionSellersEntity implements Serializable {
}
