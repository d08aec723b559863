/*
 * Lets the user pick a store from up to three saved stores, from a per-city store list, or from
 * the store the server matches to the device location. onCreate configures the location client and
 * asks for location permission, which leads to startLocate; a fix in MyLocationListener feeds
 * loadNearbyStores, whose result fills the city list and may pick a store, while a 7-second
 * message on locateTimeoutHandler ends the attempt if no fix arrives. Every pick runs the same
 * steps: save the store, set storeSelected, call setStoreResult, then finish. The flags locating,
 * needAutoLocate, locateSuccess and storeSelected are shared by these callbacks and decide whether
 * a late result still changes the screen.
 */
package com.ixvarel.demeihui.business.maplocation;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyStoreAtCityDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreLocationDTO;
import com.x.mymall.unify.contract.service.AppUnifySellerService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择门店页面
 */
public class SelectStoreActivity extends BaseActivity implements CityStoreAdapter.OnStoreSelectedListener{

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_store;
    }

    private LinearLayout locateButton;
    private RelativeLayout usuallyContainer1;
    private RelativeLayout usuallyContainer2;
    private RelativeLayout usuallyContainer3;
    private TextView usuallyStoreName1;
    private TextView usuallyStoreName2;
    private TextView usuallyStoreName3;
    private TextView storeNameView;
    private TextView usuallyText;
    private View usuallyStoreContainer;
    private ListView storeListView;

    /**
     * Built over the cities field itself, so loadNearbyStores can refill cities in place and then
     * only notify the adapter.
     */
    private CityStoreAdapter cityAdapter;
    private String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private List<UnifyStoreAtCityDTO> cities = new ArrayList<>();
    private LocationClient locationClient;
    private MyLocationListener myListener;
    /**
     * Holds the tapped, saved or location-matched store that setStoreResult returns to the caller.
     */
    private StoreDTO selectedStore = null;

    private SerializationUtil storeManager;
    private LoginCallback storeCallback;

    private boolean storeSelected = false;//当前选择的门店不为空

    /**
     * Null until showUsuallyStores runs from initViews; onClick indexes into it for the three
     * saved-store rows.
     */
    private List<StoreDTO> usuallyStores = null;

    /**
     * Always reports RESULT_OK; the intent carries storeId and storeName only when a store is held
     * and the back button did not close the page. The id is sent as a decimal string, so an id of
     * 42 becomes "42", and the same id and name are written to preferences so they outlive this
     * page.
     */
    public void setStoreResult() {
        Intent intent = new Intent();

        if(selectedStore != null && !closedWithoutStore){
            //数据存储
            SerializationUtil.getInstance().saveObject(selectedStore, new LoginCallback(this));

            PreferenceUtil.getInstance(this).put(PreferenceUtil.storeIdKey, selectedStore.getId().longValue() + "");
            PreferenceUtil.getInstance(this).put(PreferenceUtil.storeNameKey, selectedStore.getName());

            intent.putExtra("storeId", selectedStore.getId().longValue() + "");
            intent.putExtra("storeName", selectedStore.getName());
        }

        setResult(RESULT_OK, intent);
    }

    /**
     * True from starting the location client until a fix or the timeout; startLocate checks it so
     * a second tap does not start the client again or post a second timeout.
     */
    private boolean locating = false;
    /**
     * Read from the "needAutoLocate" intent extra; when true, the page writes locate status into
     * storeNameView and closes itself once a store is matched.
     */
    private boolean needAutoLocate = false;
    /**
     * Drives the back button: with auto-locate on, a back tap offers the exit dialog only while
     * this is false.
     */
    private boolean locateSuccess = false;
    /**
     * Set only by the back button. It makes setStoreResult return without a store.
     */
    private boolean closedWithoutStore = false;

    /**
     * Null stores from the nested list are ignored; otherwise the store is saved, shown and
     * returned before the page closes.
     */
    @Override
    public void onStoreSelected(StoreDTO store) {
        if(store != null ){
            selectedStore = store;
            storeManager.saveStore(selectedStore, storeCallback);
            storeSelected = true;
            storeNameView.setText(selectedStore.getName());
            setStoreResult();
            finish();
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Stopping the client and clearing the timeout first keeps the timeout message from
            // also firing after a fix has arrived.
            locationClient.stop();
            locateTimeoutHandler.removeCallbacksAndMessages(null);
            locating = false;

            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息

            // Once a store has been picked the fix is not needed, so only the loading dialog is
            // closed and no lookup is made.
            if(!storeSelected){
                loadNearbyStores(String.valueOf(latitude), String.valueOf(longitude));
            }else{
                if(locatingDialog != null && locatingDialog.isShowing()){
                    locatingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper;
     * startLocate posts what 1 here with a 7000 ms delay.
     */
    private Handler locateTimeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //定位超时处理
            if(msg.what == 1){
                // Reached only for what 1: marks failure, shows the failure text when
                // auto-locating, closes the dialog and clears locating so another attempt can
                // start.
                locateSuccess = false;

                if(needAutoLocate){
                    storeNameView.setText("定位失败，请手动选择门店");
                    storeNameView.setTextColor(getResources().getColor(R.color.color_red));
                    storeNameView.setTextSize(15);
                }

                if(locatingDialog != null && locatingDialog.isShowing()){
                    locatingDialog.dismiss();
                }

                locateTimeoutHandler.removeCallbacksAndMessages(null);
                locating = false;

                ToastUtil.showToast(SelectStoreActivity.this, "定位失败，请手动选择门店");
            }
        }
    };

    private Dialog locatingDialog;
    private DialogHelper dialogs;

    /**
     * 根据经纬度搜索附近门店列表
     *
     */
    private void loadNearbyStores(final String latitude, final String longitude){

        // The remote lookup runs in runInBackground with the coordinates passed as strings;
        // onResult and onErrorCode then update the screen.
        loadData(new ServiceCallback<UnifyStoreLocationDTO>() {

            @Override
            public UnifyStoreLocationDTO runInBackground() {
                AppUnifySellerService service = ServiceFactory.getInstance().getService(AppUnifySellerService.class);
                return service.getStoreListByLocation(latitude, longitude);
            }

            @Override
            public void onResult(UnifyStoreLocationDTO result) {
                if(locatingDialog != null && locatingDialog.isShowing()){
                    locatingDialog.dismiss();
                }

                if(result != null){
                    //门店列表
                    if(result.getUnifyStoreAtCityDTOS() != null && result.getUnifyStoreAtCityDTOS().size() > 0){
                        // Reached only for a non-empty city list, so a missing or empty list
                        // leaves the rows already shown in place.
                        cities.clear();
                        cities.addAll(result.getUnifyStoreAtCityDTOS());
                        cityAdapter.notifyDataSetChanged();
                    }

                    // A store chosen while the lookup was in flight wins; the refreshed city list
                    // is still shown.
                    if(storeSelected){
                        //已经选择了门店，不再处理
                        return;
                    }

                    //通过定位匹配到的门店
                    selectedStore = result.getStoreByLocationDTO();
                    // The assignment above replaces any earlier choice, with null when the server
                    // matched no store.
                    if(selectedStore != null){
                        locateSuccess = true;

                        if(needAutoLocate){
                            storeNameView.setText(selectedStore.getName());
                            storeNameView.setTextColor(getResources().getColor(R.color.color_333333));
                            storeNameView.setTextSize(20);
                        }
                    }else{
                        locateSuccess = false;

                        if(needAutoLocate){
                            storeNameView.setText("定位失败，请手动选择门店");
                            storeNameView.setTextColor(getResources().getColor(R.color.color_red));
                            storeNameView.setTextSize(15);
                        }

                        ToastUtil.showToast(SelectStoreActivity.this, "未找到附近门店，请手动选择");
                        return;
                    }

                    //自动定位时，直接使用定位到的门店
                    if(needAutoLocate){
                        // Only with auto-locate does a matched store close the page; otherwise it
                        // stays in selectedStore and the user still has to tap one.
                        storeSelected = true;
                        storeManager.saveStore(selectedStore, storeCallback);
                        setStoreResult();
                        finish();
                    }
                }else{
                    ToastUtil.showToast(SelectStoreActivity.this, "数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception exception, int code) {
                super.onErrorCode(exception, code);

                if(locatingDialog != null && locatingDialog.isShowing()){
                    locatingDialog.dismiss();
                }

                // A failed call counts as a failed locate, which the back button checks when
                // auto-locating.
                locateSuccess = false;

                if(needAutoLocate){
                    storeNameView.setText("定位失败，请手动选择门店");
                    storeNameView.setTextColor(getResources().getColor(R.color.color_red));
                    storeNameView.setTextSize(15);
                }
            }
        });
    }

    private void initViews(){
        usuallyContainer1 = (RelativeLayout)findViewById(R.id.rl_selectStore_uauslly1);
        usuallyContainer2 = (RelativeLayout)findViewById(R.id.rl_selectStore_uauslly2);
        usuallyContainer3 = (RelativeLayout)findViewById(R.id.rl_selectStore_uauslly3);

        usuallyStoreName1 = (TextView)findViewById(R.id.tv_selectStore_usually1);
        usuallyStoreName2 = (TextView)findViewById(R.id.tv_selectStore_usually2);
        usuallyStoreName3 = (TextView)findViewById(R.id.tv_selectStore_usually3);
        storeNameView = (TextView)findViewById(R.id.tv_selectStore_storeName);
        usuallyText = (TextView)findViewById(R.id.tv_selectStore_usuallyText);
        usuallyStoreContainer = findViewById(R.id.ll_selectStore_usuallyStore);

        usuallyContainer1.setOnClickListener(this);
        usuallyContainer2.setOnClickListener(this);
        usuallyContainer3.setOnClickListener(this);

        locateButton = (LinearLayout)findViewById(R.id.ll_selectStore_locate);
        locateButton.setOnClickListener(this);

        LinearLayout usuallyLayout = (LinearLayout)findViewById(R.id.ll_selectStore_usuallyStore);

        storeListView = (ListView) findViewById(R.id.lv_selectStore);
        cityAdapter = new CityStoreAdapter(this, cities);
        cityAdapter.setOnStoreSelectedListener(this);
        storeListView.setAdapter(cityAdapter);

        // Must come after the findViewById calls above, since it fills those views.
        showUsuallyStores();
    }

    private void showUsuallyStores(){
        // With one or two saved stores only that many rows are shown; three or more show only the
        // first three, so a list of five shows indices 0 to 2. An empty list hides the heading and
        // the whole saved-store block.
        List<StoreDTO> stores = storeManager.loadStores(storeCallback);
        usuallyStores = stores;
        if(stores.size() > 0){
            switch (stores.size()){
                case 1:
                    usuallyContainer1.setVisibility(View.VISIBLE);
                    usuallyStoreName1.setText(stores.get(0).getName());
                    break;
                case 2:
                    usuallyContainer1.setVisibility(View.VISIBLE);
                    usuallyContainer2.setVisibility(View.VISIBLE);
                    usuallyStoreName1.setText(stores.get(0).getName());
                    usuallyStoreName2.setText(stores.get(1).getName());
                    break;
                default:
                    usuallyContainer1.setVisibility(View.VISIBLE);
                    usuallyContainer2.setVisibility(View.VISIBLE);
                    usuallyContainer3.setVisibility(View.VISIBLE);
                    usuallyStoreName1.setText(stores.get(0).getName());
                    usuallyStoreName2.setText(stores.get(1).getName());
                    usuallyStoreName3.setText(stores.get(2).getName());
                    break;

            }
        }else{
            usuallyText.setVisibility(View.GONE);
            usuallyStoreContainer.setVisibility(View.GONE);
        }
    }

    Dialog exitDialog;
    private void confirmExit(){
        // The cancel callback is the one that leaves: it returns RESULT_OK with "close" set to
        // true and finishes, while confirm only closes the dialog.
        exitDialog = dialogs.showTwoButtonDialog("确定退出应用吗", "确定", "取消", new DialogHelper.TwoButtonListener() {
            @Override
            public void onConfirmClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                exitDialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    Dialog settingsDialog;
    private void showPermissionSettingsDialog(){
        // Here the cancel callback opens this app's system details settings page through a
        // "package:" URI built from the package name; confirm only closes the dialog.
        settingsDialog = dialogs.showTwoButtonDialog("已禁用定位权限，请手动授予", "设置", "取消", new DialogHelper.TwoButtonListener() {
            @Override
            public void onConfirmClick() {
                settingsDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                settingsDialog.dismiss();

                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        });
    }

    /**
     * Stops early without a network connection, then on API 23 and up requires both location
     * permissions, where any missing grant leads to the settings dialog; below API 23 the
     * permissions count as held.
     */
    private void startLocate(){
        if(!NetworkUtils.isNetworkConnected(this)){
            ToastUtil.showToast(this, "网络未连接，定位失败");
            return;
        }

        //检查权限
        boolean hasLocationPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int fineLocationState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if(fineLocationState == PackageManager.PERMISSION_GRANTED
                    && coarseLocationState == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true;
            }else{
                hasLocationPermission = false;
            }
        }

        if(!hasLocationPermission){
            showPermissionSettingsDialog();
        }else{
            // The loading dialog is shown even when a locate is already running; only the client
            // start and the timeout are guarded by locating.
            if(locatingDialog != null && !locatingDialog.isShowing()){
                locatingDialog.show();
            }

            if(!locating){
                locating = true;

                // A started client is stopped first so start begins a fresh request, and the 7000
                // ms timeout is posted only alongside that start.
                if(locationClient.isStarted()){
                    locationClient.stop();
                }
                locationClient.start();

                //定位超时
                locateTimeoutHandler.sendEmptyMessageDelayed(1, 7000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_selectStore_uauslly1:
                // The three saved-store rows map to indices 0, 1 and 2; each row is visible only
                // when showUsuallyStores had that many stores.
                selectedStore = usuallyStores.get(0);
                storeManager.saveStore(selectedStore, storeCallback);
                storeSelected = true;
                storeNameView.setText(selectedStore.getName());
                setStoreResult();
                finish();
                break;
            case R.id.rl_selectStore_uauslly2:
                selectedStore = usuallyStores.get(1);
                storeManager.saveStore(selectedStore, storeCallback);
                storeSelected = true;
                storeNameView.setText(selectedStore.getName());
                setStoreResult();
                finish();
                break;
            case R.id.rl_selectStore_uauslly3:
                selectedStore = usuallyStores.get(2);
                storeManager.saveStore(selectedStore, storeCallback);
                storeSelected = true;
                storeNameView.setText(selectedStore.getName());
                setStoreResult();
                finish();
                break;
            case R.id.ll_selectStore_locate:
                startLocate();
                break;
            // With auto-locate on and a successful locate, the tap does nothing here; without
            // auto-locate the page closes and closedWithoutStore keeps setStoreResult from
            // attaching a store.
            case R.id.tv_back:
                //需要自动定位且未定位成功时，确认是否退出程序
                if(needAutoLocate){
                    if(!locateSuccess){
                        confirmExit();
                    }
                }else{
                    closedWithoutStore = true;
                    setStoreResult();
                    finish();
                }
                break;
        }
    }

    /**
     * Passed to PermissionHelper as the request code, so onRequestPermissionsResult reacts only to
     * this value.
     */
    private static final int LOCATION_PERMISSION_REQUEST =123;//定位权限请求
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                boolean hasMissPermission = false;
                // A single denial counts as a miss; an empty grantResults array counts as fully
                // granted and starts locating.
                for(int i = 0; i < grantResults.length; i++){
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasMissPermission = true;
                    }
                }

                if(hasMissPermission){
                    locateSuccess = false;

                    if(needAutoLocate){
                        storeNameView.setText("定位失败，请手动选择门店");
                        storeNameView.setTextColor(getResources().getColor(R.color.color_red));
                        storeNameView.setTextSize(15);
                    }
                    showPermissionSettingsDialog();
                }else{
                    startLocate();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // backButton, titleView and titleBarContainer come from BaseActivity and are used only
        // after super.onCreate has run.
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.setText("选择门店");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        dialogs = new DialogHelper(this);

        storeManager = SerializationUtil.getInstance();
        storeCallback = new LoginCallback(this);

        // Built before initViews and before the permission request, because startLocate shows
        // this dialog.
        locatingDialog = dialogs.buildLoadingDialog();
        initViews();

        // The listener is registered before any startLocate call, so the first fix reaches
        // MyLocationListener.
        locationClient = new LocationClient(this);
        myListener =new MyLocationListener();//设置定位监听
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        // GPS on, "bd09ll" coordinates and high-accuracy mode; the latitude and longitude the
        // listener reads are in that coordinate type and go to the server unchanged.
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll" ); //设置坐标类型
        option.setScanSpan(0);
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);

        needAutoLocate = getIntent().getBooleanExtra("needAutoLocate", false);//是否需要自动定位
        if(needAutoLocate){
            backButton.setVisibility(View.GONE);
        }

        // Shows the store name the caller passed in, or nothing when the extra is absent.
        String storeName = getIntent().getStringExtra("storeName");
        storeNameView.setText(storeName != null ? storeName : "");

        //权限检查
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up locating starts from PermissionHelper's onGranted callback; older
            // versions start it directly.
            PermissionHelper.requestPermissions(this, locationPermissions, LOCATION_PERMISSION_REQUEST,
                                                    new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    startLocate();
                }
            });
        }else{
            startLocate();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and the pending timeout so they do not continue after the page is gone.
        locateTimeoutHandler.removeCallbacksAndMessages(null);
        if(locationClient != null){
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }

        super.onDestroy();
    }
}
