package com.ixvarel.demeihui.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static final String TAG = "demeihui";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
