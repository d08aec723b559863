/*
 * Base class for scan-result handlers. Subclasses act in their constructors, and this class keeps
 * only the parsed result so that getDisplayText can serve it. The host and raw result are accepted
 * but not stored.
 */
package com.ixvarel.demeihui.baseutils.qrcode.result;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public abstract class ResultHandler {

    private final ParsedResult result;

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.result = result;
    }

    ResultHandler(Fragment fragment, ParsedResult result, Result rawResult) {
        this.result = result;
    }

    /**
     * 指示扫描仪是否需要关闭。
     *
     * @return 始终返回false
     */
    public boolean shouldCloseScanner() {
        return false;
    }

    /**
     * 去除显示结果中的&quot;\r&quot;字符。
     *
     * @return 显示条形码内容的字符序列
     */
    public CharSequence getDisplayText() {
        // Removes only carriage returns, so "a\r\nb" becomes "a\nb".
        return result.getDisplayResult().replace("\r", "");
    }

}
