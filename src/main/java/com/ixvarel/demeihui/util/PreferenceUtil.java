package com.ixvarel.demeihui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key/value settings, kept in the default SharedPreferences.
 */
public class PreferenceUtil {
    /** Current store id (String). */
    public static final String storeIdKey = "storeId";
    /** Current store name (String). */
    public static final String storeNameKey = "storeName";
    /** Kind of the pending online payment (String: "onLine", "offLine", "giftcard", "coupon"). */
    public static final String payTypeNameKey = "payTypeName";
    /** Pay type of the pending online payment (int). */
    public static final String onlinePaytypeKey = "onlinePaytype";
    /** Screen the pending online payment started from (int). */
    public static final String onlineFromKey = "onlineFrom";
    /** First launch (boolean). */
    public static final String isFirstKey = "isFirst";
    /** Create time of the saved splash picture (long). */
    public static final String splashCreateTimeKey = "splashCreateTime";
    /** Payment mode of the Lakala device (int). */
    public static final String lakalaSystemKey = "lakalaSystem";
    /** Payment mode of the UnionPay device (int). */
    public static final String unionPaySystemKey = "unionPaySystem";
    /** Payment mode of the Sunmi device (int). */
    public static final String sunmiSystemKey = "sunmiSystem";

    private SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
