/*
 * Holds shared mutable static values and maps an order status byte to a display label.
 */
package com.ixvarel.demeihui.util;

public class RequestCodes {
    public static int couponCenter = 457;

    public static boolean payCodeRequestRunning = false;


    /**
     * Codes 1 to 4, 126 and 127 have their own labels; any other value, including 0 and negative
     * bytes, gets the default label.
     */
    public static String statusText(byte value) {
        String statusText;
        switch (value) {
            case 1:
                statusText = "待支付";
                break;
            case 2:
                statusText = "已支付";
                break;
            case 3:
                statusText = "已完成";
                break;
            case 127:
                statusText = "已退款";
                break;
            case 126:
                statusText = "已取消";
                break;
            case 4:
                statusText = "在线支付";
                break;
            default:
                statusText = "其他";
        }
        return statusText;
    }
}
