package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's BDLocation, written from the callers: one location found by
 * the LocationClient, in the platform's coordinates.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
