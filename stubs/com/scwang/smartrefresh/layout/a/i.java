package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface, under the shortened name the
 * callers use. Written from the callers: a() / c() finish a load-more / refresh, b() / d() finish
 * a refresh / load-more that brought no more data.
 */
public interface i {
    void a(d listener);

    void a(b_2 listener);

    void a();

    void b();

    void c();

    void d();
}
