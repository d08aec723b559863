package com.tencent.wxop.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) network state holder, as com.tencent.wxop.stat.j0
 * calls it: one per process; b() names the device's active connection type ("cn", e.g. "WIFI"),
 * or none.
 */
public class h {
    private static h instance;
    private final Context context;

    private h(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h(context);
        }
        return instance;
    }

    public String b() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null ? network.getTypeName() : null;
    }
}
