package com.ixvarel.demeihui.baseutils.customerutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

public class RoundBitmapHelper {
	private static volatile RoundBitmapHelper instance;

	static {
		String imagePath = Environment.getExternalStorageDirectory() + "/ShopdemoPic/";
	}
	
	public static RoundBitmapHelper getInstance(){
		if (instance == null) {
			synchronized (RoundBitmapHelper.class) {
				if (instance == null) {
					instance = new RoundBitmapHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 制作圆形图片
	 * @param bitmap 原图
	 * @return 圆形图片
	 */
	public Bitmap makeRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
        if(width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
	}
}
