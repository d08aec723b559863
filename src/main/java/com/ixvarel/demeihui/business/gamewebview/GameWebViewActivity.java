/*
 * Shows a game web page in a WebView with a load progress bar. onCreate reads the page address
 * from the launching intent, builds the JavaScript bridge, then loads the page; loadPage enables
 * scripting, registers that bridge, and installs clients that track progress, report load errors
 * and keep navigation inside the WebView. The back control walks the page history before closing
 * the screen.
 */
package com.ixvarel.demeihui.business.gamewebview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

/**
 * <p>Package com.ixvarel.demeihui.business.gamewebview.GameWebViewActivity</p>
 */

public class GameWebViewActivity extends BaseActivity{
    private WebView webView;
    private ProgressBar progressBar;
    //游戏页面url
    private String url;
    //游戏与原生交互桥梁类
    private GameJsBridge jsBridge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("");
        webView= (WebView) findViewById(R.id.webView);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);

        url=getIntent().getStringExtra("");
        // The bridge must exist before loadGamePage, because loadPage registers it with the
        // WebView.
        jsBridge=new GameJsBridge(this);
        loadGamePage();
    }

    @Override
    public void onClick(View v) {
        // Back steps through page history first and finishes the activity only when nothing is
        // left to go back to.
        if (v.getId() == R.id.tv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void loadPage(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach the bridge under the global name AndroidScriptInterface, as in
        // AndroidScriptInterface.exceptionToLogin(); registering before loadUrl makes it available
        // to the first page loaded.
        webView.addJavascriptInterface(jsBridge,"AndroidScriptInterface");
        webSettings.setUseWideViewPort(true);//适应分辨率
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the bar hides; any lower value shows it again with that progress,
                // so a new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error is only reported by a toast; no retry or other navigation follows.
                ToastUtil.showToast(GameWebViewActivity.this, "加载失败");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 电话链接交给系统处理，其余链接在当前 WebView 中打开
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void loadGamePage(){
        loadPage(url);
    }
}
