package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter interface, under the shortened name the
 * callers use: a(noMoreData) tells the footer whether the list has come to its end; it returns
 * true when the footer shows that itself.
 */
public interface e {
    boolean a(boolean noMoreData);
}
