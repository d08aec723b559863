/*
 * Tests CodeActivity, the member pay code screen, opened with its dynamic action. Once a member
 * code is shown, the server rings up a receipt against it and the screen moves on to payment or to
 * a success page. openPayCode builds the screen and waits for the code, and memberCode reads it
 * with spaces removed for raiseReceipt. Each test starts a MallServer with the member logged in at
 * store 1. One test stops and restarts the server so that the first code request fails.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The member pay code and paying in store what the till rang up against it. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.loggedInAtStore1("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	/** The pay code screen, opened with the action the app uses, once it shows a member code. */
	private static CodeActivity openPayCode() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).setAction("com.xpengj.Customer.dynamic");
		final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
		MallTestSupport.runUntil("a member code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return memberCode(code).length() > 0;
			}
		});
		return code;
	}

	private static String memberCode(CodeActivity code) {
		// The bar code text is shown with spaces in it. Removing them gives the value the server's
		// raiseReceipt expects.
		return ((TextView) code.findViewById(R.id.tv_bar_code)).getText().toString().replace(" ", "");
	}

	@Test
	public void payCodeMovesToThePayScreenWhenTheTillRingsUpAReceipt() throws Exception {
		final CodeActivity code = openPayCode();
		// The till rings up 258 yuan: the stored-value card (200) pays its part, 58 is left to pay.
		server.raiseReceipt(memberCode(code), 1, 258.0);
		// Ringing up the receipt finishes CodeActivity before the next screen is followed, so the
		// test waits on isFinishing.
		MallTestSupport.runUntil("the pay screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return code.isFinishing();
			}
		});
		SelectPaytype pay = MallTestSupport.follow(code, SelectPaytype.class);
		// The amount to pay is shown with two decimals, while the card's share in the description
		// is shown with one, as 200.0.
		assertEquals("58.00", ((TextView) pay.findViewById(R.id.actualAmount)).getText().toString());
		assertEquals("储值卡支付金额200.0元", ((TextView) pay.findViewById(R.id.tv_vipPayDescription)).getText().toString());
		// Alipay, a billing service here, answers unpaid.
		pay.findViewById(R.id.container_alipay).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("Alipay's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "支付失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void afterAFailedCodeTheOverlayFetchesANewOneAndShowsItLargeForItsResult() throws Exception {
		// Stopping the server before the screen opens makes the code request fail and show a
		// toast. The assertion then checks that the latest dialog is no longer showing.
		MallTestSupport.stopServer(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).setAction("com.xpengj.Customer.dynamic");
		final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
		MallTestSupport.runUntil("the failed request", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// After the restart and a new login, one click on container_code_all fetches a fresh code.
		// It also starts LargeCodeActivity for a result with request code 127, which the test
		// reads once the code has arrived.
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
		code.findViewById(R.id.container_code_all).performClick();
		MallTestSupport.runUntil("a member code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return memberCode(code).length() > 0;
			}
		});
		ShadowActivity.IntentForResult large = shadowOf(code).getNextStartedActivityForResult();
		assertEquals(LargeCodeActivity.class.getName(), large.intent.getComponent().getClassName());
		assertEquals(127, large.requestCode);
	}

	@Test
	public void aReceiptTheCardCoversIsPaidAtOnceAndOffersItsPromotionCash() throws Exception {
		final CodeActivity code = openPayCode();
		// 150 yuan: the card pays it all, and store 1's "满100返10元" pays 10 into the wallet.
		server.raiseReceipt(memberCode(code), 1, 150.0);
		// A receipt that the card covers in full skips the pay screen and goes straight to
		// ActivityQuickPaySuccess.
		MallTestSupport.runUntil("the success screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return code.isFinishing();
			}
		});
		final ActivityQuickPaySuccess success = MallTestSupport.follow(code, ActivityQuickPaySuccess.class);
		// tv_cash_value is looked up again on each check because it exists only after the
		// promotion's cash has loaded.
		MallTestSupport.runUntil("the promotion's cash", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return success.findViewById(R.id.tv_cash_value) != null;
			}
		});
		assertEquals("储值卡支付", ((TextView) success.findViewById(R.id.tv_paymentName)).getText().toString());
		assertEquals("10.0", ((TextView) success.findViewById(R.id.tv_cash_value)).getText().toString());
		// Confirming leads to CashOutActivity. The wait peeks at the started activity so that
		// follow can still take it.
		success.findViewById(R.id.tv_confirm).performClick();
		MallTestSupport.runUntil("cash-out", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(success).peekNextStartedActivity() != null;
			}
		});
		MallTestSupport.follow(success, com.ixvarel.demeihui.business.cashout.CashOutActivity.class);
	}
}
