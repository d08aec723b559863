/*
 * Opens RedPacketDetailActivity for a customer logged in at store 1 and checks the two bills its
 * CommonRefreshView shows. Each poll measures and lays out the RecyclerView by hand, so that
 * children exist to count, and then rows 0 and 1 are read by id.
 */
package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The wallet's bills (红包明细). */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDetailActivityTest {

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
	public void billsShowNewestFirst() throws Exception {
		RedPacketDetailActivity bills = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
		final RecyclerView list = ((CommonRefreshView) bills.findViewById(R.id.lv_redPacketDetail)).getRecyclerView();
		MallTestSupport.runUntil("the bills", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Measuring with a 0 spec is UNSPECIFIED both ways. Laying out into a 1080x1920
				// box makes the RecyclerView create children for the loaded items.
				list.measure(0, 0);
				list.layout(0, 0, 1080, 1920);
				// Exactly two children: the bill list has loaded, and both bills fit in the box.
				return list.getChildCount() == 2;
			}
		});
		assertEquals("现金红包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_redPacketName)).getText().toString());
		assertEquals("10.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_redPacketPrice)).getText().toString());
		assertEquals("满返现金红包", ((TextView) list.getChildAt(1).findViewById(R.id.tv_redPacketName)).getText().toString());
		// The second bill's sign view holds "+ " with a trailing space; its amount is in a
		// separate view.
		assertEquals("+ ", ((TextView) list.getChildAt(1).findViewById(R.id.tv_redPacketPriceSign)).getText().toString());
	}
}
