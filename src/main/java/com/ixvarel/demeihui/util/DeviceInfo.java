/*
 * Supplies identifiers and details for the current device and app build. getDeviceId prefers the
 * telephony device id and falls back to a random UUID. That UUID is generated once and kept in
 * preferences, so the fallback stays the same across launches.
 */
package com.ixvarel.demeihui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceInfo {

    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Reuses the stored uuid when present; otherwise it generates one and saves it before
     * returning, so later calls get the same value.
     */
    public String getUuid() {
        PreferenceUtil prefs = PreferenceUtil.getInstance(context);
        String uuid = prefs.getString("uuid", null);
        if(!FormatUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        prefs.put("uuid", uuid);
        return uuid;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            return getUuid();
        }
        // A null or empty device id also falls back to the uuid.
        if(!FormatUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        return getUuid();
    }

    public String getDeviceModel() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Build build = new Build();
        // MODEL is a static field read through the instance. The result looks
        // like "ModelX(8.0.0)".
        return build.MODEL + "(" + Build.VERSION.RELEASE + ")";
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public int getVersionCode() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
