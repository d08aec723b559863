package com.ixvarel.demeihui.baseutils.qrcode;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The scanner screen, reduced to what the result handlers call. The camera and its preview are a
 * device and are not rebuilt here: nothing is scanned, and restarting the preview does nothing.
 */
public class CaptureActivity extends Activity {

    private final ArrayList<String> batchResults = new ArrayList<String>();

    /**
     * Keeps a code of a batch scan; the batch so far is the screen's result under "data".
     */
    public void addBatchResult(String text) {
        batchResults.add(text);
        Intent data = new Intent();
        data.putStringArrayListExtra("data", batchResults);
        setResult(RESULT_OK, data);
    }

    /**
     * A code picked for an order: the screen's result holds the text under "data" with the
     * order id and check flag it was scanned for.
     */
    public void handlePickResult(String text, long orderId, boolean check) {
        Intent data = new Intent();
        data.putExtra("data", text);
        data.putExtra("orderId", orderId);
        data.putExtra("check", check);
        setResult(RESULT_OK, data);
    }

    public void restartPreviewAfterDelay(long delayMillis) {
        // No camera preview to restart.
    }
}
