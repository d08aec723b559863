/*
 * Parses a raw scan with ZXing's ResultParser and picks the handler class from the parsed type.
 * Because each handler performs its action inside its constructor, creating one here is what
 * handles the scan. For an activity, URI results go to UriResultHandler unless the intent action
 * is "pick". Every other type goes to ActionResultHandler, ADDRESSBOOK included. For a fragment,
 * every type goes to ActionResultHandler.
 */
package com.ixvarel.demeihui.baseutils.qrcode.result;

import android.content.Intent;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import com.ixvarel.demeihui.baseutils.qrcode.CaptureActivity;
import com.ixvarel.demeihui.baseutils.qrcode.CaptureFragment;
import com.ixvarel.demeihui.util.FormatUtils;

/**
 * QR码扫描结果处理器工厂类
 */
public final class ResultHandlerFactory {

    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    public static ResultHandler createHandler(CaptureActivity activity, Result rawResult, Intent intent) {
        ParsedResult result = parseResult(rawResult);
        switch (result.getType()) {
            case ADDRESSBOOK:
                return new ActionResultHandler(activity, result, rawResult, intent);

            case URI:
                // A null intent sends URI results to UriResultHandler, which does not read the
                // intent.
                if (intent != null) {
                    String action = intent.getAction();
                    // In pick mode a code that happens to parse as a URI still reaches
                    // handlePickResult, instead of being returned as a link and closing the
                    // scanner.
                    if (!FormatUtils.isEmpty(action) && action.equals("pick")) {
                        return new ActionResultHandler(activity, result, rawResult, intent);
                    } else {
                        return new UriResultHandler(activity, result, rawResult, intent);
                    }
                } else {
                    return new UriResultHandler(activity, result, rawResult, intent);
                }

            default:
                return new ActionResultHandler(activity, result, rawResult, intent);
        }
    }

    public static ResultHandler createHandler(CaptureFragment fragment, Result rawResult, Intent intent) {
        ParsedResult result = parseResult(rawResult);
        switch (result.getType()) {
            case ADDRESSBOOK:
                return new ActionResultHandler(fragment, result, rawResult, intent);

            default:
                return new ActionResultHandler(fragment, result, rawResult, intent);
        }
    }

}
