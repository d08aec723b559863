package com.tencent.wxop.stat;

import java.util.Properties;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) custom-event registry, as
 * com.tencent.wxop.stat.j0 calls it: d(eventId) gives the properties registered for an event. No
 * caller registers any, so there are none.
 */
public class f {
    public static Properties d(String eventId) {
        return null;
    }
}
