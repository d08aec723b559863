package com.tencent.wxop.stat.g0;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) internal utility class, as
 * com.tencent.wxop.stat.j0 calls it: app version, text check, the event counter and the device's
 * network facts. What the SDK keeps between runs is kept in the preferences file "wxop_stat".
 */
public class n {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
    }

    /** The app's version name ("av"). */
    public static String j(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the text has something in it. */
    public static boolean c(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** The next event index ("idx"): 1, 2, 3, ... across runs. */
    public static synchronized Integer s(Context context) {
        int next = prefs(context).getInt("idx", 0) + 1;
        prefs(context).edit().putInt("idx", next).apply();
        return next;
    }

    /** 1 the first time it is asked (the install's activation, "ia"), 0 ever after. */
    public static synchronized int w(Context context) {
        if (prefs(context).getBoolean("activated", false)) {
            return 0;
        }
        prefs(context).edit().putBoolean("activated", true).apply();
        return 1;
    }

    /** Seconds between the server's clock and the device's ("dts"): there is no server to ask, so 0. */
    public static int a(Context context, boolean refresh) {
        return 0;
    }

    /** The mobile network operator's code ("op"), empty without one. */
    public static String i(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperator() : null;
    }

    /** Whether the device has a connected network ("ncts"). */
    public static boolean y(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
