/*
 * Builds the payload of an error event. The constructor renders the throwable's stack trace to
 * text and keeps the error type, and a(JSONObject) writes them as "er" and "ea". For types 2 and
 * 3, a com.tencent.wxop.stat.g0.d writer also adds fields for the stored thread, which stays null
 * when the five-argument constructor is used.
 */
package com.tencent.wxop.stat.j0;

import android.content.Context;

import com.tencent.wxop.stat.g0.s;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends e {
    private int n;
    private String m;
    private Thread o = null;

    public d(Context context, int eventId, int errorType, Throwable throwable, com.tencent.wxop.stat.g statcfg) {
        super(context, eventId, statcfg);
        this.a(errorType, throwable);
    }

    public d(Context context, int eventId, int errorType, Throwable throwable, Thread thread, com.tencent.wxop.stat.g statcfg) {
        super(context, eventId, statcfg);
        this.a(errorType, throwable);
        this.o = thread;
    }


    @Override
    public boolean a(JSONObject json) throws JSONException {
        s.a(json, "er", this.m);
        json.put("ea", this.n);
        if (this.n == 2 || this.n == 3) {
            com.tencent.wxop.stat.g0.d infoWriter = new com.tencent.wxop.stat.g0.d(this.j);
            infoWriter.a(json, this.o);
        }

        return true;
    }

    private void a(int errorType, Throwable throwable) {
        // With a null throwable neither field is set, so the type argument is dropped and "ea" is
        // written as 0.
        if (throwable != null) {
            StringWriter tempWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(tempWriter);
            throwable.printStackTrace(printWriter);
            this.m = tempWriter.toString();
            this.n = errorType;
            printWriter.close();
        }

    }

    @Override
    public a_2 a() {
        return a_2.ERROR;
    }
}
