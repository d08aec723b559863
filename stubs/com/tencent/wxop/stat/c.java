package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) settings, as com.tencent.wxop.stat.j0 calls them:
 * the app key ("ky", meta-data STAT_APPKEY), the install channel ("ch", meta-data STAT_CHANNEL),
 * the custom user id ("cui", none: the app never sets one) and the device id ("mid": 32 hex digits
 * made once and kept in the "wxop_stat" preferences).
 */
public class c {
    public static String a(Context context) {
        return metaData(context, "STAT_APPKEY");
    }

    public static String b(Context context) {
        return null;
    }

    public static String c(Context context) {
        return metaData(context, "STAT_CHANNEL");
    }

    public static synchronized String d(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
        String mid = prefs.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mid", mid).apply();
        }
        return mid;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(name) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
