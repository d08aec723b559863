package com.x.mymall.mall.contract.dto;

import java.io.Serializable;

/**
 * Listed by MallOrderDTO; no member is used.
 */
public class MallOrderLogsDTO implements Serializable {
}
