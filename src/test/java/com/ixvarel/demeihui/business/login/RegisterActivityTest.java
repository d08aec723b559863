/*
 * Registers a new phone number on a local MallServer, starting from Main on the my tab through
 * AccountFlow: the login screen, its register link, the SMS code the server recorded, then submit.
 * The register screen's result is handed back to the login screen by hand. The test ends when the
 * my tab shows the masked number and the app has saved the new customer.
 */
package com.ixvarel.demeihui.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Register from the my tab's login link with the code the server sends, and land logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		AccountFlow.forgetSavedState();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
		AccountFlow.forgetSavedState();
	}

	@Test
	public void registerWithTheSmsCodeLandsLoggedInOnTheMyTab() throws Exception {
		final MainActivity main = AccountFlow.mainOnMyTab();
		main.findViewById(R.id.tv_go_login).performClick();
		LoginActivity login = MallTestSupport.follow(main, LoginActivity.class);
		login.findViewById(R.id.tv_password_login).performClick();
		// The phone is typed on the login screen before its register link is followed; the code
		// request on the register screen then goes to this number.
		AccountFlow.type(login, R.id.et_phone, "13912345678");
		login.findViewById(R.id.tv_register).performClick();
		final RegisterActivity register = MallTestSupport.follow(login, RegisterActivity.class);

		register.findViewById(R.id.btn_verify).performClick();
		MallTestSupport.runUntil("the SMS code", new Callable<Boolean>() {
			public Boolean call() {
				return server.smsFor("13912345678") != null;
			}
		});
		AccountFlow.type(register, R.id.et_verify_code, server.smsFor("13912345678"));
		AccountFlow.type(register, R.id.et_pwd, "pw1234");
		register.findViewById(R.id.btn_submit).performClick();
		// Submitting before ticking the agreement is refused with a toast, even with the code and
		// the password filled in.
		assertEquals("请同意条款后确定", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.cb_agree).performClick();
		register.findViewById(R.id.btn_submit).performClick();
		MallTestSupport.runUntil("the registration", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() != null;
			}
		});
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Activities built apart in Robolectric do not pass results to each other. The request
		// that login started for result is therefore answered here with RESULT_OK, after which
		// login must finish.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		MallTestSupport.runUntil("the my tab logged in", new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.tv_phone_num).getVisibility() == View.VISIBLE;
			}
		});
		// The number shows its first three and last four digits with four stars between them:
		// 13912345678 keeps 139 and 5678.
		assertEquals("139****5678", ((TextView) main.findViewById(R.id.tv_phone_num)).getText().toString());
		assertEquals("13912345678", AccountFlow.savedCustomer().getPhoneNumber());
	}
}
