package com.ixvarel.demeihui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.x.mymall.andrclient.ServiceFactory;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/**
 * The backend stand-in for one test, with the app pointed at it, and the main looper run while the
 * app's calls go out on their own threads.
 */
public final class MallTestSupport {

	private MallTestSupport() {
	}

	/** Starts a fresh stand-in on a free port; call it after the application is created. */
	public static MallServer startServer() throws Exception {
		MallServer server = MallServer.start(0);
		ServiceFactory.SERVICE_BASE_URL = server.getServicesUrl();
		return server;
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
