package com.ixvarel.demeihui.business.homepage.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The activity centre's cash-back promotions, their details and adding their goods to the cart. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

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
			list.scrollToPosition(i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_check_detail).performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(kinds[i].getName(), detail.getComponent().getClassName());
			screen = Robolectric.buildActivity((Class<? extends Activity>) kinds[i], detail).setup().get();
			final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.rv_buy_combine);
			if (goods == null) {
				continue;
			}
			goods.getChildAt(0).findViewById(R.id.tv_add_shopping_cart).performClick();
			assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
			added.add(((TextView) goods.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
		}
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
		assertEquals(4, list.getAdapter().getItemCount());
		SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh_layout);
		MallTestSupport.stopServer(server);
		refresh.e();
		MallTestSupport.runUntil("the failed reload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.ll_no_wifi).getVisibility() == View.VISIBLE;
			}
		});
		server = MallTestSupport.startServer();
		refresh.e();
		MallTestSupport.runUntil("the promotions again", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() == 4;
			}
		});
	}
}
