/*
 * Serializable class with an empty body, so it has no state or behaviour of its own.
 */
package com.x.mymall.mall.model.custom;

import java.io.Serializable;

public class GiftPromotionSellerExtendEntity implements Serializable {
}
