/*
 * Turns a scanned text code into an outcome that depends on the intent action of the capture
 * screen. Most branches return the text in a result intent to the calling activity and finish it.
 * The "batch_scann" and "pick" branches instead hand the text back to the CaptureActivity and
 * restart the preview, so the scanner stays open. The fragment constructor handles only batch
 * scanning. All the work happens inside the constructors, so building a handler is what carries
 * out the action.
 */
package com.ixvarel.demeihui.baseutils.qrcode.result;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import com.ixvarel.demeihui.baseutils.qrcode.CaptureActivity;
import com.ixvarel.demeihui.baseutils.qrcode.CaptureFragment;
import com.ixvarel.demeihui.util.FormatUtils;

/**
 * 根据扫描动作处理文本结果
 *
 */
public final class ActionResultHandler extends ResultHandler {

    /**
     * 活动处理ResultHandler
     */
    public ActionResultHandler(Activity activity, ParsedResult result, Result rawResult, Intent intent) {

        super(activity, result, rawResult);

        result.getDisplayResult();
        String text = rawResult.getText();
        String action = intent.getAction();
        // With no action, the else branch returns the text with result code 100 instead of
        // RESULT_OK.
        if (!FormatUtils.isEmpty(action)) {
            if (action.equals("doNothing")) {
                // Empty text returns before setResult and finish, which leaves the scanner open
                // with no result set.
                if (FormatUtils.isEmpty(text)) {
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", text);
                resultIntent.putExtra("type", ParsedResultType.TEXT.ordinal());
                activity.setResult(Activity.RESULT_OK, resultIntent);
            } else if (action.equals("batch_scann")) {
                // The activity must be a CaptureActivity for this branch. It returns before finish
                // so scanning goes on, with the preview resumed after 2 seconds.
                CaptureActivity captureActivity = (CaptureActivity) activity;
                captureActivity.addBatchResult(text);
                captureActivity.restartPreviewAfterDelay(2000L);
                return;
            } else if (action.equals("gift_token")) {
                // A missing "identifier" extra (the -1 default) cancels the result and still
                // finishes. Otherwise the decimal form of the identifier must equal the text
                // exactly: identifier 12345 matches "12345" but not "012345".
                long identifier = intent.getLongExtra("identifier", -1L);
                int position = intent.getIntExtra("position", -1);
                Intent resultIntent = new Intent();
                if (identifier != -1L) {
                    if (String.valueOf(identifier).equals(text)) {
                        resultIntent.putExtra("compare_result", true);
                        resultIntent.putExtra("compare_desc", "回收成功!");
                        // Only a match carries the identifier and list position back, so the
                        // caller can find the consumed token.
                        resultIntent.putExtra("identifier", identifier);
                        resultIntent.putExtra("position", position);
                    } else {
                        resultIntent.putExtra("compare_result", false);
                        resultIntent.putExtra("compare_desc", "对方礼品券与目前消费的礼品券不一致");
                        resultIntent.putExtra("identifier", -1);
                    }
                    resultIntent.putExtra("type", ParsedResultType.TEXT.ordinal());
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
            } else if (action.equals("qrlogin")) {
                Intent resultIntent = new Intent();
                // This result goes under the "result" key, not "data" as in the other branches.
                resultIntent.putExtra("result", text);
                resultIntent.putExtra("type", ParsedResultType.TEXT.ordinal());
                activity.setResult(Activity.RESULT_OK, resultIntent);
            } else if (action.equals("pick")) {
                // The order id defaults to -1 and check defaults to false when the caller leaves
                // them out. As with batch mode, the result is handled in place and the preview
                // resumes after 1 second.
                long orderId = intent.getLongExtra("orderId", -1L);
                boolean check = intent.getBooleanExtra("check", false);
                CaptureActivity captureActivity = (CaptureActivity) activity;
                captureActivity.handlePickResult(text, orderId, check);
                captureActivity.restartPreviewAfterDelay(1000L);
                return;
            } else {
                // Any unknown action returns without setting a result or finishing.
                return;
            }
        } else {
            if (FormatUtils.isEmpty(text)) {
                return;
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", text);
            resultIntent.putExtra("type", ParsedResultType.TEXT.ordinal());
            activity.setResult(100, resultIntent);
        }
        // This is reached by "doNothing" with text, by both outcomes of "gift_token", by
        // "qrlogin", and by a missing action with text.
        activity.finish();
    }

    /**
     * Fragment处理ResultHandler
     */
    public ActionResultHandler(Fragment fragment, ParsedResult result, Result rawResult, Intent intent) {

        super(fragment, result, rawResult);

        result.getDisplayResult();
        String text = rawResult.getText();

        String action = intent.getAction();
        if (!FormatUtils.isEmpty(action)) {
            // Only batch scanning is handled here. Any other action sets no result and leaves the
            // fragment as it is.
            if (action.equals("batch_scann")) {
                CaptureFragment captureFragment = (CaptureFragment) fragment;
                captureFragment.addBatchResult(text);
                captureFragment.restartPreviewAfterDelay(2000L);
            }
        }
    }
}
