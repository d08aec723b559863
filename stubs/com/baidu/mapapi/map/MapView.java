package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK's MapView, written from the callers. Map drawing is a renderer
 * this build does not have, so it is a plain view holding a BaiduMap: it draws a light ground, a
 * marker at its centre (blue while "my location" is on) and the centre's coordinates and zoom.
 * After onDestroy the map no longer reports status changes.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xee, 0xf2, 0xe6));
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(map.isMyLocationEnabled() ? Color.rgb(0x33, 0x77, 0xee) : Color.rgb(0xe5, 0x3e, 0x30));
        canvas.drawCircle(centerX, centerY, 8 * getResources().getDisplayMetrics().density, paint);
        MapStatus status = map.getMapStatus();
        if (status.target != null) {
            paint.setColor(Color.DKGRAY);
            String text = String.format(Locale.US, "%.6f, %.6f  zoom %.0f", status.target.latitude, status.target.longitude, status.zoom);
            canvas.drawText(text, 8 * getResources().getDisplayMetrics().density, getHeight() - paint.getTextSize(), paint);
        }
    }
}
