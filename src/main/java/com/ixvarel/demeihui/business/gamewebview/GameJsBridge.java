/*
 * Exposes one method to page JavaScript that opens the login screen from the hosting activity,
 * held through a weak reference so the bridge kept by the WebView does not itself keep the
 * activity alive.
 */
package com.ixvarel.demeihui.business.gamewebview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixvarel.demeihui.business.login.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * <p>Package com.ixvarel.demeihui.business.gamewebview.GameJsBridge</p>
 * 游戏与原生交互桥梁类
 */

public class GameJsBridge {
    private WeakReference<Activity>  activityRef;
    public GameJsBridge(Activity activity){
        activityRef=new WeakReference<Activity>(activity);
    }

    @JavascriptInterface
    public void exceptionToLogin(){
        activityRef.get().startActivity(new Intent(activityRef.get(), LoginActivity.class));
    }


}
