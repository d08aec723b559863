/*
 * A page view event that writes the page name as "pi", the referrer as "rf" and, only for a
 * non-null duration, "du". The constructor takes the referrer before the name, so swapped
 * arguments produce swapped keys.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.s;

import org.json.JSONException;
import org.json.JSONObject;

public class h extends e {
    String o;

    String n;

    Long m = null;

    public h(Context context, String referrer, String name, int eventId, Long duration, com.tencent.wxop.stat.g statCfg) {
        super(context, eventId, statCfg);
        this.o = referrer;
        this.n = name;
        this.m = duration;
    }


    @Override
    public a_2 a() {
        return a_2.PAGE_VIEW;
    }

    @Override
    public boolean a(JSONObject json) throws JSONException {
        s.a(json, "pi", this.n);
        s.a(json, "rf", this.o);
        if (this.m != null) {
            json.put("du", this.m);
        }
        return true;
    }
}
