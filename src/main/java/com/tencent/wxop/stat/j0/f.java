/*
 * A network detector event built with one static config, whose static block passes a fixed string
 * to m.a. Its payload adds only "actky", and e gives it a negative index.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.s;

import org.json.JSONObject;

public class f extends e {
    public final static com.tencent.wxop.stat.g m = new com.tencent.wxop.stat.g();

    static {
        m.a("MTA_APP_KEY_PLACEHOLDER");
    }

    public f(Context context) {
        super(context, 0, m);
    }

    @Override
    public boolean a(JSONObject json) {
        s.a(json, "actky", com.tencent.wxop.stat.c.a(this.j));
        return true;
    }

    @Override
    public a_2 a() {
        return a_2.NETWORK_DETECTOR;
    }
}
