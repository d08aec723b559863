package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's GeoCoder, written from the callers. reverseGeoCode asks the
 * platform android.location.Geocoder (with the context given to SDKInitializer) on a background
 * thread for the addresses at the position, and hands the listener, on the main thread, the first
 * address's city and one place per address. When the Geocoder has nothing (none on the device, an
 * I/O error, no address) the result's error is RESULT_NOT_FOUND. After destroy() nothing is
 * reported.
 */
public class GeoCoder {
    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng position = option.location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(position);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static ReverseGeoCodeResult lookUp(LatLng position) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Address> addresses = null;
        Context context = SDKInitializer.getContext();
        if (context != null && Geocoder.isPresent()) {
            try {
                addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(position.latitude, position.longitude, MAX_RESULTS);
            } catch (IOException e) {
                addresses = null;
            }
        }
        if (addresses == null || addresses.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.city = addresses.get(0).getLocality();
        result.poiList = new ArrayList<PoiInfo>();
        for (Address address : addresses) {
            PoiInfo poi = new PoiInfo();
            poi.name = address.getFeatureName();
            poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            poi.location = address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : position;
            result.poiList.add(poi);
        }
        return result;
    }

    public void destroy() {
        listener = null;
    }
}
