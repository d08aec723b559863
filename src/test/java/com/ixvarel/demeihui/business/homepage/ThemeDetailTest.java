/*
 * Opens ThemeDetail for theme photo 21 in store 1 and checks its title and goods grid. It then
 * checks that clicking a grid item starts GoodsDetailActivity with that item's goods id. A
 * MallServer is started before the test and stopped after it.
 */
package com.ixvarel.demeihui.business.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** A home theme's goods page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailTest {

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
	public void aThemeShowsItsGoods() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetail.class)
				.putExtra("photoId", Long.valueOf(21)).putExtra("storeId", "1");
		ThemeDetail activity = Robolectric.buildActivity(ThemeDetail.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.gridView_goods);
		// The grid has children only after the goods have loaded and been laid out. The title,
		// adapter count and first cell are read after this wait.
		MallTestSupport.runUntil("the theme's goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getChildCount() > 0;
			}
		});
		assertEquals("进口水果专场", ((TextView) activity.findViewById(R.id.title_origin)).getText().toString());
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("智利车厘子 约500克", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

		// Position 1 is the second of the three goods. Its goods id, 106, is passed on as the
		// goodsId extra.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(106L, detail.getLongExtra("goodsId", 0));
	}
}
