package com.tencent.wxop.stat.j0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) custom event payload, as j0.b_2 fills it: the event id ("ei"), and either its arguments ("ar") or its
 * key/value pairs ("kv").
 */
public class c {
    public String a;

    public JSONArray b;

    public JSONObject c;
}
