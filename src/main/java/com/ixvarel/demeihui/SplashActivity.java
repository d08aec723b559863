/*
 * Shows a splash image and then routes the user: first launches go to the guide page, and later
 * launches go to the main screen after a delay. The image comes from splash.png under PIC_DIR on
 * external storage, and the bundled drawable is used when that file cannot be decoded. On Android
 * 6.0 and later the redirect waits on a runtime permission request, and both the grant callback
 * and the permission result post a delayed move to MainActivity. Earlier versions redirect after a
 * fixed 2-second delay, and the shared handler carries every delayed redirect so onDestroy can
 * cancel any still queued.
 */
package com.ixvarel.demeihui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends BaseActivity {
    //图片保存的路径
    public static final String PIC_DIR = Environment.getExternalStorageDirectory().getPath() + "/demeihui/pic";
    private ImageView splashView;
    private Handler handler;
    private boolean isFirstLaunch;

    /**
     * Ensures the directory and file exist, empties the saved image on first launch by deleting
     * and recreating the file, then decodes whatever the file holds. A new or empty file decodes
     * to null, so the default drawable is shown in that case.
     */
    private void showSplashImage(){
        File picDir = new File(PIC_DIR);
        //当前目录是否存在，不存在则创建
        if (!picDir.exists()){
            picDir.mkdirs();
        }
        File splashFile = new File(picDir, "splash.png");
        if (!splashFile.exists()){
            // A failed createNewFile is only logged; decodeFile then yields null and the default
            // image is used.
            try {
                splashFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (isFirstLaunch){
                //首次启动时删除以前存在的本地启动页图片
                splashFile.delete();
                try {
                    splashFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(splashFile.getPath());
        if (bitmap!=null){
            splashView.setImageBitmap(bitmap);
        } else {
            //本地图片为空，使用项目中已有的默认图片
            splashView.setImageResource(R.drawable.icon_splash);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = (ImageView) findViewById(R.id.iv_splash);
        handler = new Handler();
        // Constructed only for its side effects; the instance is not kept.
        new DialogHelper(SplashActivity.this);
        // Defaults to true when nothing is stored, so a fresh install counts as a first launch.
        isFirstLaunch = PreferenceUtil.getInstance(this).getBoolean(PreferenceUtil.isFirstKey, true);
        // Must run after isFirstLaunch is read, because showSplashImage uses it to decide whether to
        // reset the saved image.
        showSplashImage();
        // The first-launch path finishes at once, with no delay and no permission request.
        if (isFirstLaunch){
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
        }else{
            //android6.0以前默认授权，所以可以避免过多的回调
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }, 2000);
            } else{
                //需要动态申请的权限：位置、存储、电话
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE};
                // Request code 123 must match the check in onRequestPermissionsResult, which also
                // schedules a redirect once results arrive.
                PermissionHelper.requestPermissions(SplashActivity.this, permissions, 123, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //授权成功，2s后跳转
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        }, 2000);
                    }
                });
            }
        }
    }

    private boolean pendingRedirect = false;

    @Override
    protected void onDestroy() {
        // Passing null removes every queued runnable, so no redirect fires after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                    String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Redirects after 1 second whatever the grant results were.
        if (123 == requestCode) {
            //授权结果返回后，1s后跳转
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redirects only when pendingRedirect is true, and it starts out false.
        if (pendingRedirect) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1000);
        }

    }
}
