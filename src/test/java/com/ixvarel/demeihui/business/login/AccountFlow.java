package com.ixvarel.demeihui.business.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The account tests' way through the app: Main on the my tab, following started screens, the saved login. */
public final class AccountFlow {

	private AccountFlow() {
	}

	/**
	 * Main as the start leaves it (permissions granted, the device beside store 1, that store
	 * saved), switched to the my tab once the store reached it.
	 */
	public static MainActivity mainOnMyTab() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.1322);
		here.setLongitude(113.3270);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeIdKey, "1");
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeNameKey, "德美汇天河店");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.lly_my).performClick();
		MallTestSupport.runUntil("the current store", new Callable<Boolean>() {
			public Boolean call() {
				return SerializationUtil.getInstance().loadObject(StoreDTO.class, new LoginCallback(main)) != null;
			}
		});
		return main;
	}

	/** Logs in by password from the my tab's login link, as the user does, until the login screen closes. */
	public static LoginActivity logInFromMyTab(MainActivity main, String phone, String password) throws Exception {
		main.findViewById(R.id.tv_go_login).performClick();
		final LoginActivity login = MallTestSupport.follow(main, LoginActivity.class);
		login.findViewById(R.id.tv_password_login).performClick();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.cb_agree).performClick();
		login.findViewById(R.id.btn_login).performClick();
		MallTestSupport.runUntil("the login", new Callable<Boolean>() {
			public Boolean call() {
				return savedCustomer() != null;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return login;
	}


	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Drops the saved login and store: the app's database handle is a static that outlives a
	 * test's application, so what one test saved is still there in the next.
	 */
	public static void forgetSavedState() {
		LoginCallback cache = new LoginCallback(RuntimeEnvironment.getApplication());
		SerializationUtil.getInstance().deleteObject(CustomerDTO.class, cache);
		SerializationUtil.getInstance().deleteObject(StoreDTO.class, cache);
	}

	/** The customer the app keeps as logged in, or null. */
	public static CustomerDTO savedCustomer() {
		return SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(RuntimeEnvironment.getApplication()));
	}
}
