/*
 * Builds SubmitOrderActivity from a cart entry made by fromCart, for a customer logged in through
 * MallTestSupport, and waits for the payable amount the screen computes with data from the server.
 * The first test submits and checks the intent to CommonReceiptsActivity: the amount, a pick-up
 * order with delivery false, and one goods line. The second uses an amount below the store's least
 * order amount and expects a toast with nothing started.
 */
package com.ixvarel.demeihui.business.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;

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

/** Confirming a pick-up order from the cart, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		// Logged in before any screen is built, since the amount shown depends on the customer's
		// coupon.
		MallTestSupport.logIn("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	/** The cart's store entry as the cart's 结算 passes it: count units of one goods of store 1, selected. */
	static Intent fromCart(long goodsId, int count, double price, double originalPrice) {
		CartGoodsEntity item = new CartGoodsEntity();
		// The goods id is carried as text; the item is marked selected and in stock, the state in
		// which the test passes the cart's entry.
		item.setGoodsId(String.valueOf(goodsId));
		item.setSelectCount(count);
		item.setPrice(price);
		item.setOriginalPrice(originalPrice);
		item.setSelected(true);
		item.setHasGoods(true);
		List<CartGoodsEntity> goods = new ArrayList<CartGoodsEntity>();
		goods.add(item);
		CartStoreEntity store = new CartStoreEntity();
		store.setStoreId("1");
		store.setStoreName("德美汇天河店");
		store.setGoodsEntities(goods);
		// The storeId extra "1" matches the entity's own store id, and the whole entity goes in as
		// the "data" extra.
		return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
				.putExtra("storeName", "德美汇天河店").putExtra("storeId", "1").putExtra("data", store);
	}

	@Test
	public void submittingAPickUpOrderGoesToTheCashierWithTheComputedAmount() throws Exception {
		final SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, fromCart(201, 2, 79.00, 89.00)).setup().get();
		final TextView price = (TextView) activity.findViewById(R.id.tv_deliver_submitPrice);
		// 2 x 79.00 (the sale price, within the limit of 2) less the customer's 8.5折 coupon.
		MallTestSupport.runUntil("the order's amount", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "134.30".equals(price.getText().toString());
			}
		});
		activity.findViewById(R.id.btn_submit).performClick();
		Intent cashier = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonReceiptsActivity.class.getName(), cashier.getComponent().getClassName());
		// The 0.001 delta absorbs rounding in the double amount.
		assertEquals(134.30, cashier.getDoubleExtra("orderRealAmount", 0), 0.001);
		UnifyOrderSubmitDTO order = (UnifyOrderSubmitDTO) cashier.getSerializableExtra("unifyOrderSubmit");
		assertEquals(Boolean.FALSE, order.getDelivery());
		// One line for the one selected goods item.
		assertEquals(1, order.getUnifyOrderGoodsDTOList().size());
	}
	@Test
	public void anOrderBelowTheStoresLeastAmountIsRefused() throws Exception {
		// With the same 8.5折 coupon, 1 x 9.90 x 0.85 = 8.415, which the screen shows as 8.41; the
		// goods amount 9.90 is below the store's 30.00.
		final SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, fromCart(101, 1, 9.90, 12.80)).setup().get();
		final TextView price = (TextView) activity.findViewById(R.id.tv_deliver_submitPrice);
		MallTestSupport.runUntil("the order's amount", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "8.41".equals(price.getText().toString());
			}
		});
		activity.findViewById(R.id.btn_submit).performClick();
		// The refusal shows only as a toast.
		assertEquals("商品金额满30.00元才能下单", ShadowToast.getTextOfLatestToast());
		// No cashier screen is started for a refused order.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
