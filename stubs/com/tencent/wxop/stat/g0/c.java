package com.tencent.wxop.stat.g0;

/**
 * Stand-in for the statistics SDK's (Tencent MTA) user record, as com.tencent.wxop.stat.j0 reads
 * it: the device user's id ("ui"), MAC address ("mc") and user type ("ut": 0 new, 1 returning).
 */
public class c {
    private final String userId;
    private final String mac;
    private final int userType;

    public c(String userId, String mac, int userType) {
        this.userId = userId;
        this.mac = mac;
        this.userType = userType;
    }

    public String b() {
        return userId;
    }

    public String c() {
        return mac;
    }

    public int d() {
        return userType;
    }
}
