/*
 * Returns a scanned URI to the calling activity and closes it. The text is put under both "data"
 * and "result", and a type that depends on the scheme is added. Empty text does nothing, which
 * leaves the scanner open.
 */
package com.ixvarel.demeihui.baseutils.qrcode.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import com.ixvarel.demeihui.util.FormatUtils;

/**
 * QR码扫描URI结果处理器
 *
 */
public final class UriResultHandler extends ResultHandler {

    public UriResultHandler(Activity activity, ParsedResult result, Result rawResult, Intent intent) {
        super(activity, result, rawResult);
        String text = rawResult.getText();
        if (!FormatUtils.isEmpty(text)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", text);
            resultIntent.putExtra("result", text);

            Uri uri = Uri.parse(text);
            if (uri != null) {
                resultIntent.putExtra("type", ("http".equals(uri.getScheme())
                        || "https".equals(uri.getScheme())
                        || "yidian".equals(uri.getScheme())) ? ParsedResultType.URI.ordinal() : 4);
            }
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
