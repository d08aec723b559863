package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** An order's refund progress, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void refundProgressListsTheOrdersRefunds() throws Exception {
		// The detail's 退款 button opens the refunds of its order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class).putExtra("orderId", 1L);
		final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
		MallTestSupport.runUntil("the order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "U202409010001".equals(OrderDetailTest.text(detail, R.id.tv_order_number));
			}
		});
		detail.findViewById(R.id.tv_refund).performClick();
		OrderRefund refund = Robolectric.buildActivity(OrderRefund.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) refund.findViewById(R.id.listView)).getRefreshableView();
		assertEquals("[退款成功, 退款中]", OrderManagerTest.rows(list, 2, R.id.tv_refund_state).toString());
		assertEquals("[¥  9.9, ¥  39.9]", OrderManagerTest.rows(list, 2, R.id.tv_refund_amount).toString());
		assertEquals("退款数量:  1       退款金额   ", OrderManagerTest.rows(list, 2, R.id.tv_refund_count).get(0));
	}
}
