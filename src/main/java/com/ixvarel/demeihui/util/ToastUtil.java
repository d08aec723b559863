/*
 * Shows short toasts from any thread and logs errors under one tag.
 */
package com.ixvarel.demeihui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static final String TAG = "demeihui";

    /**
     * Shows the toast on the main thread, whichever thread calls this.
     */
    public static void showToast(final Context context, final String message) {
        // On the main thread the toast is shown at once, without waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // From another thread, the toast is posted to the main looper, because a Toast needs a
        // looper thread. The context and message are captured for that later run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
