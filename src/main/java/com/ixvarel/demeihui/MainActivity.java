/*
 * Hosts the main screen: four tab fragments (home, mall, cart, my) share one container, and the
 * activity keeps the bottom bar, the cart badge and the fragments in step. onCreate registers two
 * broadcast receivers, then checkLocationPermission either builds the screen at once or first
 * opens SelectStoreActivity with request code 456, and onActivityResult builds the screen with the
 * chosen store. mainInitialized keeps that build from running twice. The fragments call back
 * through the three listener interfaces, and the activity relays cart changes between them and
 * updates the badge. Store changes and cart-switch requests arrive as broadcasts; once storage
 * permission is granted, an update check runs and a new splash image is downloaded when the
 * server's creation time differs from the saved one.
 */
package com.ixvarel.demeihui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.service.StoreService;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;
import com.x.mymall.unify.contract.service.AppUnifyPhotoService;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragmentActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.customerutil.UpdateChecker;
import com.ixvarel.demeihui.baseutils.widget.BadgeView;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;
import com.ixvarel.demeihui.business.cart.Hy_ShopCarFragment;
import com.ixvarel.demeihui.business.homepage.Hy_HomeFragment;
import com.ixvarel.demeihui.business.mall.Hy_MallFragment;
import com.ixvarel.demeihui.business.maplocation.SelectStoreActivity;
import com.ixvarel.demeihui.business.my.Hy_MyFragment;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.RequestCodes;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements Hy_MallFragment.CartChangeListener, Hy_ShopCarFragment.CartCallback, Hy_HomeFragment.CartListener {
    private LinearLayout homeLayout, mallLayout, shopCarLayout, myLayout, badgeLayout;
    private TextView homeText, mallText,shopCarText, myText;
    private ImageView homeIcon, mallIcon, cartIcon, myIcon;
    private Hy_HomeFragment homeFragment;
    private Hy_MallFragment mallFragment;
    private Hy_ShopCarFragment shopCarFragment;
    private Hy_MyFragment myFragment;
    /**
     * Reused by setupFragments and showFragment; each of them begins a new transaction and stores
     * it here before committing it.
     */
    private FragmentTransaction fragmentTransaction;
    private BadgeView badgeView;
    private DialogHelper dialogHelper;
    Dialog dialog;
    private StoreChangeReceiver storeReceiver;
    private CartSwitchReceiver cartReceiver;
    /**
     * Set once the views and fragments are built; onActivityResult checks it so that a later store
     * pick goes to the home fragment instead of building a second set of fragments.
     */
    private boolean mainInitialized = false;
    /**
     * Directory on external storage where saveSplash writes splash.png; the path is computed once,
     * when the class loads.
     */
    public static final String PIC_PATH = Environment.getExternalStorageDirectory().getPath()+"/demeihui/pic";
    private ImageDisplayHelper imageLoader;
    private SerializationUtil serializationUtil;
    private LoginCallback cacheDao;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    /**
     * Writes the bitmap as a quality-100 PNG to PIC_PATH/splash.png, creating the directory and
     * the file when they are missing. It then records createTime in preferences so
     * fetchSplashPhoto can tell whether the server image is newer.
     */
    private void saveSplash(final Bitmap bitmap, final long createTime){
        //创建闪屏广告图片本地存储目录
        File dir = new File(PIC_PATH);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File splash = new File(dir,"splash.png");
        if(!splash.exists()){
            try {
                splash.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG,100, new FileOutputStream(splash));
            // Reached only when the output stream opens; otherwise the saved time is left as it
            // was, so the next fetchSplashPhoto sees a mismatch and downloads again.
            PreferenceUtil.getInstance(this).put(PreferenceUtil.splashCreateTimeKey,createTime);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the store's details through loadData, off the main thread, and caches them via
     * serializationUtil under cacheDao; a null store shows a toast and leaves the cache as it was.
     */
    private void loadStoreInfo(final String storeId) {
        loadData(new ServiceCallback<StoreDTO>() {
            @Override
            public StoreDTO runInBackground() {

                StoreService service= ServiceFactory.getInstance().getService(StoreService.class);
                // storeId must be a decimal number string; Long.parseLong throws
                // NumberFormatException for null or non-numeric text.
                return service.getStoreInfo(Long.parseLong(storeId));
            }

            @Override
            public void onResult(StoreDTO store) {
                if(store!=null){
                    serializationUtil.saveObject(store, cacheDao);
                }else{
                    ToastUtil.showToast(MainActivity.this,"店铺数据为空");
                }
            }
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                // The base handling runs first; the exception message is then shown as a toast.
                super.onErrorCode(e, errorCode);
                ToastUtil.showToast(MainActivity.this,e.getMessage());
            }
        });
    }
    /**
     * Empty URLs are skipped. Otherwise the image is loaded through ImageDisplayHelper and handed
     * to saveSplash with the server's time; a failed load saves nothing, so the saved time stays
     * different and the next fetch tries again.
     */
    private void downloadSplash(String url,final long createTime){
        //下载并存储闪屏广告
        if(FormatUtils.isEmpty(url))return;
        imageLoader=new ImageDisplayHelper(this, R.mipmap.default_goods, R.mipmap.default_goods, null);
        imageLoader.loadBitmap(url, new ImageDisplayHelper.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                saveSplash(bitmap,createTime);
            }
            @Override
            public void onLoadFailed(FailReason failReason) {

            }
        });
    }
    /**
     * Creates all four tab fragments, wires them to this activity's listener interfaces, adds them
     * to fly_main with tags f1 to f4 in one transaction, then shows home through showFragment(0).
     */
    private void setupFragments(String storeId, String storeName){
        homeFragment=new Hy_HomeFragment();
        // Store arguments are attached only when both the id and the name are non-empty;
        // checkLocationPermission passes nulls, so in that path the home fragment gets no
        // arguments.
        if(!(FormatUtils.isEmpty(storeId) || FormatUtils.isEmpty(storeName))){
            //保存至首页fragment
            Bundle homeBundle=new Bundle();
            homeBundle.putString("storeId", storeId);
            homeBundle.putString("storeName",storeName);
            homeFragment.setArguments(homeBundle);
        }
        homeFragment.setCartListener(this);
        mallFragment= new Hy_MallFragment();
        // The mall fragment receives the bottom-bar cart icon, so initViews must run before this
        // method or the fragment gets null; both callers call initViews first.
        mallFragment.setCartIcon(cartIcon);
        mallFragment.setCartListener(this);
        shopCarFragment=new Hy_ShopCarFragment();
        shopCarFragment.setCallback(this);
        myFragment=new Hy_MyFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fly_main, homeFragment,"f1");
        fragmentTransaction.add(R.id.fly_main, mallFragment,"f2");
        fragmentTransaction.add(R.id.fly_main, shopCarFragment,"f3");
        fragmentTransaction.add(R.id.fly_main, myFragment,"f4");
        // commitAllowingStateLoss commits even after the activity state has been saved, without
        // throwing; showFragment commits the same way.
        fragmentTransaction.commitAllowingStateLoss();
        showFragment(0);
    }
    /**
     * Shows a two-button dialog with the given message. The cancel callback dismisses it and opens
     * this app's system details page through a package: URI; the confirm callback only dismisses
     * it.
     */
    private void showSettingsDialog(String msg){
        dialog=dialogHelper.showTwoButtonDialog(msg, "设置", "取消", new DialogHelper.TwoButtonListener() {
            @Override
            public void onConfirmClick() {
                // Reads the dialog field, which already holds the value returned by
                // showTwoButtonDialog by the time a button can be clicked.
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                startActivity(intent);
            }
        });
    }
    /**
     * On Android M and later, asks for external-storage read and write with request code 123 and
     * runs the update check and splash fetch in the granted callback. Earlier versions grant these
     * at install time, so both run at once.
     */
    private void checkUpdateAndFetchSplash(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 123 must match the branch in onRequestPermissionsResult that shows the settings
            // dialog when a permission is denied.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionHelper.requestPermissions(this, permissions, 123, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    new UpdateChecker().checkUpdate(MainActivity.this, null);
                    fetchSplashPhoto();
                }
            });
        } else {
            new UpdateChecker().checkUpdate(this, null);
            fetchSplashPhoto();
        }
    }
    /**
     * Location counts as granted only when both fine and coarse are granted, and it is taken as
     * granted below M. Without it, SelectStoreActivity opens with needAutoLocate under code 456
     * and the screen is built later in onActivityResult; with it, the screen is built now with no
     * store arguments.
     */
    private void checkLocationPermission() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            granted = fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
        }else{
            granted=true;
        }
        if (!granted) {
            Intent intent=new Intent(this, SelectStoreActivity.class);
            intent.putExtra("needAutoLocate",true);
            startActivityForResult(intent,456);
        } else {
            // Set before the build so that a later 456 result goes to homeFragment.onStoreSelected
            // instead of rebuilding.
            mainInitialized=true;
            initViews();
            setupFragments(null,null);
            checkUpdateAndFetchSplash();
        }
    }

    /**
     * Looks up the bottom-bar icons, labels and tab layouts. onClick, onGoHome, onCartCountChanged
     * and onCartRefresh use these fields, so they throw NullPointerException if they run before
     * this method.
     */
    private void initViews() {
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        mallIcon = (ImageView) findViewById(R.id.iv_mall);
        cartIcon = (ImageView) findViewById(R.id.iv_cart);
        myIcon = (ImageView) findViewById(R.id.iv_my);
        badgeLayout=(LinearLayout) findViewById(R.id.rl_badge);

        /* 外部容器布局 */
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fly_main);
        /* 底部图标布局 */
        homeLayout = (LinearLayout) findViewById(R.id.lly_home);
        mallLayout = (LinearLayout) findViewById(R.id.lly_mall);
        shopCarLayout=(LinearLayout) findViewById(R.id.lly_shop_car);
        myLayout = (LinearLayout) findViewById(R.id.lly_my);

        /* 底部图标文字 */
        homeText = (TextView) findViewById(R.id.tv_home);
        mallText = (TextView) findViewById(R.id.tv_mall);
        shopCarText=(TextView)findViewById(R.id.tv_shop_car);
        myText = (TextView) findViewById(R.id.tv_my);

        /* 设置主页点击事件监听 */
        homeLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        shopCarLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
    }
    /**
     * onCreate must create both receivers before this call; onDestroy unregisters them.
     */
    private void registerReceivers(){
        IntentFilter storeFilter = new IntentFilter();
        storeFilter.addAction("storeInfo_fresh");
        registerReceiver(storeReceiver, storeFilter);
        IntentFilter cartFilter= new IntentFilter();
        cartFilter.addAction("switch2cart");
        registerReceiver(cartReceiver, cartFilter);
    }

    /**
     * Fetches splash photo records and uses only the first one. Its creation timestamp (-1 when
     * null) is compared with the time saved by saveSplash (-1 when none is saved). For example,
     * saved 1000 and server 2000 triggers a download that stores 2000, and a later run with 2000
     * on both sides does nothing.
     */
    private void fetchSplashPhoto(){
        loadData(new ServiceCallback<List<UnifyPhotoDTO>>() {
            @Override
            public List<UnifyPhotoDTO> runInBackground() {
                AppUnifyPhotoService appUnifyPhotoService = ServiceFactory.getInstance().getService(AppUnifyPhotoService.class);
                return appUnifyPhotoService.getUnifyPhoto(null,1,null);
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
            }

            @Override
            public void onResult(List<UnifyPhotoDTO> unifyPhotoDTOList) {
                if(unifyPhotoDTOList!=null && unifyPhotoDTOList.size()>0){
                    long localCreateTime = PreferenceUtil.getInstance(MainActivity.this).getLong(PreferenceUtil.splashCreateTimeKey, -1L);
                    // A null server timestamp with nothing saved compares -1 to -1, so no download
                    // happens.
                    long serverCreateTime = unifyPhotoDTOList.get(0).getCreateTimeStamp()!=null?unifyPhotoDTOList.get(0).getCreateTimeStamp():-1L;
                    if(localCreateTime!=serverCreateTime){
                        downloadSplash(unifyPhotoDTOList.get(0).getImageUrl(),serverCreateTime);
                    }
                }
            }
        });

    }

    @Override
    public void onGoHome() {
        showFragment(1);
        homeIcon.setImageResource(R.mipmap.icon_home_unselect);
        mallIcon.setImageResource(R.mipmap.icon_mall_select);
        cartIcon.setImageResource(R.mipmap.icon_cart_unselect);
        myIcon.setImageResource(R.mipmap.icon_my_unselect);
        homeText.setTextColor(getResources().getColor(R.color.color_333333));
        mallText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
        shopCarText.setTextColor(getResources().getColor(R.color.color_333333));
        myText.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onCartCountChanged(int cartCount) {
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setBadgeCount(cartCount);
        badgeView.setTargetView(badgeLayout);
        if(cartCount>0){
            badgeView.setVisibility(View.VISIBLE);
        }else{
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addToCart(UnifyGoodsStoreDTO unifyGoodsStoreDTO) {
        shopCarFragment.addGoods(null,unifyGoodsStoreDTO);

    }

    @Override
    public void onGoodsCountsChanged(HashMap<Long,Integer> cartCountsMap) {

        mallFragment.setCartCounts(cartCountsMap);
    }

    @Override
    public void onCartUpdated(HashMap<Long, Integer> cartCountsMap, UnifyGoodsStoreDTO goodsStoreDTO) {
        shopCarFragment.addGoods(cartCountsMap,goodsStoreDTO);
    }

    @Override
    public void onCartRefresh() {
        // One linear 200 ms shrink to 80% around the centre of badgeLayout and the badge; with
        // fillAfter false, both return to full size when it ends.
        ScaleAnimation scaleAnimation=new ScaleAnimation(1.0f,0.8f,1.0f,0.8f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation .setInterpolator(new LinearInterpolator());
        scaleAnimation .setRepeatCount(0);
        scaleAnimation .setDuration(200);
        scaleAnimation .setFillAfter(false);
        badgeLayout.startAnimation(scaleAnimation);
        badgeView.startAnimation(scaleAnimation);

    }
    /**
     * Handles storeInfo_fresh broadcasts. A missing status extra (read as -1) means an event named
     * by the from extra; status 1 refreshes the My tab, and any other status does nothing.
     */
    class StoreChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            int status=intent.getIntExtra("status",-1);
            if(status==-1){
                // With status -1, the intent must carry from, since equals is called on it
                // directly.
                String fromFragment=intent.getStringExtra("from");
                if(fromFragment.equals("submit")){//提交订单时，通知商城分类和购物车
                    if(mallFragment!=null){
                        mallFragment.onCategoryDismiss();
                    }
                    if(shopCarFragment!=null){
                        shopCarFragment.startRefresh();
                    }
                }else{
                    // Any source other than submit is treated as a store change: the store is
                    // reloaded and cached, and the id and name go to each fragment that exists.
                    String storeName=intent.getStringExtra("storeName");
                    String storeId=intent.getStringExtra("storeId");
                    loadStoreInfo(storeId);
                    // Skipped when the broadcast came from home, so home is not told about its own
                    // change.
                    if(!fromFragment.equals("home")){

                        if(homeFragment!=null){
                            homeFragment.setStore(storeId, storeName);
                        }
                    }
                    if(mallFragment!=null){
                        mallFragment.setStoreInfo(storeId,storeName);
                    }
                    if(shopCarFragment!=null){
                        shopCarFragment.setStore(storeId, storeName);
                    }
                    // The My tab is updated only when the id is non-empty.
                    if(myFragment!=null && !FormatUtils.isEmpty(storeId)){
                        myFragment.updateStore(storeId, storeName);
                    }
                }

            }else{
                switch (status){
                    case 1:
                        if(myFragment!=null){
                            myFragment.refresh();
                        }
                        break;
                }

            }

        }
    }
    /**
     * On a switch2cart broadcast whose order extra is cart, simulates a tap on the cart tab, so
     * onClick both shows the fragment and updates the bar.
     */
    class CartSwitchReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("order");
            if(type!=null){
                if(type.equals("cart")){
                    shopCarLayout.performClick();
                }
            }
        }
    }
    /**
     * Hides every fragment that exists, then shows the one for the index: 0 home, 1 mall, 2 cart,
     * 3 my. Any other index leaves all of them hidden.
     */
    public void showFragment(int index){
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(homeFragment!=null){
            fragmentTransaction.hide(homeFragment);
        }
        if(mallFragment!=null){
            fragmentTransaction.hide(mallFragment);
        }
        if(shopCarFragment!=null){
            fragmentTransaction.hide(shopCarFragment);
        }
        if(myFragment!=null){
            fragmentTransaction.hide(myFragment);
        }

        switch (index) {
            case 0:
                fragmentTransaction.show(homeFragment);
                break;
            case 1:
                fragmentTransaction.show(mallFragment);
                break;
            case 2:
                fragmentTransaction.show(shopCarFragment);
                break;
            case 3:
                fragmentTransaction.show(myFragment);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode==456) {
            // data is read without a null check, so a RESULT_OK for 456 must come with an intent.
            boolean close=data.getBooleanExtra("close",false);
            if(close){
                finish();
            }else{
                String storeId=data.getStringExtra("storeId");
                String storeName=data.getStringExtra("storeName");
                // Once the screen is built, the pick only goes to the home fragment; the first
                // pick builds the views and fragments, with the store passed to home as arguments.
                if(mainInitialized){
                    homeFragment.onStoreSelected(storeId, storeName);
                }else{
                    mainInitialized=true;
                    initViews();
                    setupFragments(storeId,storeName);
                    checkUpdateAndFetchSplash();
                }
            }


        }else if(resultCode == RESULT_OK && requestCode==666){
            // Selects the cart tab like a tap on it, except that the unselected labels use
            // color_main_gray instead of color_333333.
            showFragment(2);
            homeIcon.setImageResource(R.mipmap.icon_home_unselect);
            mallIcon.setImageResource(R.mipmap.icon_mall_unselect);
            cartIcon.setImageResource(R.mipmap.icon_cart_select);
            myIcon.setImageResource(R.mipmap.icon_my_unselect);
            homeText.setTextColor(getResources().getColor(R.color.color_main_gray));
            mallText.setTextColor(getResources().getColor(R.color.color_main_gray));
            shopCarText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
            myText.setTextColor(getResources().getColor(R.color.color_main_gray));
        }else if(resultCode == RESULT_OK && requestCode== RequestCodes.couponCenter){
            onGoHome();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lly_home:
                showFragment(0);
                homeIcon.setImageResource(R.mipmap.icon_home_select);
                mallIcon.setImageResource(R.mipmap.icon_mall_unselect);
                cartIcon.setImageResource(R.mipmap.icon_cart_unselect);
                myIcon.setImageResource(R.mipmap.icon_my_unselect);
                homeText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
                mallText.setTextColor(getResources().getColor(R.color.color_333333));
                shopCarText.setTextColor(getResources().getColor(R.color.color_333333));
                myText.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.lly_mall:
                showFragment(1);
                homeIcon.setImageResource(R.mipmap.icon_home_unselect);
                mallIcon.setImageResource(R.mipmap.icon_mall_select);
                cartIcon.setImageResource(R.mipmap.icon_cart_unselect);
                myIcon.setImageResource(R.mipmap.icon_my_unselect);
                homeText.setTextColor(getResources().getColor(R.color.color_333333));
                mallText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
                shopCarText.setTextColor(getResources().getColor(R.color.color_333333));
                myText.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.lly_shop_car:
                showFragment(2);
                homeIcon.setImageResource(R.mipmap.icon_home_unselect);
                mallIcon.setImageResource(R.mipmap.icon_mall_unselect);
                cartIcon.setImageResource(R.mipmap.icon_cart_select);
                myIcon.setImageResource(R.mipmap.icon_my_unselect);
                homeText.setTextColor(getResources().getColor(R.color.color_333333));
                mallText.setTextColor(getResources().getColor(R.color.color_333333));
                shopCarText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
                myText.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.lly_my:
                showFragment(3);
                homeIcon.setImageResource(R.mipmap.icon_home_unselect);
                mallIcon.setImageResource(R.mipmap.icon_mall_unselect);
                cartIcon.setImageResource(R.mipmap.icon_cart_unselect);
                myIcon.setImageResource(R.mipmap.icon_my_select);
                homeText.setTextColor(getResources().getColor(R.color.color_333333));
                mallText.setTextColor(getResources().getColor(R.color.color_333333));
                shopCarText.setTextColor(getResources().getColor(R.color.color_333333));
                myText.setTextColor(getResources().getColor(R.color.main_bottom_title_red));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupFragments makes the four tabs anew, so none is restored from a saved state.
        super.onCreate(null);
        // These helpers and the receivers are created before registerReceivers and
        // checkLocationPermission, because registration and the later build, cart badge and cache
        // calls use them.
        serializationUtil= SerializationUtil.getInstance();
        cacheDao=new LoginCallback(this);
        dialogHelper=new DialogHelper(this);
        badgeView = new BadgeView(this);
        storeReceiver=new StoreChangeReceiver();
        cartReceiver=new CartSwitchReceiver();
        registerReceivers();
        checkLocationPermission();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(storeReceiver!=null){
            unregisterReceiver(storeReceiver);
        }
        if(cartReceiver!=null){
            unregisterReceiver(cartReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(shopCarFragment!=null){
            shopCarFragment.syncCart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String dialogMsg="";
        if (123 == requestCode) {
            boolean permissionDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionDenied = true;
                }
            }
            if (permissionDenied) {
                dialogMsg="已禁用文件读写权限，会导致应用更新失败，请手动授予";
            } else {
                new UpdateChecker().checkUpdate(this, null);
                fetchSplashPhoto();
            }

        }else if(886==requestCode){
            boolean permissionDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionDenied = true;
                }
            }
            if (permissionDenied) {
                dialogMsg="已禁用打电话权限，如需打电话请手动授予";
            } else {
                // For code 886, a grant lets the My fragment place the call to the store's
                // telephone.
                if(myFragment!=null){
                    myFragment.callStoreTelephone();
                }
            }

        }
        // dialogMsg stays empty unless a denial set it, so full grants and unknown codes show no
        // dialog.
        if(!FormatUtils.isEmpty(dialogMsg)){
            showSettingsDialog(dialogMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalCartEntity localCartEntity = serializationUtil.loadObject(LocalCartEntity.class, cacheDao);
        if(localCartEntity!=null && localCartEntity.getCartEntityList()!=null){
            if(shopCarFragment!=null){
                shopCarFragment.setCartStores(localCartEntity.getCartEntityList());
            }
        }

    }

}
