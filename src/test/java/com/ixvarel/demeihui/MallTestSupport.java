package com.ixvarel.demeihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixvarel.demeihui.cache.DatabaseManager;
import com.x.mymall.andrclient.ServiceFactory;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
}
