/*
 * Covers the login screen against a local MallServer: password login, SMS-code login, the relogin
 * that starts Main, and the agreement link. setUp clears any saved login and builds one login
 * screen with the agreement ticked. Each test judges success by AccountFlow.savedCustomer, which
 * reads what the app saved, rather than by screen state.
 */
package com.ixvarel.demeihui.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Log in by password or by SMS code, as the my tab's login link opens the screen; the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private MallServer server;
	/**
	 * Built in setUp with the agreement box already clicked; the relogin test replaces it with a
	 * screen built from another intent.
	 */
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		AccountFlow.forgetSavedState();
		login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		login.findViewById(R.id.cb_agree).performClick();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
		AccountFlow.forgetSavedState();
	}

	@Test
	public void loginByPasswordRefusesAWrongOneAndStoresTheCustomerWithTheRightOne() throws Exception {
		login.findViewById(R.id.tv_password_login).performClick();
		AccountFlow.type(login, R.id.et_password, "abc123");
		// With a password but no phone, the button stays disabled.
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());

		AccountFlow.type(login, R.id.et_phone, "13800138000");
		AccountFlow.type(login, R.id.et_password, "wrong1");
		login.findViewById(R.id.btn_login).performClick();
		// Only the server can reject a wrong password, so the test waits for its toast and then
		// checks that nothing was saved.
		MallTestSupport.runUntil("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(AccountFlow.savedCustomer());

		AccountFlow.type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		MallTestSupport.runUntil("the login", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() != null;
			}
		});
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", AccountFlow.savedCustomer().getPhoneNumber());
		// isFinishing is checked only after 500 ms of main-looper time have run, giving the
		// screen's close time to happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginBySmsCodeUsesTheCodeTheServerSent() throws Exception {
		// Without a phone, the code request is refused at once with a toast.
		login.findViewById(R.id.tv_validation_code).performClick();
		assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
		AccountFlow.type(login, R.id.et_phone, "13800138000");
		login.findViewById(R.id.tv_validation_code).performClick();
		MallTestSupport.runUntil("the countdown", new Callable<Boolean>() {
			public Boolean call() {
				// The button's text turns into the countdown once the code request goes through,
				// and the button stays disabled while it counts.
				return ((TextView) login.findViewById(R.id.tv_validation_code)).getText().toString().startsWith("重新获取");
			}
		});
		assertFalse(login.findViewById(R.id.tv_validation_code).isEnabled());
		// In code mode, the code goes into the et_password field, and it is whatever the server
		// recorded for this phone.
		AccountFlow.type(login, R.id.et_password, server.smsFor("13800138000"));
		login.findViewById(R.id.btn_login).performClick();
		MallTestSupport.runUntil("the login", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() != null;
			}
		});
		assertEquals("13800138000", AccountFlow.savedCustomer().getPhoneNumber());
	}

	@Test
	public void aReloginAfterASessionLossStartsMain() throws Exception {
		// A new screen built from the start_main intent with NEW_TASK and CLEAR_TASK, so the
		// agreement has to be clicked again on it.
		login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.setAction("start_main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get();
		login.findViewById(R.id.cb_agree).performClick();
		login.findViewById(R.id.tv_password_login).performClick();
		AccountFlow.type(login, R.id.et_phone, "13800138000");
		AccountFlow.type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		MallTestSupport.runUntil("the login", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() != null;
			}
		});
		// Here success means that Main was started, checked once the saved customer has appeared.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAgreementLinkOpensTheAgreementPage() {
		login.findViewById(R.id.user_agreement).performClick();
		ActivityAgreement agreement = MallTestSupport.follow(login, ActivityAgreement.class);
		// The agreement page has to load exactly this URL into its WebView.
		assertEquals("http://www.shop.example/agreement_login.htm",
				shadowOf((WebView) agreement.findViewById(R.id.web_main_page)).getLastLoadedUrl());
	}
}
