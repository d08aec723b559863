/*
 * Map screen for choosing a delivery point and returning it as a LocationPoint. Each time the map
 * settles, or moveToLocation centres it, the centre is reverse-geocoded; the nearby POIs replace
 * poiList and the adapter rows, and the city is recorded. Typing in the search box asks for
 * keyword suggestions within that city, and those replace poiList the same way. Tapping a row
 * returns that point with RESULT_OK under the LocationPoint class name. The first centre comes
 * from intent coordinates or from the LocationHelper callback, and the map, suggestion search and
 * geocoder are released in onDestroy.
 */
package com.ixvarel.demeihui.business.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.my.adapter.LocationAdapter;
import com.ixvarel.demeihui.business.my.adapter.LocationPoint;
import com.ixvarel.demeihui.util.LocationHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressLocation extends BaseActivity implements LocationHelper.LocationCallback {

    private EditText searchInput;
    private MapView mapView;
    private ListView listView;
    private BaiduMap baiduMap;
    private LocationHelper locationHelper;
    private LocationAdapter adapter;
    /**
     * Shared by the geocoder and suggestion listeners. Whichever result arrived last fills it, and
     * the row click handler reads its point by position from it.
     */
    private List<LocationPoint> poiList = null;
    private SuggestionSearch suggestionSearch;
    /**
     * City from the last successful reverse geocode. Until one arrives it stays null, and the
     * search watcher sends no suggestion request.
     */
    private String city;
    private GeoCoder geoCoder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_location;
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The centre of the settled map is geocoded so the list shows places around where the
            // user dragged.
            LatLng latLng = mapStatus.target;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {
        }
    };

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null or failed result leaves the previous list and city untouched.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                city = reverseGeoCodeResult.getAddressDetail().city;
                List<PoiInfo> nearbyPois = reverseGeoCodeResult.getPoiList();
                // The list is created once and then cleared and refilled, so the same object stays
                // in use across results.
                if (AddressLocation.this.poiList == null) {
                    AddressLocation.this.poiList = new ArrayList<LocationPoint>();
                } else {
                    AddressLocation.this.poiList.clear();
                }
                // A null or empty POI list still reaches setPoints as an empty list, which clears
                // the rows.
                if (nearbyPois != null && nearbyPois.size() > 0) {
                    for (PoiInfo info : nearbyPois) {
                        LocationPoint locationPoint = new LocationPoint();
                        locationPoint.setDetail(info.getAddress());
                        locationPoint.setName(info.getName());
                        locationPoint.setLatitude(info.location.latitude);
                        locationPoint.setLongitude(info.location.longitude);
                        AddressLocation.this.poiList.add(locationPoint);
                    }
                }
                adapter.setPoints(AddressLocation.this.poiList);
            }
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty search box sends nothing and leaves the current list as it is.
            if (FormatUtils.isEmpty(searchInput.getText().toString())) {
                return;
            }
            // Suggestions need the city from the last reverse geocode
            if (FormatUtils.isEmpty(city)) {
                return;
            }
            suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .city(city).keyword(searchInput.getText().toString()));
        }
    };
    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A result without suggestions leaves poiList and the rows unchanged.
            if (suggestionResult != null
                    && suggestionResult.getAllSuggestions() != null) {
                if (poiList == null) {
                    poiList = new ArrayList<LocationPoint>();
                } else {
                    poiList.clear();
                }
                List<SuggestionResult.SuggestionInfo> infos = suggestionResult
                        .getAllSuggestions();
                if (infos != null && infos.size() > 0) {
                    for (SuggestionResult.SuggestionInfo info : infos) {
                        LocationPoint locationPoint = new LocationPoint();
                        // Detail joins city, district and key, for example "A" + "B" + "C" gives
                        // "ABC". Name is the key again, so AddressEdit, which shows detail
                        // followed by name, ends with the key twice.
                        locationPoint.setDetail(info.city + info.district
                                + info.key);
                        locationPoint.setName(info.getKey());
                        LatLng latLng = info.pt;
                        // Suggestions without coordinates are skipped, so the list holds only
                        // points that carry a position and its indices follow those added points.
                        if (latLng != null) {
                            locationPoint.setLatitude(latLng.latitude);
                            locationPoint.setLongitude(info.pt.longitude);
                            poiList.add(locationPoint);
                        }
                    }
                }
                adapter.setPoints(poiList);
            }
        }
    };

    /**
     * Centres the map at zoom 18 with an animation and geocodes the point directly, so the list
     * fills for it.
     */
    private void moveToLocation(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    private void initViews() {
        titleView.setText("编辑收货地址");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        searchInput = (EditText) findViewById(R.id.et_search);
        mapView = (MapView) findViewById(R.id.mapView);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // The my-location layer is turned on here and turned off again in onDestroy before the map
        // view is destroyed.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        locationHelper = new LocationHelper(this);
        locationHelper.setCallback(this);
        adapter = new LocationAdapter(this);
        listView.setAdapter(adapter);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        searchInput.addTextChangedListener(searchTextWatcher);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap with no points loaded does nothing. Otherwise the tapped row's marker icon
                // changes and the point at that position is returned to the caller.
                if (poiList != null && poiList.size() > 0) {
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.image_point);
                    imageView.setImageResource(R.mipmap.marker_map);
                    LocationPoint locationPoint = poiList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra(LocationPoint.class.getName(), locationPoint);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Start from the passed coordinates, otherwise locate the device
        double lat = getIntent().getDoubleExtra("latitude", 0d);
        double lng = getIntent().getDoubleExtra("longitude", 0d);
        // A zero in either coordinate counts as missing: latitude 30.5 with longitude 0 falls back
        // to locating the device.
        if (lat != 0d && lng != 0d) {
            moveToLocation(lat, lng);
        } else {
            locationHelper.start();
        }
    }

    @Override
    public void onLocation(BDLocation location) {
        moveToLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    protected void onDestroy() {
        // Location updates are released and the location layer turned off before the map view is
        // destroyed; the suggestion search and geocoder are destroyed before the base class
        // finishes.
        locationHelper.release();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        suggestionSearch.destroy();
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map view is kept in step with the activity's pause and resume lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
