/*
 * setUp places a presale order for goods 2, picked up at store 1 and paid in full with the
 * stored-value card, and keeps its serial number. The test opens PreSaleActivity for store 1 and
 * waits for a row whose code matches that serial. It opens PreSaleDetail from the Intent the row
 * click started, and checks the goods, the store and the hidden bottom bar. Last, it opens the
 * expired list from the same screen, which must show its empty view.
 */
package com.ixvarel.demeihui.business.my.presaleorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.homepage.presale.PreSaleDetail;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** My presale orders (My 预售订单), their detail and the expired ones. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleActivityTest {

	private MallServer server;
	private String serial;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
		// A presale (车厘子尝鲜装, 88.00) bought for pick-up at store 1 and paid by the stored-value card, as the cashier does.
		UnifyOrderGoodsDTO line = new UnifyOrderGoodsDTO();
		line.setGoodsId(2L);
		line.setQuantity(1);
		UnifyOrderSubmitDTO submit = new UnifyOrderSubmitDTO();
		submit.setType(5);
		submit.setStoreId(1L);
		submit.setDelivery(false);
		submit.setUnifyOrderGoodsDTOList(Collections.singletonList(line));
		// With the card chosen, the whole 88.00 is taken from the card, leaving nothing to pay.
		submit.setUseExpenseCard(true);
		UnifyOrderDTO order = ServiceFactory.getInstance().getService(AppUnifyOrderService.class).createUnifyOrderForAPP(submit);
		// Double.valueOf(0) is a boxed 0.0 and assertEquals compares with Double.equals, so null
		// or -0.0 would fail here.
		assertEquals(Double.valueOf(0), order.getPaymentAmount());
		// The serial number is assigned by the server; the list row is matched against it.
		serial = order.getSerialNumber();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void myPresaleOrderShowsItsPickUpStoreAndIsNotExpired() throws Exception {
		// storeId is passed as the String "1", not as a number.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreSaleActivity.class).putExtra("storeId", "1");
		PreSaleActivity orders = Robolectric.buildActivity(PreSaleActivity.class, intent).setup().get();
		final RecyclerView rows = (RecyclerView) orders.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("my presale order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() > 0;
			}
		});
		// The row shows the 订单编号： label followed directly by the serial number.
		assertEquals("订单编号：" + serial, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_order_code)).getText().toString());

		rows.getChildAt(0).performClick();
		final PreSaleDetail detail = Robolectric.buildActivity(PreSaleDetail.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		MallTestSupport.runUntil("the order's detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "车厘子尝鲜装".equals(((TextView) detail.findViewById(R.id.tv_goodsName)).getText().toString());
			}
		});
		assertEquals("德美汇天河店", ((TextView) detail.findViewById(R.id.tv_storeName)).getText().toString());
		// The detail's bottom bar is GONE for this order.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());

		// The expired link is on the list screen, so the next started Intent is read from orders
		// again.
		orders.findViewById(R.id.ll_check_expire).performClick();
		Activity expired = Robolectric.buildActivity(ExpirePreSaleActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		final View none = expired.findViewById(R.id.rl_default);
		MallTestSupport.runUntil("no expired order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// rl_default visible is the empty state: the order placed in setUp is not listed
				// as expired.
				return none.getVisibility() == View.VISIBLE;
			}
		});
	}
}
