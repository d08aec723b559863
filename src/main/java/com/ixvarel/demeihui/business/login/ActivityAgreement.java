/*
 * Shows an agreement page in a WebView, chosen by the "tag" extra. "login" and "cashOut" each set
 * the title and load their own page, with JavaScript on and the page fitted to the screen width.
 */
package com.ixvarel.demeihui.business.login;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class ActivityAgreement extends BaseActivity{


    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag=getIntent().getStringExtra("tag");
        webView = (WebView) findViewById(R.id.web_main_page);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Any other tag leaves the title and WebView untouched, so no page is loaded.
        if(tag.equals("login")) {
            titleView.setText("示例商城用户协议和隐私政策");
            webView.loadUrl("http://www.shop.example/agreement_login.htm");
        }else if(tag.equals("cashOut")) {
            titleView.setText("提现服务协议书");
            webView.loadUrl("http://www.shop.example/agreement_cashout.html");
        }
    }

}
