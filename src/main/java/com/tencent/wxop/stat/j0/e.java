/*
 * Base of every event type. The constructor gathers the creation time, session id, key, channel
 * and version from the context and the optional config, and takes the object d from u.b(context).
 * b(JSONObject) writes these shared fields, then passes the same object to the subclass's
 * a(JSONObject) and returns that result. f() runs b on a fresh object and returns the text. The
 * static l is shared by all instances and is reread in each constructor whenever
 * b.d.a.a.a.a.h.b(l) is false.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.n;
import com.tencent.wxop.stat.g0.s;
import com.tencent.wxop.stat.u;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
    // reported as "idx"
    protected int e;

    // reported as "mid", shared by all events
    protected static String l;
    // reported as "ky"
    protected String a = null;
    protected Context j;
    protected com.tencent.wxop.stat.g0.c d = null;
    // reported as "cui"
    protected String f_2 = null;
    // reported as "ch"
    protected String g = null;
    // reported as "av"
    protected String h_2 = null;
    // creation time in seconds, reported as "ts"
    protected long b_4;
    // reported as "impt"
    protected boolean i = false;
    // reported as "si"
    protected int c_3;
    private com.tencent.wxop.stat.g k = null;

    e(Context context, int sessionId, com.tencent.wxop.stat.g config) {
        this.j = context;
        // Milliseconds are divided by 1000 with truncation, so 12345678 ms becomes 12345.
        this.b_4 = System.currentTimeMillis() / 1000L;
        this.c_3 = sessionId;
        this.g = com.tencent.wxop.stat.c.c(context);
        this.h_2 = n.j(context);
        this.a = com.tencent.wxop.stat.c.a(context);
        // Config values replace the context ones only when n.c accepts them. The "impt" flag comes
        // from the config alone and stays false without one.
        if (config != null) {
            this.k = config;
            if (n.c(config.a())) {
                this.a = config.a();
            }

            if (n.c(config.b())) {
                this.g = config.b();
            }

            if (n.c(config.c())) {
                this.h_2 = config.c();
            }

            this.i = config.d();
        }

        this.f_2 = com.tencent.wxop.stat.c.b(context);
        this.d = u.b(context).a(context);
        // This calls the subclass's a() during construction, before subclass fields are set, so
        // overrides must not rely on those fields. Network detector events get the negated type
        // number instead of the n.s value.
        this.e = this.a() != a_2.NETWORK_DETECTOR ? n.s(context).intValue() : -a_2.NETWORK_DETECTOR.a();

        // If n.c rejects the freshly read value, "0" is stored instead.
        if (!b.d.a.a.a.a.h.b(l) && !n.c(l = com.tencent.wxop.stat.c.d(context))) {
            l = "0";
        }

    }

    public abstract a_2 a();

    public abstract boolean a(JSONObject json) throws JSONException;

    public long b() {
        return this.b_4;
    }

    /**
     * Any throw, including one from the subclass part, yields false, and json may already hold
     * some fields.
     */
    public boolean b(JSONObject json) {
        try {
            s.a(json, "ky", this.a);
            json.put("et", this.a().a());
            int cui;
            if (this.d != null) {
                json.put("ui", this.d.b());
                s.a(json, "mc", this.d.c());
                cui = this.d.d();
                json.put("ut", cui);
                if (cui == 0 && n.w(this.j) == 1) {
                    json.put("ia", 1);
                }
            }

            s.a(json, "cui", this.f_2);
            if (this.a() != a_2.SESSION_ENV) {
                s.a(json, "av", this.h_2);
                s.a(json, "ch", this.g);
            }

            if (this.i) {
                json.put("impt", 1);
            }

            s.a(json, "mid", l);

            json.put("cch", "wxop");
            cui = this.e;
            json.put("idx", cui);
            json.put("si", this.c_3);
            json.put("ts", this.b_4);
            json.put("dts", n.a(this.j, false));
            return this.a(json);
        } catch (Throwable e) {
            return false;
        }
    }

    public com.tencent.wxop.stat.g c() {
        return this.k;
    }

    public Context d() {
        return this.j;
    }

    public boolean e() {
        return this.i;
    }

    public String f() {
        try {
            JSONObject json = new JSONObject();
            this.b(json);
            return json.toString();
        } catch (Throwable ex) {
            return "";
        }
    }
}
