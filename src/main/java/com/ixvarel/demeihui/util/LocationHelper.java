/*
 * Builds one Baidu LocationClient in the constructor and gives it a listener that forwards each
 * received location to whichever callback is set at that moment, so setCallback can be called
 * before or after start(), and after release() any late fix is dropped.
 */
package com.ixvarel.demeihui.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location fix at a time through Baidu's LocationClient (set up like SelectStoreActivity's):
 * start() asks for a fix, which reaches the callback's onLocation.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocation(BDLocation location);

        default void onLocationError() {
        }
    }

    private LocationClient locationClient;
    private LocationCallback callback;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null before setCallback or after release(); a fix that arrives then is
                // discarded.
                if (callback != null) {
                    callback.onLocation(location);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come back in Baidu's bd09ll latitude/longitude, not raw GPS values.
        option.setCoorType("bd09ll");
        // A scan span of 0 means each start() yields a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

    /**
     * Stops locating and lets go of the callback.
     */
    public void release() {
        locationClient.stop();
        callback = null;
    }
}
