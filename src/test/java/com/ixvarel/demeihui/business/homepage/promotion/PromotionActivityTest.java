/*
 * Exercises store 1's promotion centre against a local MallServer. openPromotions builds the list
 * and waits for its rows, detail clicks a row's detail button and returns the intent that click
 * started, and each test builds the matching detail screen from that intent. restartEarned
 * replaces the server with one that reads a copy of its data file holding a chosen number of
 * cash-back rows for promotion 4. A test can thus change how much of that promotion is used while
 * a screen stays open. The cart checks read what the app saved through SerializationUtil.
 */
package com.ixvarel.demeihui.business.homepage.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.cart.CartGoodsEntity;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyCombineActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyGoodsAndPurchaseActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyParticularGoodsActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.CheckMoreStoreActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.PurchaseActivity;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The activity centre's cash-back promotions, their details and adding their goods to the cart. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

	/**
	 * restartEarned and the reload test both replace this server, so tearDown stops whichever one
	 * is current.
	 */
	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	/** The activity centre of store 1, once its promotions show. */
	private static PromotionActivity openPromotions() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class).putExtra("storeId", "1");
		PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.promotion_rv);
		MallTestSupport.runUntil("the promotions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		return activity;
	}

	/** What the promotion at that place of the list opens, as its detail button opens it. */
	private static Intent detail(PromotionActivity activity, int position) {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.promotion_rv);
		// scrollToPosition only requests a layout, and idling the main looper runs it. Without
		// that, findViewHolderForAdapterPosition returns null for a row that has not been laid out
		// yet.
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_check_detail).performClick();
		// getNextStartedActivity consumes the intent, so each call returns the one that this click
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The stand-in anew, on its seed data with promotion 4 (买香蕉返1元) earned that often. */
	private void restartEarned(int times) throws Exception {
		MallTestSupport.stopServer(server);
		// The seed is read from MallServer.DEFAULT_DATA as UTF-8, and only the temp copy is
		// changed.
		String seed = new String(Files.readAllBytes(new File(MallServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8);
		// The built text starts with the tag and a column header line. Each of the times rows
		// after it is one 1.00 cash-back for promotion 4 and customer 2, with id and serial
		// counting from 1; times 2 gives rows 1 | S1 and 2 | S2.
		StringBuilder logs = new StringBuilder("[cashlog]\nid | serial | marketcashId | customerId | amount | created\n");
		for (int i = 1; i <= times; i++) {
			logs.append(i).append(" | S").append(i).append(" | 4 | 2 | 1.00 | today\n");
		}
		File data = File.createTempFile("mall-data", ".txt");
		data.deleteOnExit();
		// replaceFirst swaps only the tag and the one line after it for the built text, so the
		// rest of the seed stays as it was, including any lines already under the tag.
		Files.write(data.toPath(), seed.replaceFirst("\\[cashlog\\]\n[^\n]*\n", logs.toString()).getBytes(StandardCharsets.UTF_8));
		// The property is set only around this start and is cleared in finally even if the start
		// throws, so later starts in this test or in others do not read the temp file.
		System.setProperty("mallserver.data", data.getPath());
		try {
			server = MallTestSupport.startServer();
		} finally {
			System.clearProperty("mallserver.data");
		}
	}

	@Test
	public void aPromotionOfEachKindOpensItsDetailAndAddsToTheCart() throws Exception {
		PromotionActivity activity = openPromotions();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.promotion_rv);
		// The running ones, in order: spend (6), goods and spend (8), one goods (7), a set of goods (7).
		Class<?>[] kinds = {PurchaseActivity.class, BuyGoodsAndPurchaseActivity.class,
				BuyParticularGoodsActivity.class, BuyCombineActivity.class};
		assertEquals(kinds.length, list.getAdapter().getItemCount());
		List<String> added = new ArrayList<String>();
		Activity screen = null;
		for (int i = 0; i < kinds.length; i++) {
			Intent detail = detail(activity, i);
			assertEquals(kinds[i].getName(), detail.getComponent().getClassName());
			// Unchecked cast; every entry of kinds is an Activity subclass.
			screen = Robolectric.buildActivity((Class<? extends Activity>) kinds[i], detail).setup().get();
			final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.rv_buy_combine);
			// One of the four screens has no rv_buy_combine list and adds nothing. The three names
			// asserted below show that each of the other three adds its first item.
			if (goods == null) {
				continue;
			}
			goods.getChildAt(0).findViewById(R.id.tv_add_shopping_cart).performClick();
			assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
			added.add(((TextView) goods.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
		}
		// The cart is read back from what the app saved, not from the screens. The first store
		// group's id and a count of 1 per name therefore confirm where the three adds went.
		LocalCartEntity cart = SerializationUtil.getInstance().loadObject(LocalCartEntity.class, new LoginCallback(activity));
		List<String> inCart = new ArrayList<String>();
		for (CartGoodsEntity goods : cart.getCartEntityList().get(0).getGoodsEntities()) {
			inCart.add(goods.getGoodsName() + " x" + goods.getSelectCount());
		}
		assertEquals("[每日坚果, 海南香蕉, 东北五常大米]", added.toString());
		assertEquals("1", cart.getCartEntityList().get(0).getStoreId());
		assertEquals("[每日坚果 x1, 海南香蕉 x1, 东北五常大米 x1]", inCart.toString());

		// The set of goods is offered in two stores: "查看更多门店" lists them.
		screen.findViewById(R.id.tv_check_more_store).performClick();
		Intent more = shadowOf(screen).getNextStartedActivity();
		assertEquals(CheckMoreStoreActivity.class.getName(), more.getComponent().getClassName());
		Activity stores = Robolectric.buildActivity(CheckMoreStoreActivity.class, more).setup().get();
		assertEquals(2, ((RecyclerView) stores.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
	}

	@Test
	public void aReloadThatFailsEndsSoThatTheNextPullLoadsAgain() throws Exception {
		final PromotionActivity activity = openPromotions();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.promotion_rv);
		// Four rows before the server goes away; the same count has to come back after the second
		// e() call.
		assertEquals(4, list.getAdapter().getItemCount());
		SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh_layout);
		MallTestSupport.stopServer(server);
		// e() is called on the refresh layout while the server is down, and the wait looks for the
		// no-network view rather than for an empty list.
		refresh.e();
		MallTestSupport.runUntil("the failed reload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.ll_no_wifi).getVisibility() == View.VISIBLE;
			}
		});
		// A fresh server is started before the second e() call, and the wait passes only once the
		// list holds four rows again.
		server = MallTestSupport.startServer();
		refresh.e();
		MallTestSupport.runUntil("the promotions again", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() == 4;
			}
		});
	}

	@Test
	public void aPromotionNearItsQuotaIsPolledWhileItsScreenIsOpenAndNoLonger() throws Exception {
		// Opened from a list loaded before 93 of promotion 4's 100 were earned: of its 128 shares,
		// 28 + 93 are gone, past the 72 % at which the screen polls every 10 s.
		Intent detail = detail(openPromotions(), 2);
		// The intent is taken before the restart, so only requests made by the detail screen
		// itself see the 93 rows.
		restartEarned(93);
		// The controller is kept so that the screen can be paused, stopped and destroyed later.
		ActivityController<BuyParticularGoodsActivity> screen = Robolectric.buildActivity(BuyParticularGoodsActivity.class, detail).setup();
		final TextView bought = (TextView) screen.get().findViewById(R.id.tv_already_buy);
		MallTestSupport.runUntil("the progress", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 121 is 28 + 93, the shares gone once the new server is up.
				return "已有121人购买".equals(bought.getText().toString());
			}
		});
		// One more row is added before ten seconds of main-looper time pass, so the next poll
		// shows 28 + 94 = 122.
		restartEarned(94);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		MallTestSupport.runUntil("the next poll", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已有122人购买".equals(bought.getText().toString());
			}
		});
		// After destroy, a poll would show 123 (28 + 95); the text staying at 122 shows that
		// polling ended with the screen.
		screen.pause().stop().destroy();
		restartEarned(95);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Fifty rounds of a 20 ms sleep and a main-looper idle give about a second of real time
		// for any late answer to reach the view before the check.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("已有122人购买", bought.getText().toString());
	}

	@Test
	public void withoutAStoreNoPromotionReportsItsGoodsAddedToTheCart() throws Exception {
		PromotionActivity activity = openPromotions();
		// Position 0, the spend-only promotion, is left out; i + 1 pairs each of these three kinds
		// with the row after it.
		Class<?>[] kinds = {BuyGoodsAndPurchaseActivity.class, BuyParticularGoodsActivity.class, BuyCombineActivity.class};
		for (int i = 0; i < kinds.length; i++) {
			Intent detail = detail(activity, i + 1);
			// With storeId removed from the intent, each screen must answer the add with this
			// toast instead of reporting the goods added.
			detail.removeExtra("storeId");
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) kinds[i], detail).setup().get();
			((RecyclerView) screen.findViewById(R.id.rv_buy_combine)).getChildAt(0).findViewById(R.id.tv_add_shopping_cart).performClick();
			assertEquals("未获取到门店信息", ShadowToast.getTextOfLatestToast());
		}
	}
}
