/*
 * Checks how ServiceAsyncTask.invoke reports a failed background service call. A ServiceException
 * from the server must keep its code and message, while a read timeout must become code -1 with a
 * fixed message. failureOf runs one call, pumps the main looper until either callback fires, and
 * then demands that an error was reported.
 */
package com.x.mymall.andrclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvarel.demeihui.MallTestSupport;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.service.AssetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAsyncTaskTest {

	/** Runs a call for the customer's coupon count through ServiceAsyncTask.invoke and returns the error it reports. */
	private ServiceException failureOf() throws InterruptedException {
		// One-element arrays let the anonymous callbacks hand their outcome back to the polling
		// loop.
		final ServiceException[] error = new ServiceException[1];
		final boolean[] posted = new boolean[1];
		ServiceAsyncTask.invoke(new ServiceAsyncInvoker<Integer>() {
			@Override
			public Integer doInvokeInBackground() {
				return ServiceFactory.getInstance().getService(AssetService.class, 300L).getGiftTokenListByCustomerCount(1, null);
			}

			@Override
			public void onPostInvoke(Integer result) {
				posted[0] = true;
			}

			@Override
			public void onExceptionInvoke(ServiceException ex) {
				error[0] = ex;
			}
		}, null);
		// Up to 500 rounds of 10 ms, about 5 seconds. The sleep gives the background call time,
		// and idleMainLooper runs callbacks posted to Robolectric's main looper, which would
		// otherwise stay queued.
		for (int i = 0; i < 500 && error[0] == null && !posted[0]; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("no error reported", error[0] != null);
		return error[0];
	}

	@Test
	public void serviceExceptionPassesThroughWithItsCode() throws Exception {
		MallServer server = MallTestSupport.startServer();
		try {
			// No login happens in this test, and the server's error code and message must arrive
			// unchanged.
			ServiceException e = failureOf();
			assertEquals(20007, e.getErrorCode());
			assertEquals("请先登录", e.getMessage());
		} finally {
			MallTestSupport.stopServer(server);
		}
	}

	@Test
	public void readTimeoutBecomesWeakNetworkMessage() throws Exception {
		// A port that takes the connection and never answers.
		ServerSocket silent = new ServerSocket(0);
		try {
			// Points every service at the silent socket, which accepts the connection but never
			// answers, so the call ends in a read timeout.
			ServiceFactory.SERVICE_BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/services/";
			ServiceException e = failureOf();
			assertEquals(-1, e.getErrorCode());
			assertEquals("网络不给力！", e.getMessage());
		} finally {
			silent.close();
		}
	}
}
