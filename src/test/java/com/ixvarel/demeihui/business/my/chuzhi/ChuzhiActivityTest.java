/*
 * ChuzhiActivity fills tv_yu with the stored-value balance and a CommonRefreshView with trade
 * records. The test polls until both have arrived, laying the RecyclerView out by hand on each
 * pass, then checks the balance and the first two records.
 */
package com.ixvarel.demeihui.business.my.chuzhi;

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

/** The stored-value balance and the cards' records. */
@RunWith(RobolectricTestRunner.class)
public class ChuzhiActivityTest {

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
	public void balanceAndRecordsShow() throws Exception {
		ChuzhiActivity chuzhi = Robolectric.buildActivity(ChuzhiActivity.class).setup().get();
		final TextView balance = (TextView) chuzhi.findViewById(R.id.tv_yu);
		final RecyclerView records = ((CommonRefreshView) chuzhi.findViewById(R.id.lv_tradeRecoder)).getRecyclerView();
		MallTestSupport.runUntil("the balance and records", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				records.measure(0, 0);
				// Without a measure and layout pass the RecyclerView creates no children, so
				// getChildCount would stay 0 even after the data loads.
				records.layout(0, 0, 1080, 1920);
				// Both parts are waited on together, since either can arrive first. An empty tv_yu
				// text means the balance has not loaded yet.
				return balance.getText().length() > 0 && records.getChildCount() == 2;
			}
		});
		assertEquals("200.00", balance.getText().toString());
		assertEquals("消费/德美汇天河店", ((TextView) records.getChildAt(0).findViewById(R.id.tv_tradeName)).getText().toString());
		// A spending record shows "- " in its sign view, with the unsigned amount in
		// tv_tradeAmount beside it.
		assertEquals("- ", ((TextView) records.getChildAt(0).findViewById(R.id.tv_tradeAmountSign)).getText().toString());
		assertEquals("100.00", ((TextView) records.getChildAt(0).findViewById(R.id.tv_tradeAmount)).getText().toString());
		// The purchase record comes second, below the spending record.
		assertEquals("购卡", ((TextView) records.getChildAt(1).findViewById(R.id.tv_tradeName)).getText().toString());
	}
}
