/*
 * Checks the goods detail screen and the cart it feeds, under Robolectric with a new MallServer
 * and store 1 saved in preferences, but with nobody logged in. open() starts GoodsDetailActivity
 * for one goods id and waits for the goods to load. The cart test adds rice, follows the cart
 * button into MainActivity, and waits for the cart tab's total. It then uses checkout() to see 结算
 * lead to LoginActivity before login and to SubmitOrderActivity after it. The other test checks
 * that out-of-stock goods can't be counted up.
 */
package com.ixvarel.demeihui.business.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.cart.CartStoreEntity;
import com.ixvarel.demeihui.business.cart.SubmitOrderActivity;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The goods detail page adds to the cart, which the cart tab then shows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		// Only the store is set here, with no login, which is why the first 结算 press later asks
		// the user to log in.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).put(PreferenceUtil.storeIdKey, "1");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).put(PreferenceUtil.storeNameKey, "德美汇天河店");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	/**
	 * Store 1 goes in both as storeId and as currentStoreId.
	 */
	private static ActivityController<GoodsDetailActivity> open(long goodsId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("storeId", 1L).putExtra("goodsId", goodsId).putExtra("currentStoreId", 1L);
		ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
		final TextView name = (TextView) controller.get().findViewById(R.id.goods_name);
		// The name view stays empty until the goods arrive from the server, so a non-empty name
		// marks the screen as ready.
		MallTestSupport.runUntil("the goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.getText().length() > 0;
			}
		});
		return controller;
	}

	@Test
	public void addingTwoUnitsShowsThemInTheCartWithTheirTotal() throws Exception {
		ActivityController<GoodsDetailActivity> controller = open(201);
		GoodsDetailActivity detail = controller.get();
		assertEquals("东北五常大米 约5000克", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
		// One press of btn_add comes before adding to the cart; the badge then reads 2, and the
		// cart later holds 2 units.
		detail.findViewById(R.id.btn_add).performClick();
		detail.findViewById(R.id.btn_add_cart).performClick();
		assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) detail.findViewById(R.id.tv_cart_num)).getText().toString());

		detail.findViewById(R.id.btn_to_cart).performClick();
		Intent main = shadowOf(detail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The detail screen is taken through pause, stop and destroy before MainActivity is built
		// from the intent it started.
		controller.pause().stop().destroy();

		// The home tab finds the store by the device's location, at the first store.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MallTestSupport.placeDevice(23.1322, 113.3270);
		// MainActivity is built from the detail screen's own intent, so it gets the same extras.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		activity.sendBroadcast(new Intent("switch2cart").putExtra("order", "cart"));
		final TextView total = (TextView) activity.findViewById(R.id.tv_totalPrice_cartfragment);
		// A total of 158.00 for two units means 79.00 a unit; the button shows the unit count as
		// 结算(2).
		MallTestSupport.runUntil("the cart's total", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return total.getText().toString().equals("¥ 158.00");
			}
		});
		assertEquals("结算(2)", ((TextView) activity.findViewById(R.id.btn_calculate_cartfragment)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_cartfragment).getVisibility());

		// 结算 asks a customer not logged in to log in first, and takes a logged-in one to the order.
		assertEquals(LoginActivity.class.getName(), checkout(activity).getComponent().getClassName());
		MallTestSupport.logIn("13800138000");
		// The same MainActivity is kept after logIn; checkout() drains the earlier intents, so the
		// LoginActivity intent from the first press isn't taken as the answer.
		Intent submit = checkout(activity);
		assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
		// The cart entry carries the goods id as the string "201" and the chosen count of 2.
		CartStoreEntity ordered = (CartStoreEntity) submit.getSerializableExtra("data");
		assertEquals("201", ordered.getGoodsEntities().get(0).getGoodsId());
		assertEquals(2, ordered.getGoodsEntities().get(0).getSelectCount());
	}

	/** The screen 结算 starts (permission requests left aside). */
	private static Intent checkout(final MainActivity activity) throws Exception {
		// Each call pops one queued intent, and the loop ends when the queue is empty, so only
		// what the next click starts is seen below.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// what the main screen started before
		}
		activity.findViewById(R.id.btn_calculate_cartfragment).performClick();
		final Intent[] next = new Intent[1];
		MallTestSupport.runUntil("checkout", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Intents without a component are passed over; the first one with a component is
				// kept in next[0], a one-element array that the anonymous class can write to.
				Intent started = shadowOf(activity).getNextStartedActivity();
				if (started != null && started.getComponent() != null) {
					next[0] = started;
				}
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void outOfStockGoodsAreRefused() throws Exception {
		// Goods 103 shows the rl_no_goods view as soon as it loads.
		GoodsDetailActivity detail = open(103).get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_no_goods).getVisibility());
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals("该商品暂时缺货", ShadowToast.getTextOfLatestToast());
		// The refused press leaves the count at "0".
		assertEquals("0", ((TextView) detail.findViewById(R.id.btn_count)).getText().toString());
	}
}
