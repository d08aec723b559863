package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * Held by MallOrderDTO; no member is used.
 */
public class MallOrderExtmDTO implements Serializable {
}
