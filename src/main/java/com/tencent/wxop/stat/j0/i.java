/*
 * A session environment event whose payload adds "ut" when d is set, "cfg" when an object was
 * given and "ncts" when n.y is true. It then adds the fields of a com.tencent.wxop.stat.g0.d
 * writer called with no thread. Because the type is SESSION_ENV, e.b leaves out "av" and "ch".
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.n;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends e {
    private com.tencent.wxop.stat.g0.d m;
    private JSONObject n_2 = null;

    public i(Context context, int eventId, JSONObject jsonObj, com.tencent.wxop.stat.g statConfig) {
        super(context, eventId, statConfig);
        this.m = new com.tencent.wxop.stat.g0.d(context);
        this.n_2 = jsonObj;
    }


    @Override
    public boolean a(JSONObject json) throws JSONException {
        if (this.d != null) {
            json.put("ut", this.d.d());
        }

        if (this.n_2 != null) {
            json.put("cfg", this.n_2);
        }
        if (n.y(this.j)) {
            json.put("ncts", 1);
        }
        this.m.a(json, (Thread) null);
        return true;

    }

    @Override
    public a_2 a() {
        return a_2.SESSION_ENV;
    }
}
