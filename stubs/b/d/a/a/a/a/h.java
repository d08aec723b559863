package b.d.a.a.a.a;

/**
 * Stand-in for a shortened-name helper of the statistics SDK (Tencent MTA) that
 * com.tencent.wxop.stat.j0.e calls: b(mid) says whether a device id is a valid one, as
 * com.tencent.wxop.stat.c.d makes them (32 hex digits).
 */
public class h {
    public static boolean b(String mid) {
        return mid != null && mid.matches("[0-9a-f]{32}");
    }
}
