/*
 * Drives MainActivity under Robolectric against a MallServer started fresh for each test, with
 * location and storage permissions granted before any screen is built. Each test places the
 * device, builds Main through mainWithLocatedStore, and only then clicks tabs, sends a broadcast
 * or recreates the screen. That helper lets the store picker Main opens finish and hands its
 * result back. Server answers arrive on other threads, so every wait goes through
 * MallTestSupport.runUntil, which idles the main looper until a view condition holds. The texts
 * and collect helpers flatten the visible rows into strings for comparison.
 */
package com.ixvarel.demeihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The main screen's tabs, with the store located at the start reaching them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set in setUp and stopped in tearDown; stopServer first lets the app's pending calls end, so
	 * none answers into the next test.
	 */
	private MallServer server;

	@Before
	public void setUp() throws Exception {
		// Also drops the app's static database handle, so each test starts with an empty cache.
		server = MallTestSupport.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void theMallTabListsTheChosenStoresCategoriesAndGoods() throws Exception {
		// The store the picker locates follows this last known location; the goods asserted below
		// are those of store 2.
		MallTestSupport.placeDevice(23.1253, 113.2698);
		Activity main = mainWithLocatedStore().get();
		main.findViewById(R.id.lly_mall).performClick();
		// Fragment transactions run from the main looper, so it is idled before the visibility
		// check on tag "f2".
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f2").isVisible());

		final ListView categories = (ListView) main.findViewById(R.id.lv_mainCategory_mallfragment);
		final RecyclerView goods = (RecyclerView) main.findViewById(R.id.lv_goodsList_mallfragment);
		// Categories and goods load only after the tab shows, so the wait is for three category
		// rows and one known goods name together, not for the first change.
		MallTestSupport.runUntil("the store's categories and goods", new Callable<Boolean>() {
			public Boolean call() {
				return categories.getChildCount() == 3 && texts(goods).toString().contains("赣南脐橙");
			}
		});
		// The ListView rows' texts in order, each row giving one string.
		assertEquals("[新鲜水果, 粮油副食, 休闲零食]", texts(categories).toString());
		// Store 2 sells three fruits, under two sub-categories.
		assertEquals("[时令鲜果, 海南香蕉 约1000克, ¥ 13.80, 赣南脐橙 约2500克, ¥ 39.90, ¥ 32.90, 进口水果, 智利车厘子 约500克, ¥ 128.00]",
				texts(goods).toString());

		// Scrolled to its end, the footer row showing, the list marks its last section above it.
		goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// contains on the list, not on its string, so the footer text must be one TextView's whole
		// text.
		assertTrue(texts(goods).contains("上滑切换下一分类"));
		RecyclerView sections = (RecyclerView) main.findViewById(R.id.lv_topCategory_mallfragment);
		// Child 1 of the section strip is the second sub-category, the last one, which the list
		// marks once its end is reached.
		TextView last = (TextView) sections.getChildAt(1).findViewById(R.id.tv_item_topCategory);
		assertEquals("进口水果", last.getText().toString());
		assertEquals(main.getResources().getColor(R.color.mall_select_red), last.getCurrentTextColor());
	}

	@Test
	public void pullingTheGoodsListDownShowsThePreviousMainCategory() throws Exception {
		MallTestSupport.placeDevice(23.1322, 113.3270);
		Activity main = mainWithLocatedStore().get();
		main.findViewById(R.id.lly_mall).performClick();
		final ListView categories = (ListView) main.findViewById(R.id.lv_mainCategory_mallfragment);
		RecyclerView goods = (RecyclerView) main.findViewById(R.id.lv_goodsList_mallfragment);
		// Waits for the first category's first header, so the switch below starts from a known
		// list.
		awaitFirstHeader(goods, "时令鲜果");
		MallTestSupport.runUntil("the store's categories", new Callable<Boolean>() {
			public Boolean call() {
				return categories.getChildCount() > 1;
			}
		});
		// The click goes to the second main category's container view.
		categories.getChildAt(1).findViewById(R.id.rl_container_mainCategory).performClick();
		awaitFirstHeader(goods, "米面杂粮");

		// Drags down 300 pixels on the refresh layout; afterwards the list is expected to show the
		// previous main category's first header again.
		pull(main.findViewById(R.id.refresh_layout), 10, 310);
		awaitFirstHeader(goods, "时令鲜果");
	}

	@Test
	public void theCartSwitchBroadcastSelectsTheCartTab() throws Exception {
		MallTestSupport.placeDevice(23.1322, 113.3270);
		Activity main = mainWithLocatedStore().get();
		// The test expects action "switch2cart" with order "cart" to show fragment "f3" and turn
		// the cart title red; the idle lets the receiver run.
		main.sendBroadcast(new Intent("switch2cart").putExtra("order", "cart"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f3").isVisible());
		assertEquals(main.getResources().getColor(R.color.main_bottom_title_red), ((TextView) main.findViewById(R.id.tv_shop_car)).getCurrentTextColor());
	}

	@Test
	public void aRecreatedMainScreenHoldsEachTabOnce() throws Exception {
		MallTestSupport.placeDevice(23.1322, 113.3270);
		ActivityController<MainActivity> controller = mainWithLocatedStore();
		shadowOf(Looper.getMainLooper()).idle();
		// recreate destroys the activity and rebuilds it from saved state; exactly four fragments
		// afterwards means the restored tabs were reused and not added a second time.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, controller.get().getSupportFragmentManager().getFragments().size());
	}

	/** Main as it opens with no store saved: the picker it opens locates the store and returns it. */
	private static ActivityController<MainActivity> mainWithLocatedStore() throws Exception {
		// setup runs create, start and resume; with no store saved Main starts the picker, which
		// startedScreen then builds from that same intent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = controller.get();
		final Activity picker = MallTestSupport.startedScreen(main);
		// The picker finishes itself once a store is located; runUntil idles the looper so its
		// server answers can arrive meanwhile.
		MallTestSupport.runUntil("the located store", new Callable<Boolean>() {
			public Boolean call() {
				return picker.isFinishing();
			}
		});
		// Without handing the result back, Main would never get the located store and its tabs
		// would have no store to show.
		MallTestSupport.returnTo(main, picker);
		return controller;
	}

	private static void pull(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		// Sends one DOWN at fromY, ten MOVEs each a tenth of the way further, and an UP at toY,
		// all at x 100; for 10 to 310 the step is 30, so the moves land at 40, 70 and on up to
		// 310, 10 ms apart, and the UP comes at 120 ms.
		float step = (toY - fromY) / 10;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + i * step, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Waits until the first section header the goods list shows is the expected one. */
	private static void awaitFirstHeader(final RecyclerView list, final String expected) throws Exception {
		MallTestSupport.runUntil("the first section " + expected, new Callable<Boolean>() {
			public Boolean call() {
				// Only the first child carrying a tv_header view decides; rows without one are
				// skipped, and a list showing no header yet counts as not done.
				for (int c = 0; c < list.getChildCount(); c++) {
					TextView header = (TextView) list.getChildAt(c).findViewById(R.id.tv_header);
					if (header != null)
						return expected.equals(header.getText().toString());
				}
				return false;
			}
		});
	}

	/** The texts of the rows a list shows, one a TextView with text. */
	private static List<String> texts(android.view.ViewGroup list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			collect(list.getChildAt(i), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view is skipped with all its children, so text the user cannot see
		// never enters the list.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty TextViews are left out; a view's own text comes before its children's, depth
		// first, which gives the order the assertions compare against.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
	}
}
