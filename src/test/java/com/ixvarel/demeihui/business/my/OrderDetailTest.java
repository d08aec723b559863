/*
 * Each test starts a MallServer and logs a customer in by phone first, then stops the server
 * afterwards. openOrder1 builds OrderDetail with the orderId extra and polls with
 * MallTestSupport.runUntil until the order number shows, because the other fields are only worth
 * reading once that number is there. The detail test then reads single views by id through text.
 * The refund test clicks the detail's refund view, builds OrderRefund from the Intent that click
 * started, and borrows OrderManagerTest.rows to wait for the two refund rows and read them.
 */
package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** An order's detail and its refund progress, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
	}

	@After
	public void tearDown() {
		// @After runs even when the test fails, so the server started in setUp is always stopped.
		MallTestSupport.stopServer(server);
	}

	@Test
	public void detailShowsTheOrdersGoodsAndAmounts() throws Exception {
		OrderDetail detail = openOrder1();
		assertEquals("已完成", text(detail, R.id.tv_order_state));
		ListView goods = (ListView) detail.findViewById(R.id.listView_goods);
		// getView with a null convertView inflates and binds a fresh row from the adapter, so each
		// goods row can be read whether or not the ListView has laid it out.
		assertEquals("海南香蕉 约1000克", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("赣南脐橙 约2500克", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_name)).getText().toString());
		// Two goods lines give a count of 3 because one line has quantity 2. The spacing inside
		// the label is part of the expected text.
		assertEquals("共3件商品     商品合计", text(detail, R.id.tv_goods_count));
		assertEquals("¥ 59.70", text(detail, R.id.tv_goods_amount));
		// (12.80 - 9.90) x 2 off the list price; all of it paid by WeChat.
		assertEquals("¥ 5.80", text(detail, R.id.goods_discounted));
		assertEquals("微信支付", text(detail, R.id.pay_type_name));
		assertEquals("¥ 59.70", text(detail, R.id.unprepaid_money));
		assertEquals("门店自提", text(detail, R.id.tv_delivery_type));
		assertEquals("502317", text(detail, R.id.tv_delivery_code));
	}

	/** Order 1's detail, as a row of the order list opens it with the order's id, once it has loaded. */
	private static OrderDetail openOrder1() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class).putExtra("orderId", 1L);
		// setup() drives create, start, resume and visible, so every view exists before the wait
		// begins.
		final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
		MallTestSupport.runUntil("the order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The order number is what the wait treats as "loaded"; once it shows, all other
				// fields are read without further waiting.
				return "U202409010001".equals(text(detail, R.id.tv_order_number));
			}
		});
		return detail;
	}

	@Test
	public void refundProgressListsTheOrdersRefunds() throws Exception {
		// The detail's 退款 button opens the refunds of its order.
		OrderDetail detail = openOrder1();
		detail.findViewById(R.id.tv_refund).performClick();
		// getNextStartedActivity returns the Intent the click started, so OrderRefund gets the
		// extras the detail put in, not ones the test invents.
		OrderRefund refund = Robolectric.buildActivity(OrderRefund.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) refund.findViewById(R.id.listView)).getRefreshableView();
		assertEquals("[退款成功, 退款中]", OrderManagerTest.rows(list, 2, R.id.tv_refund_state).toString());
		assertEquals("[¥  9.9, ¥  39.9]", OrderManagerTest.rows(list, 2, R.id.tv_refund_amount).toString());
		// Only the first row's count label is compared. Its trailing spaces belong to the label.
		assertEquals("退款数量:  1       退款金额   ", OrderManagerTest.rows(list, 2, R.id.tv_refund_count).get(0));
	}

	static String text(android.app.Activity activity, int id) {
		// If the id is not in the layout, findViewById returns null and getText throws, which
		// fails the test at that field.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
