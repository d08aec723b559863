/*
 * A network monitor event that writes "op", "cn" and "sp". "op" is read by n.i once and cached in
 * the static o for every later instance, and "cn" is read from com.tencent.wxop.stat.h at
 * construction. "sp" stays null until a(String) is called.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.n;
import com.tencent.wxop.stat.g0.s;

import org.json.JSONException;
import org.json.JSONObject;

public class g extends e {
    private static String o = null;
    private String m = null;
    private String n_2 = null;

    public g(Context context, int eventId, com.tencent.wxop.stat.g statcfg) {
        super(context, eventId, statcfg);
        this.m = com.tencent.wxop.stat.h.a(context).b();
        if (o == null) {
            o = n.i(context);
        }

    }


    @Override
    public boolean a(JSONObject json) throws JSONException {
        s.a(json, "op", o);
        s.a(json, "cn", this.m);
        json.put("sp", this.n_2);
        return true;
    }

    @Override
    public a_2 a() {
        return a_2.NETWORK_MONITOR;
    }

    public void a(String serviceProvider) {
        this.n_2 = serviceProvider;
    }
}
