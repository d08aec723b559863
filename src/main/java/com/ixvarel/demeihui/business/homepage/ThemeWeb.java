/*
 * Shows a themed web page in a WebView inside the app's title-bar activity and lets the page call
 * into the app through a script bridge. onCreate builds the bridge, configures the view and
 * resolves the target address from the launching intent, and onResume loads that address with a
 * custom header. The WebView client routes link clicks: phone links and other hosts go to other
 * apps, and same-host links load in place. onStop blanks the view and turns JavaScript off, and
 * the needReload flag set in onPause makes the next onStart rebuild the configuration before
 * onResume reloads.
 */
package com.ixvarel.demeihui.business.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.gamewebview.GameJsBridge;

import java.util.HashMap;
import java.util.Map;

/*
 * 用于加载主题页面的，一个webview控件
 * 
 */
public class ThemeWeb extends BaseActivity
{
    /******************************* 相關類實體 ***********************************/
    private WebView webView;

    /******************************* 控件 ***************************************/
    private ProgressBar progressBar;

    /**
     * Last WebView found in the layout, used by initWebView when the lookup comes back null.
     */
    private WebView backupWebView;

    /******************************* 其它 ***************************************/
    private String url = "";
    /**
     * Created in onCreate before initWebView, because configureWebView registers this object on
     * the WebView under the name AndroidScriptInterface.
     */
    private GameJsBridge gameJsBridge;
    // 是否需要重新加载数据
    private boolean needReload = false;

    /**
     * Called from onStop. Turning JavaScript off and clearing history means that, once the
     * activity is back in front, the back button closes it instead of stepping back until new
     * pages are visited.
     */
    private void stopWebView()
    {
        if (webView != null)
        {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();

        }
    }

    private void initWebView()
    {
        // Runs on first creation and again from onStart after a pause, so the setup below is
        // applied to the same view more than once.
        webView = (WebView) findViewById(R.id.webView);
        if (webView == null)
        {
            webView = backupWebView;
            ViewGroup parent = (ViewGroup) webView.getParent();
        }
        else
        {
            backupWebView = webView;
        }

        //网页
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // configureWebView turns JavaScript back on, undoing stopWebView.
        configureWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebView()
    {
        WebSettings webSettings = webView.getSettings();

        String userAgentString = webSettings.getUserAgentString() + ";YIDIAN-APP";
        //设置用户agent，在UA上加自定义标识
        webSettings.setUserAgentString(userAgentString);

        //注册javascript接口
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(gameJsBridge, "AndroidScriptInterface");

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        webSettings.setSupportZoom(true);
        // 不允许访问文件: the script bridge is open to the page
        webSettings.setAllowFileAccess(false);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress runs from 0 to 100, and only at 100 is the bar hidden; any lower value
                // shows it with that value.
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // The title bar shows the page's own title, replacing the "详情" placeholder set in
                // onCreate.
                titleView.setText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.showToast(ThemeWeb.this, "加载失败");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //非http开头的处理，如拨打电话
                if (url.startsWith("tel:"))
                {
                    // Phone links are handed to whatever app handles a view intent for that tel:
                    // address.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }
                else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ThemeWeb.this.url).getHost()))
                {
                    // A page of another site opens in the browser, away from the script bridge
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                else
                {
                    //捕获url请求
                    //加载的url带上自定义的header
                    Map<String, String> extraHeaders = new HashMap<>();
                    // Same-host pages load here with the same header as loadUrl. TextUtils.equals
                    // counts two null hosts as equal, so a link with no host also loads in place
                    // when the page address has none.
                    extraHeaders.put("YIDIAN-APP", "com.ixvarel.demeihui");
                    view.loadUrl(url, extraHeaders);
                }
                // Returning true for every branch tells the WebView not to load the link itself,
                // so each link is handled only by the branch above.
                return true;
            }
        });
    }

    /**
     * Each load the activity starts itself goes through here with the YIDIAN-APP header set to the
     * package name; onResume calls it on every return to the foreground.
     */
    public void loadUrl(String url)
    {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("YIDIAN-APP", "com.ixvarel.demeihui");
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_theme_web;
    }

    @Override
    public void onClick(View view)
    {
        // Back first steps through the WebView history and closes the activity only when there is
        // nothing to go back to.
        if (view.getId() == R.id.tv_back)
        {
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
        }
    }

    /******************************
     * Activity接口区域 *
     ***********************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        gameJsBridge = new GameJsBridge(this);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setText("详情");
        backButton.setVisibility(View.VISIBLE);
        //加载进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initWebView();

        String actionUrl = getIntent().getStringExtra("actionUrl");
        getIntent().getStringExtra("sellerId");
        String storeId = getIntent().getStringExtra("storeId");
        // The ${storeId} placeholder is swapped for the storeId extra, so an address ending in
        // store=${storeId} with storeId "42" ends in store=42.
        if (actionUrl.contains("${storeId}"))
        {
            actionUrl = actionUrl.replace("${storeId}", storeId);
        }

        // The address is only stored here, and the first load happens in onResume.
        url = actionUrl;
    }

    @Override
    protected void onDestroy()
    {
        if (webView != null)
        {
            // The view is detached from its parent before destroy, so the layout no longer holds
            // it.
            ViewParent parent = webView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(webView);
            }

            if (webView != null)
            {
                webView.removeAllViews();
            }
            webView.destroy();
            // Setting the field to null makes the null checks in onClick and stopWebView skip the
            // destroyed view.
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Set before any stop so that, if onStop follows, the next onStart rebuilds the WebView
        // setup.
        needReload = true;

        if (webView != null)
        {
            webView.clearCache(true);
        }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, not only the first, so returning to the screen always fetches
        // the page again.
        loadUrl(url);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        if (needReload)
        {
            // Resetting the flag means the configuration is rebuilt once per pause, not on every
            // start.
            initWebView();
            needReload = false;
        }

    }

    @Override
    protected void onStop()
    {
        stopWebView();
        super.onStop();
    }

}
