package com.tencent.wxop.stat.g0;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) device environment writer, as
 * com.tencent.wxop.stat.j0 calls it: a(json, thread) writes the device model ("md"), Android version
 * ("os"), screen size ("sr"), language ("lg") and time zone ("tz"), and the thread's name ("tn")
 * when one is given.
 */
public class d {
    private final Context context;

    public d(Context context) {
        this.context = context;
    }

    public void a(JSONObject json, Thread thread) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        s.a(json, "md", Build.MODEL);
        s.a(json, "os", Build.VERSION.RELEASE);
        s.a(json, "sr", metrics.widthPixels + "*" + metrics.heightPixels);
        s.a(json, "lg", Locale.getDefault().getLanguage());
        s.a(json, "tz", TimeZone.getDefault().getID());
        if (thread != null) {
            s.a(json, "tn", thread.getName());
        }
    }
}
