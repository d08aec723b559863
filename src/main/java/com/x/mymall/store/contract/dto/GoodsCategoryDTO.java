package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * Held by GoodsDTO and GoodsExDTO; no member is used.
 */
public class GoodsCategoryDTO implements Serializable {
}
