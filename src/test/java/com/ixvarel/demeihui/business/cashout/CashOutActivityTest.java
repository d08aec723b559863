/*
 * Walks one cash-out from CashOutActivity through CashOutConfirm and CashOutSuccess to
 * CashOutDetail, checking the balance limit on the way. Each screen is taken from the one before
 * it with MallTestSupport.follow. A value loaded from the server is read only after a runUntil
 * condition shows it is present. The MallServer started in setUp is stopped in tearDown, and the
 * member is logged in at store 1 for the test.
 */
package com.ixvarel.demeihui.business.cashout;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Taking the wallet's balance out to a bound bank card. */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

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
	public void moreThanTheBalanceIsRefusedAndAValidCashOutShowsItsDetail() throws Exception {
		CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
		final TextView balance = (TextView) cashOut.findViewById(R.id.tv_money);
		final TextView card = (TextView) cashOut.findViewById(R.id.tv_cardName_cashOutActivity);
		// The balance and the card label both come from the server. The wait covers both because
		// the limit check below compares against the balance.
		MallTestSupport.runUntil("the wallet and cards", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return balance.getText().length() > 0 && card.getText().toString().endsWith(")");
			}
		});
		assertEquals("25.50", balance.getText().toString());
		EditText amount = (EditText) cashOut.findViewById(R.id.et_outAmount_cashOutActivity);
		// 30 is more than the 25.50 balance, so the click only shows a toast. 20 fits within the
		// balance, so the second click moves on to CashOutConfirm.
		amount.setText("30");
		cashOut.findViewById(R.id.btn_cashout).performClick();
		assertEquals("提现金额不能大于钱包余额", ShadowToast.getTextOfLatestToast());

		amount.setText("20");
		cashOut.findViewById(R.id.btn_cashout).performClick();
		final CashOutConfirm confirm = MallTestSupport.follow(cashOut, CashOutConfirm.class);
		confirm.findViewById(R.id.btn_cashOutConfirm).performClick();
		// The test waits for the confirmation screen to finish before following it to the success
		// screen.
		MallTestSupport.runUntil("the cash-out", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});
		CashOutSuccess success = MallTestSupport.follow(confirm, CashOutSuccess.class);
		success.findViewById(R.id.btn_detail).performClick();
		CashOutDetail detail = MallTestSupport.follow(success, CashOutDetail.class);
		final TextView status = (TextView) detail.findViewById(R.id.tv_dealStatus);
		MallTestSupport.runUntil("the detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status.getText().length() > 0;
			}
		});
		// A fresh cash-out still reads 处理中 (processing). The amount is shown with two decimals, so
		// 20 appears as 20.00. The target is the bound card, shown with its last four digits and
		// the holder's name.
		assertEquals("处理中", status.getText().toString());
		assertEquals("20.00", ((TextView) detail.findViewById(R.id.tv_cashOutAmount)).getText().toString());
		assertEquals("中国建设银行(0012) 小明", ((TextView) detail.findViewById(R.id.tv_toCardName)).getText().toString());
	}
}
