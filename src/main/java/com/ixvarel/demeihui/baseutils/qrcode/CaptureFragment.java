package com.ixvarel.demeihui.baseutils.qrcode;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The scanner as a fragment, reduced to what the result handlers call. The camera and its preview
 * are a device and are not rebuilt here: nothing is scanned, and restarting the preview does
 * nothing.
 */
public class CaptureFragment extends Fragment {

    private final ArrayList<String> batchResults = new ArrayList<String>();

    /**
     * Keeps a code of a batch scan.
     */
    public void addBatchResult(String text) {
        batchResults.add(text);
    }

    public void restartPreviewAfterDelay(long delayMillis) {
        // No camera preview to restart.
    }
}
