/*
 * Walks the forgot-password path on a local MallServer. A login screen in password mode, with the
 * phone typed, opens the reset screen, and the code the server sent for that phone unlocks the
 * second step. After the reset, the same login screen logs in with the new password. The saved
 * login is dropped before and after, so neither this test nor the next starts logged in.
 */
package com.ixvarel.demeihui.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Reset the password with the SMS code from the login screen's 忘记密码, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {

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
	public void aResetPasswordWorksAtTheNextLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		login.findViewById(R.id.tv_password_login).performClick();
		AccountFlow.type(login, R.id.et_phone, "13800138000");
		login.findViewById(R.id.tv_forget_password).performClick();
		final ForgotPwdActivity forgot = MallTestSupport.follow(login, ForgotPwdActivity.class);

		forgot.findViewById(R.id.btn_verify).performClick();
		MallTestSupport.runUntil("the SMS code", new Callable<Boolean>() {
			public Boolean call() {
				// server.smsFor stays null until a code has gone out for this phone, so the code
				// is read below only once it exists.
				return server.smsFor("13800138000") != null;
			}
		});
		// The first step is tried once with the code field still empty, which is refused with a
		// toast before the real code is typed.
		forgot.findViewById(R.id.btn_first_step).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		AccountFlow.type(forgot, R.id.et_verify_code, server.smsFor("13800138000"));
		forgot.findViewById(R.id.btn_first_step).performClick();
		assertEquals(View.VISIBLE, forgot.findViewById(R.id.second_step).getVisibility());
		AccountFlow.type(forgot, R.id.et_new_pwd, "new456");
		AccountFlow.type(forgot, R.id.et_pwd_again, "new456");
		forgot.findViewById(R.id.btn_final_step).performClick();
		// The reset finishes the screen once the server answers, so isFinishing marks when the
		// toast and the started intent can be read.
		MallTestSupport.runUntil("the reset", new Callable<Boolean>() {
			public Boolean call() {
				return forgot.isFinishing();
			}
		});
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(forgot).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// The intent back to login must carry CLEAR_TOP, which returns to the existing login
		// screen instead of stacking a new one.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The login screen built at the start is reused: it is still in password mode with the
		// phone typed, so only the new password and the agreement tick are needed.
		AccountFlow.type(login, R.id.et_password, "new456");
		login.findViewById(R.id.cb_agree).performClick();
		login.findViewById(R.id.btn_login).performClick();
		MallTestSupport.runUntil("the login", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() != null;
			}
		});
	}
}
