/*
 * Searches store 1's goods in SearchGoods, with a MallServer started for the test. A blank keyword
 * is refused with a toast, and a real keyword fills the pull-to-refresh list. Here storeId goes in
 * as a long, not as the string the other screens in these tests take.
 */
package com.ixvarel.demeihui.business.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Searching the current store's goods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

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
	public void searchListsTheMatchingGoodsAndRefusesAnEmptyKeyword() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoods.class).putExtra("storeId", 1L);
		SearchGoods activity = Robolectric.buildActivity(SearchGoods.class, intent).setup().get();
		EditText keyword = (EditText) activity.findViewById(R.id.et_search);
		// Two spaces count as an empty keyword, so the input is checked after trimming.
		keyword.setText("  ");
		activity.findViewById(R.id.tv_search).performClick();
		assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());

		keyword.setText("油");
		activity.findViewById(R.id.tv_search).performClick();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
		MallTestSupport.runUntil("search results", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter count includes the list's header and footer views. Results have
				// arrived only once the count is greater than those views.
				return list.getAdapter().getCount() > list.getFooterViewsCount() + list.getHeaderViewsCount();
			}
		});
		List<String> names = new ArrayList<String>();
		// Only UnifyGoodsStoreDTO items are collected, which skips the header and footer entries.
		// The two oils match the keyword 油 and are checked in the order the adapter holds them.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof UnifyGoodsStoreDTO) {
				names.add(((UnifyGoodsStoreDTO) item).getName());
			}
		}
		assertEquals("[花生油, 玉米油]", names.toString());
	}
}
