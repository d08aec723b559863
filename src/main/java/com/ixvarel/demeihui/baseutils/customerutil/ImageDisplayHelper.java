package com.ixvarel.demeihui.baseutils.customerutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

/**
 * 统一图片显示工具类
 */
public class ImageDisplayHelper {
    private  DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private int defaultImageRes;
    private boolean useDefaultOnFail = false;
    private WeakReference<Context> contextRef;
    private RoundBitmapHelper bitmapHelper;
    
    /**
     * 
     * @param context 上下文
     * @param defaultImageRes 默认和异常情况下显示的图片
     */
    public  ImageDisplayHelper(Context context, int defaultImageRes, int failImageRes, com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        contextRef = new WeakReference<Context>(context);
        bitmapHelper = RoundBitmapHelper.getInstance();
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = null;
        if (displayer != null) {
            builder = new DisplayImageOptions.Builder();
            builder.showImageOnFail(failImageRes);
            builder.showStubImage(failImageRes);
            builder.showImageForEmptyUri(failImageRes);
            builder.showImageOnLoading(defaultImageRes);
            builder.cacheInMemory();
            builder.cacheOnDisc();
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.displayer(displayer);
        } else {
            builder = new DisplayImageOptions.Builder();
            builder.showImageOnFail(failImageRes);
            builder.showStubImage(failImageRes);
            builder.showImageOnLoading(defaultImageRes);
            builder.cacheInMemory();
            builder.showImageForEmptyUri(failImageRes);
            builder.cacheOnDisc();
            builder.bitmapConfig(Bitmap.Config.RGB_565);
        }

        // 构建显示配置
        displayOptions = builder.build();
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
            imageLoader.displayImage(imageUrl, imageView, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if(progressBar != null) progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onLoadingFailed(String imageUrl, View view, FailReason failType) {
                    switch (failType.getType()) {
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
                public void onLoadingCancelled(String imageUrl, View view) {
                    if(progressBar != null) progressBar.setVisibility(View.GONE);
                    if (useDefaultOnFail) {
                        imageView.setImageBitmap(bitmapHelper.makeRoundBitmap(BitmapFactory
                                .decodeResource(contextRef.get().getResources(), defaultImageRes)));
                    }

                }
            });
        } catch (Exception e) {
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
        imageLoader.loadImage(imageUrl, displayOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        if (callback != null) {
                            callback.onBitmapLoaded(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUrl, View view, FailReason failType) {
                        if (callback != null) {
                            callback.onLoadFailed(failType);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUrl, View view) {

                    }
                });

    }

    public interface BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap);
        public void onLoadFailed(FailReason failReason);
    }

}
