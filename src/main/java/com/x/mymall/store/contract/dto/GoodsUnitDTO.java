package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * Held by GoodsDTO; no member is used.
 */
public class GoodsUnitDTO implements Serializable {
}
