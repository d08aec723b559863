package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity;

/**
 * Answer of PointsMallActivity.applyBottomInsets: whether a navigation bar shows, and its height.
 */
public interface ResultCallback {
    void onResult(boolean isDisplay, int bottomHeight);
}
