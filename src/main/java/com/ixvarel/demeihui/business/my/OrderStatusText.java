/*
 * Maps an integer order status code to a Chinese display label with one switch: codes 1 to 6 and 8
 * to 10 each have their own label.
 */
package com.ixvarel.demeihui.business.my;

public class OrderStatusText {

    public static String statusText(int status) {
        String statusText;
        switch (status) {
            case 1:
                statusText = "创建订单";
                break;
            case 2:
                statusText = "待付款";
                break;

            case 3:
                statusText = "已支付";
                break;
            case 4:
                statusText = "已完成";
                break;
            case 5:
                statusText = "已取消";
                break;
            case 6:
                statusText = "被系统取消";
                break;
            case 8:
                statusText = "待配送";
                break;
            case 9:
                statusText = "配送中";
                break;
            case 10:
                statusText = "待自提";
                break;
            // Any code without a case, such as 7, 0 or a negative number, gets the same generic
            // label, so a new status shows as "其他" until a case is added here.
            default:
                statusText = "其他";
                break;
        }
        return statusText;
    }
}
