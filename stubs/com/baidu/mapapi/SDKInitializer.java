package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer, written from the callers. There is no map
 * service to register with; it keeps the application context, which the search stand-ins
 * (GeoCoder, SuggestionSearch) need for the platform Geocoder.
 */
public class SDKInitializer {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return applicationContext;
    }
}
