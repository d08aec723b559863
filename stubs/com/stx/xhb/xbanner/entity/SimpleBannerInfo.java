package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for XBanner's SimpleBannerInfo, written from the callers: one banner item, whose
 * picture the caller's loader finds through getXBannerUrl().
 */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
