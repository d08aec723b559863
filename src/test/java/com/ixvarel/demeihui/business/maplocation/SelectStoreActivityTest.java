/*
 * Checks choosing a store under Robolectric. With no store saved, MainActivity opens the store
 * picker, which takes the store it locates and finishes. The test then opens the picker again from
 * the store name and picks the second store. It checks the saved store id, the usually-go list
 * read through LoginCallback, the home tab's store name and the struck-through prices of the new
 * store's today sales. MallTestSupport.startedScreen and returnTo carry each picker screen out of
 * and back to the main screen.
 */
package com.ixvarel.demeihui.business.maplocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.x.mymall.account.contract.dto.StoreDTO;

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

/** Choosing the store, located or picked from the list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectStoreActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		MallTestSupport.placeDevice(23.1322, 113.3270);
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void choosingAStoreSavesItAndTheHomeTabShowsItsTodaySales() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No store yet: the home tab opens the picker, which takes the store it locates.
		final Activity located = MallTestSupport.startedScreen(main);
		// The first picker finishes by itself once it has located a store; the test only waits for
		// that.
		MallTestSupport.runUntil("the located store", finishing(located));
		MallTestSupport.returnTo(main, located);

		// The user taps the store's name and picks the second store of the list.
		main.findViewById(R.id.ll_storeName).performClick();
		final Activity picker = MallTestSupport.startedScreen(main);
		// Each row of the picker's list holds its own inner list of stores; the stores used here
		// are in the first row's inner list.
		final ListView cities = (ListView) picker.findViewById(R.id.lv_selectStore);
		MallTestSupport.runUntil("the store list", new Callable<Boolean>() {
			public Boolean call() {
				return cities.getChildCount() > 0;
			}
		});
		ListView stores = (ListView) cities.getChildAt(0).findViewById(R.id.lv_item_selectStore);
		// Position 1 with id 1 is the second store, and the picker must finish at once, as the
		// next assertion checks.
		stores.performItemClick(stores.getChildAt(1), 1, 1);
		assertTrue(picker.isFinishing());
		MallTestSupport.returnTo(main, picker);

		// Store id "2" is saved, and the usually-go list puts the picked 德美汇越秀店 ahead of 德美汇天河店.
		assertEquals("2", PreferenceUtil.getInstance(main).getString(PreferenceUtil.storeIdKey, ""));
		List<String> usually = new ArrayList<String>();
		for (StoreDTO store : new LoginCallback(main).getUsuallyGoStores())
			usually.add(store.getName());
		assertEquals("[德美汇越秀店, 德美汇天河店]", usually.toString());
		assertEquals("德美汇越秀店", ((TextView) main.findViewById(R.id.tv_storeName_homefragment)).getText().toString());
		final RecyclerView todaySales = (RecyclerView) main.findViewById(R.id.rv_today_sales);
		// The sales list fills in after the store changes, so its prices are awaited rather than
		// read at once.
		MallTestSupport.runUntil("the store's today sales", new Callable<Boolean>() {
			public Boolean call() {
				return "[39.90, 119.00]".equals(crossedPrices(todaySales));
			}
		});
	}

	private static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/** The struck-through regular prices of the rows shown. */
	private static String crossedPrices(RecyclerView list) {
		List<String> prices = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText().toString());
		return prices.toString();
	}
}
