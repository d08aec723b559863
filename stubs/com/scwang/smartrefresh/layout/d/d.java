package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.i;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (shortened name as the callers write it):
 * called when the user pulls the list down far enough, or on an automatic refresh.
 */
public interface d {
    void a(i refreshLayout);
}
