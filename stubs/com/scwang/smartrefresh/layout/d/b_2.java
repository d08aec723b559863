package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.i;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (shortened name as the callers write
 * it): called when the user pulls up at the end of the list or scrolls the list to its bottom.
 */
public interface b_2 {
    void b(i refreshLayout);
}
