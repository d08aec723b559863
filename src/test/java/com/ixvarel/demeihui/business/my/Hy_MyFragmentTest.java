/*
 * Checks the my tab of MainActivity under Robolectric, with a new MallServer for each test and
 * AccountFlow's saved state cleared before and after, so no login carries from one test to the
 * next. One test logs in from the tab and checks the amounts, bill list, barcode dialog, store
 * phone dialog and member pages. The others check a login saved before start, logging out, and a
 * saved login the server doesn't know. text() reads one of the main screen's TextViews by id.
 */
package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.login.AccountFlow;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.offconsume.ActivityNewTradeDetail;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The my tab logged in (its amounts, barcode, store call, member pages), a saved login at the next start, log out, and a lost session. */
@RunWith(RobolectricTestRunner.class)
public class Hy_MyFragmentTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		AccountFlow.forgetSavedState();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
		// Clearing again after the test keeps its login out of later tests, even when the test
		// fails.
		AccountFlow.forgetSavedState();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void theMyTabShowsTheLoggedInCustomersAccounts() throws Exception {
		final MainActivity main = AccountFlow.mainOnMyTab();
		AccountFlow.logInFromMyTab(main, "13800138000", "abc123");
		MallTestSupport.runUntil("the amounts", new Callable<Boolean>() {
			public Boolean call() {
				// All the amounts are awaited together. Integer and decimal parts sit in separate
				// views, so the rebate shows as "12." in one view and "50" in the other.
				return ((ListView) main.findViewById(R.id.lv_consume)).getCount() == 2 && "1".equals(text(main, R.id.tv_myTicketsCount))
						&& "860".equals(text(main, R.id.tv_integral)) && "25".equals(text(main, R.id.tv_tip_int))
						&& "200.".equals(text(main, R.id.tv_chuzhiAmount_int)) && "12.".equals(text(main, R.id.tv_rebate_int));
			}
		});
		// The middle four digits of 13800138000 are hidden, giving 138****8000.
		assertEquals("138****8000", text(main, R.id.tv_phone_num));
		assertEquals("50", text(main, R.id.tv_tip_decimal));
		assertEquals("50", text(main, R.id.tv_rebate_decimal));

		// Bill row 0 opens the trade detail, which receives the ReceiptsOrderDTO keyed by its
		// class name; the first bill's serial number is R202400000002.
		shadowOf((ListView) main.findViewById(R.id.lv_consume)).performItemClick(0);
		Intent bill = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityNewTradeDetail.class.getName(), bill.getComponent().getClassName());
		assertEquals("R202400000002", ((ReceiptsOrderDTO) bill.getSerializableExtra(ReceiptsOrderDTO.class.getName())).getSerialNumber());

		main.findViewById(R.id.tv_phone_num).performClick();
		Dialog barcode = ShadowDialog.getLatestDialog();
		// Spaces are dropped before comparing, so only the digits must equal the phone number.
		assertEquals("13800138000", ((TextView) barcode.findViewById(R.id.tv_barcode)).getText().toString().replace(" ", ""));
		barcode.findViewById(R.id.iv_barcodeClose).performClick();

		main.findViewById(R.id.ll_telephone_service).performClick();
		ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.number_listview);
		shadowOf(numbers).performItemClick(0);
		// Choosing the first number starts an ACTION_DIAL intent whose data is the tel: URI of the
		// store's number.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-38881234", dial.getDataString());

		main.findViewById(R.id.ll_vip_help).performClick();
		// follow returns the screen that main started, of the class given, so its title can be
		// read.
		assertEquals("会员帮助", ((TextView) MallTestSupport.follow(main, VipHelpActivity.class).findViewById(R.id.title_origin)).getText().toString());
		main.findViewById(R.id.ll_vip_rights).performClick();
		assertEquals("会员权益", ((TextView) MallTestSupport.follow(main, VipRightsActivity.class).findViewById(R.id.title_origin)).getText().toString());
	}

	@Test
	public void aSavedLoginShowsOnTheMyTabAtTheNextStart() throws Exception {
		// The login is saved before MainActivity is built, so the tab must pick it up at start.
		MallTestSupport.logIn("13800138000");
		final MainActivity main = AccountFlow.mainOnMyTab();
		MallTestSupport.runUntil("the saved login's coupons", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(main, R.id.tv_myTicketsCount));
			}
		});
		assertEquals("138****8000", text(main, R.id.tv_phone_num));
	}

	@Test
	public void logOutClearsTheSession() throws Exception {
		final MainActivity main = AccountFlow.mainOnMyTab();
		AccountFlow.logInFromMyTab(main, "13800138000", "abc123");
		MallTestSupport.runUntil("the 立减金", new Callable<Boolean>() {
			public Boolean call() {
				return "12.".equals(text(main, R.id.tv_rebate_int));
			}
		});
		// The head image opens a confirm dialog, and confirming it logs out.
		main.findViewById(R.id.image_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		MallTestSupport.runUntil("the logout", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() == null;
			}
		});
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_go_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_phone_num).getVisibility());
		// After logout the rebate views reset to "0." and "00".
		assertEquals("0.", text(main, R.id.tv_rebate_int));
		assertEquals("00", text(main, R.id.tv_rebate_decimal));
	}

	@Test
	public void aLostServerSessionSendsTheUserToLogin() throws Exception {
		// Logged in as the app keeps it, while the server (started afresh) knows no login.
		CustomerDTO customer = new CustomerDTO();
		customer.setId(1L);
		customer.setPhoneNumber("13800138000");
		// Only the id and phone go into the saved CustomerDTO. The new server has no session for
		// it, so the app ends up dropping the saved customer.
		SerializationUtil.getInstance().saveStore(customer, new LoginCallback(RuntimeEnvironment.getApplication()));
		final MainActivity main = AccountFlow.mainOnMyTab();
		MallTestSupport.runUntil("the session loss", new Callable<Boolean>() {
			public Boolean call() {
				return AccountFlow.savedCustomer() == null;
			}
		});
		Intent next = shadowOf(main).getNextStartedActivity();
		// Started screens are popped until LoginActivity, skipping anything else the main screen
		// started; next ends as null if none of them was LoginActivity.
		while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(main).getNextStartedActivity();
		assertTrue("LoginActivity started", next != null);
		assertNull(AccountFlow.savedCustomer());
	}
}
