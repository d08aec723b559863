package com.ixvarel.demeihui.baseutils.customerutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

public class ScreenUtils {
    public static int getScreenBrightness(Activity context) {
        int value = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    public static void setScreenBrightness(Activity context, int value) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.screenBrightness = (float) value / 255;

        context.getWindow().setAttributes(params);
    }

    public static void fadeIn(View view, int duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);

    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        return new int[] {width, height};
    }

}
