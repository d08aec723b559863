/*
 * Checks the consumption history, a receipt's detail and its enlarged barcode with Robolectric,
 * against a MallServer started and stopped around each test with a logged-in user. Control runs
 * from the history list, through a click on the second receipt, to ActivityNewTradeDetail reached
 * with MallTestSupport.follow. A click on the barcode there leads to LargeCodeActivity. Each
 * screen's content appears only after setup, so every assertion is preceded by a runUntil poll on
 * that screen's view.
 */
package com.ixvarel.demeihui.business.offconsume;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.business.homepage.paycode.LargeCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The in-store consumption history and a receipt's detail. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecorderTest {

	/**
	 * Started before and stopped after each test.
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

	/** A phone's screen: the large barcode is the screen's width less 400 px wide. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void historyListsReceiptsAndOpensTheirDetail() throws Exception {
		ConsumeRecorder history = Robolectric.buildActivity(ConsumeRecorder.class).setup().get();
		final RecyclerView list = ((CommonRefreshView) history.findViewById(R.id.lv_consumeRecorder)).getRecyclerView();
		// A RecyclerView creates child views only during layout, and getChildCount counts those
		// laid-out children, not adapter items. The poll therefore measures and lays the list out
		// on every try, at 1080x1920 px (the configured 360x640 dp at xxhdpi's factor of 3), until
		// two rows exist.
		MallTestSupport.runUntil("the receipts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				list.measure(0, 0);
				list.layout(0, 0, 1080, 1920);
				return list.getChildCount() == 2;
			}
		});
		// Children come in adapter order, so the first and second rows carry these store names.
		assertEquals("德美汇越秀店", ((TextView) list.getChildAt(0).findViewById(R.id.tv_storeName)).getText().toString());
		assertEquals("德美汇天河店", ((TextView) list.getChildAt(1).findViewById(R.id.tv_storeName)).getText().toString());

		// Opens the second receipt, whose detail the following assertions describe.
		list.getChildAt(1).findViewById(R.id.rl_container).performClick();
		ActivityNewTradeDetail detail = MallTestSupport.follow(history, ActivityNewTradeDetail.class);
		final ListView goods = (ListView) detail.findViewById(R.id.goods_list);
		// Waits until the goods list is non-empty, then checks the status, the prepaid value and
		// exactly three goods.
		MallTestSupport.runUntil("the receipt's goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return goods.getAdapter().getCount() > 0;
			}
		});
		assertEquals("已完成", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
		assertEquals("100.00元", ((TextView) detail.findViewById(R.id.tv_prepay_value)).getText().toString());
		assertEquals(3, goods.getAdapter().getCount());
		detail.findViewById(R.id.bar_code).performClick();
		final TextView large = (TextView) MallTestSupport.follow(detail, LargeCodeActivity.class).findViewById(R.id.tv_bar_code);
		MallTestSupport.runUntil("the large barcode", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return large.getText().length() > 0;
			}
		});
		// Compares the displayed text including its spacing, so a change in how the code is
		// grouped on screen fails here.
		assertEquals("R202   4000   0000   1", large.getText().toString());
	}
}
