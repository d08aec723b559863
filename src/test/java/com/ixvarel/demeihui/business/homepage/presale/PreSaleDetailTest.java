/*
 * Drives one presale purchase end to end against a local MallServer: the home page's presale list
 * opens a detail screen, and buying asks for a pick-up store in a dialog. The cashier then pays
 * with the stored-value card, and the customer's presale order list shows the new order. Each
 * screen is built from the intent the previous one started, and every wait on the server goes
 * through await.
 */
package com.ixvarel.demeihui.business.homepage.presale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;
import com.ixvarel.demeihui.business.mall.PaySuccessActivity;
import com.ixvarel.demeihui.business.my.presaleorder.PreSaleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** A presale from the home page's presale list, bought through the cashier. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleDetailTest {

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

	/**
	 * Only forwards to MallTestSupport.runUntil: what names the wait, and done is the condition
	 * handed on.
	 */
	private static void await(String what, Callable<Boolean> done) throws Exception {
		MallTestSupport.runUntil(what, done);
	}

	@Test
	public void buyingAPresaleNeedsAPickUpStoreAndLandsInMyPresaleOrders() throws Exception {
		final PreSaleListActivity list = Robolectric.buildActivity(PreSaleListActivity.class).setup().get();
		// The list view is a CommonRefreshView; its inner RecyclerView holds the rows that the
		// waits and clicks below use.
		final RecyclerView rows = ((CommonRefreshView) list.findViewById(R.id.lv_preSaleList)).getRecyclerView();
		await("the presales", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() > 0;
			}
		});
		assertEquals("中秋月饼礼盒", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_goodsName_preSaleList)).getText().toString());
		// Clicking the row's root view starts the detail screen, and the next line picks up that
		// intent.
		rows.getChildAt(0).findViewById(R.id.root_view).performClick();

		// getNextStartedActivity consumes the intent, so the detail screen is built from the one
		// the row click started.
		final PreSaleDetail detail = Robolectric.buildActivity(PreSaleDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
		await("the presale", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "中秋月饼礼盒".equals(((TextView) detail.findViewById(R.id.tv_goodsName)).getText().toString());
			}
		});
		// 购买 without a pick-up store opens the store picker; confirming it with none chosen is refused.
		detail.findViewById(R.id.btn_buy).performClick();
		// The latest dialog is the store picker that the buy click just opened.
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
		ListView stores = (ListView) picker.findViewById(R.id.lv_preSaleStore);
		// Position 1 and id 1 pick the picker's second store, and the detail screen must then show
		// that store's name.
		stores.performItemClick(stores.getChildAt(1), 1, 1);
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals("德美汇越秀店", ((TextView) detail.findViewById(R.id.tv_storeName)).getText().toString());

		detail.findViewById(R.id.btn_buy).performClick();
		Intent cashier = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonReceiptsActivity.class.getName(), cashier.getComponent().getClassName());
		final CommonReceiptsActivity receipts = Robolectric.buildActivity(CommonReceiptsActivity.class, cashier).setup().get();
		final View pay = receipts.findViewById(R.id.btn_pay);
		// Pay stays disabled until the card data has arrived, so a click before that would do
		// nothing.
		await("the stored-value card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay.isEnabled();
			}
		});
		// The card (200.00) pays the presale's 158.00 in full.
		pay.performClick();
		await("the payment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peekNextStartedActivity leaves the intent queued, so this check can run many
				// times without using the intent up.
				Intent next = shadowOf(receipts).peekNextStartedActivity();
				return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
			}
		});

		// The order list is opened directly with storeId 1, the store bought from.
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), PreSaleActivity.class).putExtra("storeId", "1");
		Activity orders = Robolectric.buildActivity(PreSaleActivity.class, mine).setup().get();
		final RecyclerView orderRows = (RecyclerView) orders.findViewById(R.id.recycler_view);
		await("my presale order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orderRows.getChildCount() > 0;
			}
		});
		// Exactly one order, the one just paid for.
		assertEquals(1, orderRows.getAdapter().getItemCount());
		assertEquals("中秋月饼礼盒", ((TextView) orderRows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
	}
}
