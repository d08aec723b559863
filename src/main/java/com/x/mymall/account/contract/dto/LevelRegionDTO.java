package com.x.mymall.account.contract.dto;

import java.io.Serializable;

/**
 * Named only by AccountService's openShop methods, which the app does not call; no member is used.
 */
public class LevelRegionDTO implements Serializable {
}
