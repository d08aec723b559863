/*
 * Bridges java.net cookie handling to the Android WebView cookie store, so that once installed as
 * a CookieHandler, HTTP connections and WebViews read and write the same cookies. get asks the
 * WebView store for the cookie string of the request URI and returns it as a single Cookie header.
 * put copies each Set-Cookie or Set-Cookie2 header value into that store, keyed by host, and syncs
 * after every value. The static clearAllCookie empties the same process-wide store, so it affects
 * cookies seen by both sides.
 */
package com.x.mymall.andrclient;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：WebView与HttpUrlConnection Cookie同步设置
 */
public class WebkitCookieManagerProxy extends CookieHandler {

    /**
     * Holds the process-wide WebView CookieManager singleton; every instance of this class shares
     * the same underlying store.
     */
    private android.webkit.CookieManager webkitCookieManager;

    /**
     * 构造
     */
    public WebkitCookieManagerProxy() {
        // The store and policy passed here are not used by the private constructor, so every
        // instance behaves as accept-all through setAcceptCookie.
        this(null, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * 构造
     * @param store
     * @param cookiePolicy
     */
    private WebkitCookieManagerProxy(CookieStore  store, CookiePolicy cookiePolicy) {
        webkitCookieManager = android.webkit.CookieManager.getInstance();
        // Turns on cookie acceptance for the whole WebView store, not only for this handler.
        webkitCookieManager.setAcceptCookie(true);
    }

    /**
     * 清除cookie
     */
    public static void clearAllCookie(){
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        // Null arguments throw instead of yielding an empty header map.
        if ((uri == null) || (requestHeaders == null)) {
            throw new IllegalArgumentException("Argument is null");
        }
        String url = uri.toString();
        Map<String,List<String>> map = new HashMap<>();
        // getCookie yields null when nothing matches the URL, in which case the map stays empty
        // and no Cookie header is added.
        String cookieString = webkitCookieManager.getCookie(url);
        if(cookieString != null){
            map.put("Cookie", Arrays.asList(cookieString));
        }
        return map;
    }

    @Override
    public void put(URI uri, Map<String,List<String>> responseHeaders) {
        if ((uri == null) || (responseHeaders == null)) {
            return;
        }
        for(String key : responseHeaders.keySet()) {
            // Header names are compared case-insensitively, and null keys are skipped because
            // HttpURLConnection header maps use a null key for the status line.
            if(key != null && (key.equalsIgnoreCase("Set-Cookie2") || key.equalsIgnoreCase("Set-Cookie"))) {
                for(String headerValue : responseHeaders.get(key)) {
                    webkitCookieManager.setCookie(uri.getHost(), headerValue);
                    // Sync runs once per cookie value, so a response with three Set-Cookie values
                    // triggers three syncs.
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }
}
