package com.tencent.wxop.stat;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) per-report settings, as com.tencent.wxop.stat.j0
 * uses them: an app key that replaces the one from c.a (set with a(String)). No caller sets a
 * channel, an app version or the "important" flag, so those stay empty.
 */
public class g {
    private String appKey;

    public void a(String appKey) {
        this.appKey = appKey;
    }

    public String a() {
        return appKey;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public boolean d() {
        return false;
    }
}
