package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** An order's detail, against the backend stand-in. */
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
		MallTestSupport.stopServer(server);
	}

	@Test
	public void detailShowsTheOrdersGoodsAndAmounts() throws Exception {
		// A row of the order list opens the detail with the order's id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class).putExtra("orderId", 1L);
		final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
		MallTestSupport.runUntil("the order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "U202409010001".equals(text(detail, R.id.tv_order_number));
			}
		});
		assertEquals("已完成", text(detail, R.id.tv_order_state));
		ListView goods = (ListView) detail.findViewById(R.id.listView_goods);
		assertEquals("海南香蕉 约1000克", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("赣南脐橙 约2500克", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("共3件商品     商品合计", text(detail, R.id.tv_goods_count));
		assertEquals("¥ 59.70", text(detail, R.id.tv_goods_amount));
		// (12.80 - 9.90) x 2 off the list price; all of it paid by WeChat.
		assertEquals("¥ 5.80", text(detail, R.id.goods_discounted));
		assertEquals("微信支付", text(detail, R.id.pay_type_name));
		assertEquals("¥ 59.70", text(detail, R.id.unprepaid_money));
		assertEquals("门店自提", text(detail, R.id.tv_delivery_type));
		assertEquals("502317", text(detail, R.id.tv_delivery_code));
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
