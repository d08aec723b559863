/*
 * Opens TodaySalesMore for store 1 and checks that the list holds the store's five special goods
 * in order. It also checks that the footer then shows the end label. A MallServer is started
 * before the test and stopped after it.
 */
package com.ixvarel.demeihui.business.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The home page's "更多" of today's sales, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TodaySalesMoreTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void todaysSalesListsTheStoresSpecialGoodsInPages() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodaySalesMore.class).putExtra("storeId", "1");
		TodaySalesMore activity = Robolectric.buildActivity(TodaySalesMore.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refreshList)).getRefreshableView();
		MallTestSupport.runUntil("today's sales", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter counts the footer views, so goods have arrived only once the count
				// is greater than the number of footer views.
				return list.getAdapter().getCount() > list.getFooterViewsCount();
			}
		});
		List<String> names = new ArrayList<String>();
		// The loop stops before the footer entries, so each item it casts is a goods DTO.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((UnifyGoodsStoreDTO) list.getAdapter().getItem(i)).getName());
		}
		assertEquals("[海南香蕉, 阳山水蜜桃, 智利车厘子, 东北五常大米, 每日坚果]", names.toString());
		// The row's tv_name adds the weight to the name, so 海南香蕉 is shown as 海南香蕉 约1000克.
		assertEquals("海南香蕉 约1000克", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		TextView footer = (TextView) activity.findViewById(R.id.pull_to_refresh_footer_text);
		// After the five goods have loaded, the footer shows pull_to_refresh_footer_end_label.
		assertEquals(activity.getText(R.string.pull_to_refresh_footer_end_label), footer.getText());
	}
}
