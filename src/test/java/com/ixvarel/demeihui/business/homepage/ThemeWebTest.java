/*
 * Checks ThemeWeb, which loads its actionUrl extra into a WebView. The ${storeId} placeholder is
 * filled from the storeId extra, an app header goes with the load, and the JS bridge can send the
 * user to LoginActivity. Links to another host leave the WebView for an ACTION_VIEW intent. No
 * server is started, since the checks read only the loads and intents recorded by the shadows.
 */
package com.ixvarel.demeihui.business.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.gamewebview.GameJsBridge;
import com.ixvarel.demeihui.business.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page opened from the home banner or the My tab's points game, and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ThemeWebTest {

	@Test
	public void theThemeWebPageFillsTheStoreIdIntoItsUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeWeb.class)
				.putExtra("actionUrl", "https://dev.mall.example/h5Page/toJfGames?storeId=${storeId}")
				.putExtra("storeId", "2");
		ThemeWeb activity = Robolectric.buildActivity(ThemeWeb.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// With a storeId of 2, the placeholder becomes storeId=2 in the loaded URL.
		assertEquals("https://dev.mall.example/h5Page/toJfGames?storeId=2", shadowOf(webView).getLastLoadedUrl());
		// The load carries an extra header whose value is the app's package name.
		assertEquals("com.ixvarel.demeihui", shadowOf(webView).getLastAdditionalHttpHeaders().get("YIDIAN-APP"));

		((GameJsBridge) shadowOf(webView).getJavascriptInterface("AndroidScriptInterface")).exceptionToLogin();
		// Calling exceptionToLogin on the bridge registered as AndroidScriptInterface starts
		// LoginActivity from the hosting activity.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserAwayFromTheScriptBridge() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeWeb.class)
				.putExtra("actionUrl", "https://dev.mall.example/h5Page/theme?id=7");
		ThemeWeb activity = Robolectric.buildActivity(ThemeWeb.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertFalse(webView.getSettings().getAllowFileAccess());
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// A link on the same host as actionUrl loads inside the WebView. A link to another host
		// leaves the last loaded URL unchanged and starts a view intent for the browser instead.
		client.shouldOverrideUrlLoading(webView, "https://dev.mall.example/h5Page/goods?id=3");
		assertEquals("https://dev.mall.example/h5Page/goods?id=3", shadowOf(webView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page");
		assertEquals("https://dev.mall.example/h5Page/goods?id=3", shadowOf(webView).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://elsewhere.example/page", browser.getDataString());
	}
}
