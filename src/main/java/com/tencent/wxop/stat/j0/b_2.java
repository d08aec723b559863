/*
 * Builds the payload of a custom event. The constructor stores the custom event id in the holder
 * m. After e.b writes the shared fields, a(JSONObject) writes the id as "ei" and adds "du" when n
 * is positive. It then writes either m.b as "ar" or, once h() has merged the Properties from
 * com.tencent.wxop.stat.f.d into m.c, the "kv" object.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 extends e {
    protected c m;

    /**
     * Starts at -1, and only values above zero reach the payload.
     */
    private long n;


    public b_2(Context context, int eventId, String customEventId, com.tencent.wxop.stat.g statcfg) {
        super(context, eventId, statcfg);
        this.m = new c();
        this.n = -1L;
        this.m.a = customEventId;
    }


    @Override
    public boolean a(JSONObject json) throws JSONException {
        json.put("ei", this.m.a);
        if (this.n > 0L) {
            json.put("du", this.n);
        }

        // A non-null m.b takes priority, so h() is skipped and no "kv" is written.
        if (this.m.b != null) {
            json.put("ar", this.m.b);
        } else {
            this.h();
            json.put("kv", this.m.c);
        }

        return true;
    }

    // merges the stored properties of this event into the key/value payload
    private void h() {
        Properties properties = null;
        if (this.m.a != null) {
            properties = com.tencent.wxop.stat.f.d(this.m.a);
        }

        if (properties != null && properties.size() > 0) {
            Iterator<Map.Entry<Object, Object>> iterator;
            // When m.c already has keys they are kept, and a property with the same key overwrites
            // that value. With no keys, m.c is replaced by an object built from the properties
            // alone.
            if (this.m.c != null && this.m.c.length() != 0) {
                iterator = properties.entrySet().iterator();

                while (iterator.hasNext()) {

                    Map.Entry<Object, Object> entry = iterator.next();

                    try {
                        this.m.c.put(entry.getKey().toString(), entry.getValue());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                this.m.c = new JSONObject(properties);
            }
        }

    }

    public c g() {
        return this.m;
    }

    @Override
    public a_2 a() {
        return a_2.CUSTOM;
    }
}
