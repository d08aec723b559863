/*
 * Checks adding goods from the mall tab of MainActivity under Robolectric, with store 1 saved in
 * preferences, location permissions granted and the device placed at a fixed point. The test waits
 * for the mall list and presses plus on an out-of-stock peach, which is refused with a toast. It
 * then presses plus twice on bananas, switches to the cart tab and waits for its total. row()
 * finds list rows by goods name for each step.
 */
package com.ixvarel.demeihui.business.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Adding goods to the cart from the mall tab's list, in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MallAddToCartTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).put(PreferenceUtil.storeIdKey, "1");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).put(PreferenceUtil.storeNameKey, "德美汇天河店");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MallTestSupport.placeDevice(23.1322, 113.3270);
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	/** The mall list's row of the goods. */
	private static View row(RecyclerView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView goods = (TextView) list.getChildAt(i).findViewById(R.id.tv_item_goodsName_mallfragment);
			if (goods != null && goods.getText().toString().startsWith(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void plusAddsTheGoodsToTheCartAndRefusesGoodsOutOfStock() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.lly_mall).performClick();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_goodsList_mallfragment);
		MallTestSupport.runUntil("the mall's goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(list, "阳山水蜜桃") != null;
			}
		});
		// The peach is out of stock, so its plus press only shows 商品暂时缺货.
		row(list, "阳山水蜜桃").findViewById(R.id.iv_item_add_mallfragment).performClick();
		assertEquals("商品暂时缺货", ShadowToast.getTextOfLatestToast());

		row(list, "海南香蕉").findViewById(R.id.iv_item_add_mallfragment).performClick();
		// Two seconds of main-looper time follow each press so that the first add has finished
		// before the second one; the row is looked up again because the list may have rebound it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		row(list, "海南香蕉").findViewById(R.id.iv_item_add_mallfragment).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("2", ((TextView) row(list, "海南香蕉").findViewById(R.id.tv_item_number_mallfragment)).getText().toString());

		activity.findViewById(R.id.lly_shop_car).performClick();
		final TextView total = (TextView) activity.findViewById(R.id.tv_totalPrice_cartfragment);
		// 19.80 for the two bananas is 9.90 each, and 结算(2) counts both units.
		MallTestSupport.runUntil("the cart's total", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return total.getText().toString().equals("¥ 19.80");
			}
		});
		assertEquals("结算(2)", ((TextView) activity.findViewById(R.id.btn_calculate_cartfragment)).getText().toString());
	}
}
