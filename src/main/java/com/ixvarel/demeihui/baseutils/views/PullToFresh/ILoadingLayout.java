package com.ixvarel.demeihui.baseutils.views.PullToFresh;

/**
 * The header shown while a {@link PullToRefreshBase} is pulled or refreshing.
 */
public interface ILoadingLayout {

    /**
     * Shows a second line under the header's label, e.g. the time of the last update.
     */
    void setLastUpdatedLabel(CharSequence label);
}
