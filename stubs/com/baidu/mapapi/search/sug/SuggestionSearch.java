package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearch, written from the callers.
 * requestSuggestion asks the platform android.location.Geocoder (with the context given to
 * SDKInitializer) on a background thread for places named by the city and keyword, and hands the
 * listener, on the main thread, one suggestion per address (its feature name, city, district and
 * position). When the Geocoder has nothing the result's error is RESULT_NOT_FOUND and it holds no
 * suggestions. After destroy() nothing is reported.
 */
public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        final String query = (option.city != null ? option.city : "") + option.keyword;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SuggestionResult result = lookUp(query);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetSuggestionResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static SuggestionResult lookUp(String query) {
        SuggestionResult result = new SuggestionResult();
        List<Address> addresses = null;
        Context context = SDKInitializer.getContext();
        if (context != null && Geocoder.isPresent()) {
            try {
                addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, MAX_RESULTS);
            } catch (IOException e) {
                addresses = null;
            }
        }
        if (addresses == null || addresses.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
        for (Address address : addresses) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            // Parts the Geocoder doesn't know are empty, as the callers join them into one line.
            info.key = orEmpty(address.getFeatureName());
            info.city = orEmpty(address.getLocality());
            info.district = orEmpty(address.getSubLocality());
            info.pt = address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
            result.suggestions.add(info);
        }
        return result;
    }

    private static String orEmpty(String part) {
        return part != null ? part : "";
    }

    public void destroy() {
        listener = null;
    }
}
