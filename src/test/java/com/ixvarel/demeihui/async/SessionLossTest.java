/*
 * Checks that a session loss raises a re-login dialog for a saved customer, after which the saved
 * customer is gone. Its confirm button then starts LoginActivity with action "start_main" and
 * FLAG_ACTIVITY_CLEAR_TASK. setUp saves a bare customer holding only a phone number and builds
 * VipHelpActivity as the screen both handlers report to. One test sends a points query through
 * RequestExecutor with SessionErrorHandler, the other fetches a secure code through a Handler, and
 * both end in the shared assertReloginAsked.
 */
package com.ixvarel.demeihui.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.login.AccountFlow;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.my.VipHelpActivity;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/**
 * The pay-code screen's session handlers: a 20007 from the stand-in drops the saved login and
 * asks for a new one, whose buttons open LoginActivity in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLossTest {

	private MallServer server;
	private VipHelpActivity screen;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		// Cleared before and after each test, so a login saved by one test is never seen by
		// another.
		AccountFlow.forgetSavedState();
		CustomerDTO customer = new CustomerDTO();
		customer.setPhoneNumber("13800138000");
		// saveStore writes the customer as a login does, so the app counts as logged in once the
		// screen is built.
		SerializationUtil.getInstance().saveStore(customer, new LoginCallback(RuntimeEnvironment.getApplication()));
		screen = Robolectric.buildActivity(VipHelpActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
		AccountFlow.forgetSavedState();
	}

	private void assertReloginAsked() throws Exception {
		// The dialog shows only after the background call returns, so the looper is run until
		// ShadowDialog reports one.
		MallTestSupport.runUntil("the re-login dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		// By the time the dialog shows, the saved customer must already be gone.
		assertNull(AccountFlow.savedCustomer());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("警告!", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("start_main", login.getAction());
		// A mask test: the intent may carry other flags too, and only CLEAR_TASK is required.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void sessionErrorHandlerAsksForANewLoginOn20007() throws Exception {
		// A one-element array, so the anonymous callback can set it; it stays false when the
		// session handler takes the error instead.
		final boolean[] passedOn = new boolean[1];
		new RequestExecutor(screen).execute(new ServiceCallback<Double>() {
			@Override
			public Double runInBackground() {
				return ServiceFactory.getInstance().getService(AccountService.class).getPointsByStoreId(1L);
			}

			@Override
			public void onResult(Double points) {
			}

			@Override
			public void onError(Exception e) {
				passedOn[0] = true;
			}
		}, new SessionErrorHandler(screen));
		assertReloginAsked();
		assertFalse("handled, not passed on", passedOn[0]);
	}

	@Test
	public void secureCodeFetcherReports20007AndAsksForANewLogin() throws Exception {
		final Message[] got = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, since the looper recycles the original once
				// handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		};
		// The test reads only arg1 of this message, never its what value.
		new SecureCodeFetcher(screen).fetchSecureCode(1L, handler.obtainMessage(104), null);
		assertReloginAsked();
		// The fetcher's message is delivered through the main looper, so it is idled once more
		// before arg1 is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20007, got[0].arg1);
	}
}
