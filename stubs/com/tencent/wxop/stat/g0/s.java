package com.tencent.wxop.stat.g0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for an internal JSON helper of the statistics SDK (Tencent MTA) that
 * com.tencent.wxop.stat.j0 calls: puts a string only when it has one.
 */
public class s {
    public static void a(JSONObject json, String key, String value) {
        if (value != null && value.length() > 0) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
