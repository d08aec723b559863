package com.tencent.wxop.stat.j0;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) event types, as the events of
 * com.tencent.wxop.stat.j0 use them. a() is the type code each event writes as "et".
 */
public enum a_2 {
    PAGE_VIEW(1),
    SESSION_ENV(2),
    ERROR(3),
    CUSTOM(4),
    NETWORK_MONITOR(5),
    NETWORK_DETECTOR(6);

    private final int code;

    a_2(int code) {
        this.code = code;
    }

    public int a() {
        return this.code;
    }
}
