package com.ixvarel.demeihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixvarel.demeihui.cache.DatabaseManager;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceAsyncTask;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.service.StoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import mallserver.MallServer;

/**
 * The backend stand-in for one test, with the app pointed at it, and the main looper run while the
 * app's calls go out on their own threads.
 */
public final class MallTestSupport {

	private MallTestSupport() {
	}

	/**
	 * Starts a fresh stand-in on a free port; call it after the application is created. The app's
	 * database handle is static, so it is dropped here: each test starts with the new
	 * application's empty cache, as a fresh install does.
	 */
	public static MallServer startServer() throws Exception {
		Field database = DatabaseManager.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
		MallServer server = MallServer.start(0);
		ServiceFactory.SERVICE_BASE_URL = server.getServicesUrl();
		return server;
	}

	/** The device near the given place: the platform's last known location (the location stand-in reports it). */
	public static void placeDevice(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** The screen the given one started last (permission dialogs left aside), created and shown; null when none. */
	public static Activity startedScreen(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(from).getNextStartedActivity();
		}
		if (next == null) {
			return null;
		}
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/** Hands the finished screen's result to the one that started it. */
	public static void returnTo(Activity parent, Activity finished) {
		shadowOf(parent).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * Lets the app's calls still under way end against the stand-in (10 s at most) and their
	 * answers run, then stops it, so that no call of one test answers into the next one's app.
	 */
	public static void stopServer(MallServer server) {
		ThreadPoolExecutor calls = (ThreadPoolExecutor) ServiceAsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while ((calls.getActiveCount() > 0 || !calls.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/** Runs the main looper until done holds, failing with what after 10 s. */
	public static void runUntil(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Logs the customer (password abc123) in through the app's client and saves it as LoginActivity
	 * does.
	 */
	public static void logIn(String phone) {
		Application app = RuntimeEnvironment.getApplication();
		CustomerDTO customer = ServiceFactory.getInstance().getService(AccountService.class).loginByPhoneNumber(phone, "abc123", null);
		SerializationUtil.getInstance().saveStore(customer, new LoginCallback(app));
		PreferenceUtil.getInstance(app).put("isPassword", customer.getPassword());
	}

	/** Logs the customer in, with store 1 chosen and cached, as the store picker leaves it. */
	public static void loggedInAtStore1(String phone) {
		Application app = RuntimeEnvironment.getApplication();
		logIn(phone);
		SerializationUtil.getInstance().saveObject(ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(1L),
				new LoginCallback(app));
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeIdKey, "1");
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeNameKey, "德美汇天河店");
	}

	/** The screen from started last, of the class expected, created as the app would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(expected.getSimpleName() + " started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
