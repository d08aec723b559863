/*
 * Drives the coupon order list and an order's detail screen through Robolectric against a
 * MallServer that each test starts and stops, with a user set up by loggedInAtStore1. The list
 * activity is built from an explicit intent, and the test waits for its rows. A click on the first
 * row is caught as the next started intent. That intent is passed unchanged to build the detail
 * activity, so the order number reaches the detail only through its "data" extra.
 */
package com.ixvarel.demeihui.business.my.ticketsorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.business.coupon.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The discount-coupon orders of the saved store, started by explicit intent, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class TicketsOrderTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test talks to its own server.
	 */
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
	public void theCouponOrdersListShowsTheStandInsOrders() throws Exception {
		final TicketsOrder list = Robolectric.buildActivity(TicketsOrder.class,
				new Intent(RuntimeEnvironment.getApplication(), TicketsOrder.class)).setup().get();
		final RecyclerView orders = ((CommonRefreshView) list.findViewById(R.id.lv_ticketsOrder)).getRecyclerView();
		// Waits for the adapter to hold exactly two orders before any row is read or asserted on.
		MallTestSupport.runUntil("the coupon orders", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orders.getAdapter().getItemCount() == 2;
			}
		});
		assertTrue(Member.shows(orders, "8.5折券"));

		// Robolectric records the activity a click would start instead of launching it, so the
		// test fetches that intent and builds the detail itself.
		Member.row(orders, 0).findViewById(R.id.container).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("M202409010002", next.getStringExtra("data"));
		final TicketsOrderDetail detail = Robolectric.buildActivity(TicketsOrderDetail.class, next).setup().get();
		// The detail fills its fields after setup, so the test waits for the order number before
		// reading the store name.
		MallTestSupport.runUntil("the order's detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "M202409010002".equals(((TextView) detail.findViewById(R.id.tv_orderNumber)).getText().toString());
			}
		});
		assertEquals("德美汇天河店", ((TextView) detail.findViewById(R.id.tv_storeName)).getText().toString());
	}
}
