/*
 * Sets up process-wide state once when the app starts, before any screen opens. onCreate runs the
 * steps in a fixed order: it configures the network client, crash reporting, the notification
 * channel, the map SDK, cookies and the image loader. Then loadManifestConfig copies manifest
 * meta-data into PreferenceUtil, and the stored SERVER_URL becomes the service base URL. Finally
 * initPaymentMode records a one-time payment-mode flag. getInstance exposes the running
 * Application to code that has no Context.
 */
package com.ixvarel.demeihui;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.CookieSyncManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.x.mymall.andrclient.ServiceAsyncTask;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.andrclient.WebkitCookieManagerProxy;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.FormatUtils;

import java.net.CookieHandler;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null until the Application's onCreate has
	 * reached that step.
	 */
	private static BaseApplication instance;

	private void createReceiptChannel() {
		// Notification channels exist only from Android O (API 26), so older devices skip this
		// entirely.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationChannel channel = new NotificationChannel("receipts", "新消息通知", NotificationManager.IMPORTANCE_HIGH);
		notificationManager.createNotificationChannel(channel);
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// The loader's thread priority uses Java's 1–10 scale, so 3 is below the normal priority
		// of 5.
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// LIFO loads the most recently requested image first, which suits fast-scrolling lists
		// where older requests have gone off screen.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());
	}

	public static BaseApplication getInstance() {
		return BaseApplication.instance;
	}

	private void loadManifestConfig() {
		final PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
		ApplicationInfo appInfo = null;
		try {
			// Asks for meta-data so that appInfo.metaData holds the manifest values read below; if
			// this lookup fails, appInfo stays null and the else branch writes fallback values.
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
				final String applicationLabel = (String) this.getPackageManager().getApplicationLabel(applicationInfo);
				preferenceUtil.put("APP_NAME", applicationLabel);
			} catch (PackageManager.NameNotFoundException e) {
				preferenceUtil.put("APP_NAME", "示例商城");
				e.printStackTrace();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Empty or missing meta-data strings are replaced with fixed defaults, so SERVER_URL,
		// UPDATE_NAME and UPDATE_URL always end up holding a non-null value on this branch.
		if (appInfo != null) {
			final String serverUrl = appInfo.metaData.getString("SERVER_URL");
			final String updateUrl = appInfo.metaData.getString("UPDATE_URL");
			final String updateName = appInfo.metaData.getString("UPDATE_NAME");
			preferenceUtil.put("SUSPEND_TAG", appInfo.metaData.getBoolean("SUSPEND_TAG"));
			if (!FormatUtils.isEmpty(serverUrl)) {
				preferenceUtil.put("SERVER_URL", serverUrl);
			} else {
				preferenceUtil.put("SERVER_URL", "");
			}
			if (!FormatUtils.isEmpty(updateName)) {
				preferenceUtil.put("UPDATE_NAME", updateName);
			} else {
				preferenceUtil.put("UPDATE_NAME", "yidian_company_dev");
			}
			if (!FormatUtils.isEmpty(updateUrl)) {
				preferenceUtil.put("UPDATE_URL", updateUrl);
			} else {
				preferenceUtil.put("UPDATE_URL", "l");
			}
		} else {
			preferenceUtil.put("SERVER_URL", "");
			preferenceUtil.put("UPDATE_URL", "");
			preferenceUtil.put("SUSPEND_TAG", false);
		}
	}

	private void initPaymentMode() {
		final PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
		// The value -1 means the key has never been written, so the mode is decided only once. For
		// example, with the payment package installed the first launch stores 2, and later
		// launches keep 2 even if the package is removed.
		if (preferenceUtil.getInt(PreferenceUtil.lakalaSystemKey, -1) == -1) {
			if (this.isPackageInstalled("com.lkl.cloudpos.payment")) {
				preferenceUtil.put(PreferenceUtil.lakalaSystemKey, 2);
			} else {
				preferenceUtil.put(PreferenceUtil.lakalaSystemKey, 1);
			}
		}
	}

	public boolean isPackageInstalled(final String packageName) {
		boolean installed = false;
		// A null or empty name returns false without querying the PackageManager; a
		// NameNotFoundException also leaves the result false.
		if (packageName != null && !"".equals(packageName)) {
			try {
				if (this.getPackageManager().getApplicationInfo(packageName, 0) != null) {
					installed = true;
				}
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return installed;
	}

	@Override
	protected void attachBaseContext(final Context context) {
		super.attachBaseContext(context);
		// attachBaseContext runs before onCreate, so the secondary dex files are loaded before any
		// class in them can be touched.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		ServiceFactory.getInstance().setMainClassLoader(this.getClassLoader());
		// The executor is replaced before any ServiceAsyncTask starts. Single calls and parent
		// tasks then share 15 fixed threads; sub tasks run on their own pool.
		ServiceAsyncTask.THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(15);
		super.onCreate();
		CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		BaseApplication.instance = this;
		this.getApplicationContext();
		this.createReceiptChannel();
		SDKInitializer.initialize(this.getApplicationContext());
		CookieSyncManager.createInstance(this.getApplicationContext());
		// Makes WebkitCookieManagerProxy the JVM-wide default CookieHandler, so java.net HTTP
		// connections consult it for cookies; CookieSyncManager is created first, just above.
		CookieHandler.setDefault(new WebkitCookieManagerProxy());
		initImageLoader(this.getApplicationContext());
		// Must run before the next line, which reads the SERVER_URL preference that
		// loadManifestConfig writes.
		this.loadManifestConfig();
		ServiceFactory.SERVICE_BASE_URL = PreferenceUtil.getInstance(this.getApplicationContext()).getString("SERVER_URL", "");
		ServiceFactory.REQUEST_HEADER = "com.ixvarel.demeihui";
		this.initPaymentMode();
	}
}
