package com.ixvarel.demeihui.util;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;

public class PaymentTypeHelper {

    /**
     * Name of the way a receipt's remaining amount was paid: payment type 4 WeChat, 10 Alipay,
     * otherwise the payment name the receipt carries.
     */
    public String describeReceipt(ReceiptsOrderDTO order) {
        Byte type = order.getPaymentType();
        if (type != null && type == 4) {
            return "微信支付";
        } else if (type != null && type == 10) {
            return "支付宝支付";
        }
        return !FormatUtils.isEmpty(order.getPaymentName()) ? order.getPaymentName() : "无";
    }
}
