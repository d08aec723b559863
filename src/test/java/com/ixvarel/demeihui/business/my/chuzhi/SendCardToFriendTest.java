/*
 * Gives a stored-value card to another customer by phone number. The test waits for the card list,
 * selects card 0, opens the send dialog, and confirms once with no number to get the warning
 * toast. It then enters a number and confirms again, waits for the success dialog and closes it.
 * Finally it asks ExpenseCardService whether the sender still has a valid card at store 1, then
 * logs in as the receiver and asks again.
 */
package com.ixvarel.demeihui.business.my.chuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.service.ExpenseCardService;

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

/** Giving a stored-value card to another customer by phone. */
@RunWith(RobolectricTestRunner.class)
public class SendCardToFriendTest {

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
	public void givingACardNeedsANumberAndMovesTheCard() throws Exception {
		final SendCardToFriend send = Robolectric.buildActivity(SendCardToFriend.class).setup().get();
		final ListView cards = ((PullToRefreshListView) send.findViewById(R.id.lv_cardList)).getRefreshableView();
		MallTestSupport.runUntil("the cards", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Header and footer views also count in the adapter, so cards have loaded only
				// once the count exceeds them.
				return cards.getAdapter().getCount() > cards.getHeaderViewsCount() + cards.getFooterViewsCount();
			}
		});
		// onCardSelected is called directly, the way a selection in the list would call it, to
		// choose the first card.
		send.onCardSelected(0);
		send.findViewById(R.id.btn_send).performClick();
		// The dialog that the send click opened is the latest dialog; its views are looked up on
		// it, not on the activity.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请先输入宜店号或手机号", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.user_number)).setText("13900139000");
		dialog.findViewById(R.id.btn_confirm).performClick();
		MallTestSupport.runUntil("the card given", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// said is null while the latest dialog is still the input dialog, which has no
				// tv_describe. The wait ends once the result dialog reads 转赠成功！.
				TextView said = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_describe);
				return said != null && "转赠成功！".equals(said.getText().toString());
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_common).performClick();
		// Closing the success dialog through btn_common finishes SendCardToFriend.
		assertTrue(send.isFinishing());
		// The same service query the screen relies on returns an empty list for the sender now.
		assertTrue(ServiceFactory.getInstance().getService(ExpenseCardService.class).getCustomerExpenseCardValidList(1L, 1, 20).isEmpty());
		// Logging in as the receiver points later service calls at that customer, who now holds
		// the card with this number.
		MallTestSupport.loggedInAtStore1("13900139000");
		assertEquals("8800100000000001", ServiceFactory.getInstance().getService(ExpenseCardService.class)
				.getCustomerExpenseCardValidList(1L, 1, 20).get(0).getCardNo());
	}
}
