/*
 * Static helpers: one returns the app's package name, and the other adds an image view as an
 * overlay window in the lower right corner of an activity.
 */
package com.ixvarel.demeihui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvarel.demeihui.R;

public class AppChannel {

    /**
     * 获取包名
     */
    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }


    /**
     * 显示悬浮图标
     */
    public static void showFloatingIcon(Activity activity, WindowManager manager, ImageView view) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦、不可触摸
        wmParams.flags = (WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //设置悬浮窗的显示位置
        wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // With right and bottom gravity, x and y are pixel offsets measured from the right and
        // bottom edges.
        wmParams.x = 20;
        wmParams.y = 120;

        //设置悬浮窗的大小
        wmParams.width = 320;
        wmParams.height = 279;
        ImageView imageView = view;

        imageView.setImageResource(R.mipmap.icon_sign);
        //添加悬浮图标
        windowManager.addView(imageView, wmParams);
    }

}
