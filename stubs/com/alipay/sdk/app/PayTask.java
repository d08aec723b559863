package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, written from the callers. Alipay is a billing service this
 * build can't reach, so payV2 pays nothing: it answers as when the user leaves the payment,
 * resultStatus "6001" (not the "9000" of a payment made), an empty result and a memo saying why.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "未接入支付宝，未付款");
        return answer;
    }
}
