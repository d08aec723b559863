package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.tencent.wxop.stat.g0.c;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) user manager, as com.tencent.wxop.stat.j0 calls
 * it: one per process; a(context) gives the device user's record, made once: the ANDROID_ID as user
 * id, no MAC address (apps can't read it), and user type 0 when no earlier run was recorded in the
 * "wxop_stat" preferences (1 otherwise).
 */
public class u {
    private static u instance;
    private c user;

    public static synchronized u b(Context context) {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    public synchronized c a(Context context) {
        if (user == null) {
            SharedPreferences prefs = context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
            int userType = prefs.getBoolean("seen", false) ? 1 : 0;
            prefs.edit().putBoolean("seen", true).apply();
            String userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            user = new c(userId, null, userType);
        }
        return user;
    }
}
