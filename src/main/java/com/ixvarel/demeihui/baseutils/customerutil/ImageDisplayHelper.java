package com.ixvarel.demeihui.baseutils.customerutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import b.c.a.b.c;
import b.c.a.b.d;
import b.c.a.b.j.b_2;
import b.c.a.b.o.a_2;

import java.lang.ref.WeakReference;

/**
 * 统一图片显示工具类
 */
public class ImageDisplayHelper {
    private  c displayOptions;
    private d imageLoader;
    private int defaultImageRes;
    private boolean useDefaultOnFail = false;
    private WeakReference<Context> contextRef;
    private RoundBitmapHelper bitmapHelper;
    
    /**
     * 
     * @param context 上下文
     * @param defaultImageRes 默认和异常情况下显示的图片
     */
    public  ImageDisplayHelper(Context context, int defaultImageRes, int failImageRes, b.c.a.b.l.a_2 processor) {
        contextRef = new WeakReference<Context>(context);
        bitmapHelper = RoundBitmapHelper.getInstance();
        imageLoader = d.b();
        c.b_2 builder = null;
        if (processor != null) {
            builder = new c.b_2();
            builder.d(failImageRes);
            builder.a(failImageRes);
            builder.c(failImageRes);
            builder.b(defaultImageRes);
            builder.b();
            builder.c();
            builder.a(Bitmap.Config.RGB_565);
            builder.a(processor);
        } else {
            builder = new c.b_2();
            builder.d(failImageRes);
            builder.a(failImageRes);
            builder.b(defaultImageRes);
            builder.b();
            builder.c(failImageRes);
            builder.c();
            builder.a(Bitmap.Config.RGB_565);
        }

        // 构建显示配置
        displayOptions = builder.a();
        this.defaultImageRes = defaultImageRes;
    }

    /**
     * 异步加载显示网络图片
     * @param imageUrl 图片路径
     * @param imageView
     */
    public void displayImage(String imageUrl, final ImageView imageView, final ProgressBar progressBar) {
        imageUrl = imageUrl + ".webp";
        try {
            //如果失败，返回默认图片
            imageLoader.a(imageUrl, imageView, displayOptions, new a_2() {
                @Override
                public void a(String paramString, View paramView) {
                    if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public void a(String arg0, View arg1, Bitmap arg2) {
                    if(progressBar != null) progressBar.setVisibility(View.GONE);
                }
                @Override
                public void a(String imageUrl, View view, b_2 failType) {
                    switch (failType.a()) {
                        default:
                            if (useDefaultOnFail) {
                                imageView.setImageBitmap(bitmapHelper.makeRoundBitmap(BitmapFactory
                                        .decodeResource(contextRef.get().getResources(), defaultImageRes)));
                            }
                            if(progressBar != null) progressBar.setVisibility(View.GONE);
                            break;
                    }
                }
                @Override
                public void b(String imageUrl, View view) {
                    if(progressBar != null) progressBar.setVisibility(View.GONE);
                    if (useDefaultOnFail) {
                        imageView.setImageBitmap(bitmapHelper.makeRoundBitmap(BitmapFactory
                                .decodeResource(contextRef.get().getResources(), defaultImageRes)));
                    }

                }
            });
        } catch (Exception lE) {
            if (useDefaultOnFail) {
                imageView.setImageBitmap(bitmapHelper.makeRoundBitmap(BitmapFactory
                        .decodeResource(contextRef.get().getResources(), defaultImageRes)));
            } else {
                imageView.setImageResource(defaultImageRes);
            }
        }

    }

    /**
     * 将url转为图片
     * @param imageUrl
     * @param callback
     */
    public void loadBitmap(String imageUrl, final BitmapCallback callback) {
        imageLoader.a(imageUrl, displayOptions,
                new a_2() {
                    @Override
                    public void a(String paramString, View paramView) {

                    }

                    @Override
                    public void a(String arg0, View arg1, Bitmap arg2) {

                        if (callback != null) {
                            callback.onBitmapLoaded(arg2);
                        }
                    }

                    @Override
                    public void a(String imageUrl, View view, b_2 failType) {
                        if (callback != null) {
                            callback.onLoadFailed(failType);
                        }
                    }

                    @Override
                    public void b(String imageUrl, View view) {

                    }
                });

    }

    public interface BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap);
        public void onLoadFailed(b_2 failReason);
    }

}
