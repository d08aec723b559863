/*
 * Static connectivity checks, plus a shortcut to the device id.
 */
package com.ixvarel.demeihui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns true only when an active network exists and is connected. With no active
        // network, getActiveNetworkInfo gives null and the result is false.
        return info != null && info.isConnected();
    }

    /**
     * Gives the same result as isNetworkAvailable, and so does isConnected below.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getDeviceId(Context context) {
        return new DeviceInfo(context).getDeviceId();
    }
}
