package com.tencent.wxop.stat.j0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payload of a custom event: the event id ("ei"), and either its arguments ("ar") or its
 * key/value pairs ("kv").
 */
public class c {
    public String a;

    public JSONArray b;

    public JSONObject c;
}
