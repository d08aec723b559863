/*
 * Drives BindCardActivity through one refused card number and one accepted card number, then
 * follows it to CashOutActivity to check that the new card is listed there. Each test starts its
 * own MallServer and logs the member in at store 1 first, and the server is stopped afterwards, so
 * no server state carries from one test to the next.
 */
package com.ixvarel.demeihui.business.cashout;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Binding a bank card for cash-out. */
@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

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

	@Test
	public void aBadNumberIsRefusedAndAGoodOneIsListed() throws Exception {
		final BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.et_bindCardName)).setText("小明");
		((EditText) bind.findViewById(R.id.et_bindCardNumber)).setText("6222021234567890120");
		// The first number differs from the accepted one only in its last digit. The refusal toast
		// therefore comes from the check on the number itself, not from its length or prefix.
		bind.findViewById(R.id.btn_bindConfirm).performClick();
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

		((EditText) bind.findViewById(R.id.et_bindCardNumber)).setText("6222021234567890128");
		bind.findViewById(R.id.btn_bindConfirm).performClick();
		// Binding goes through the server, so the test waits until the latest dialog carries a
		// btn_confirm view before clicking it. A bare non-null check would also pass on any other
		// dialog shown in the meantime.
		MallTestSupport.runUntil("the card bound", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null;
			}
		});
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm).performClick();
		CashOutActivity cashOut = MallTestSupport.follow(bind, CashOutActivity.class);
		final TextView card = (TextView) cashOut.findViewById(R.id.tv_cardName_cashOutActivity);
		// The card label ends with a closing bracket only once the card list has loaded. The
		// bracket closes the last-four-digits suffix, as in 中国工商银行(0128) for a number ending 0128.
		MallTestSupport.runUntil("the cards", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return card.getText().toString().endsWith(")");
			}
		});
		assertEquals("中国工商银行(0128)", card.getText().toString());
	}
}
