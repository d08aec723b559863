/*
 * Exercises the points mall with Robolectric against a MallServer started per test and a logged-in
 * user. The first test covers a list filtered by a points band, a refused exchange and the goods'
 * store list. The second runs a full exchange whose order then shows in the points order list with
 * a pick-up QR code. openMall and openDetail are the shared steps: one builds the mall for store
 * "1" and waits for its three goods, the other clicks a row and builds the detail from the
 * recorded intent. The QR code is checked against the serial number read straight from
 * AppUnifyOrderService, so screen and service must agree.
 */
package com.ixvarel.demeihui.business.pointsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.business.coupon.Member;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity.PointsGoodsDetailActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity.PointsMallActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity.StoreOfPointsActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmallorder.PointMallOrderList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The points mall filtered by points band, exchanging, and the points order list with its pick-up code. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallActivityTest {

	/**
	 * Started in setUp and stopped in tearDown.
	 */
	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		// Only logs in; the store is given instead as the store_id extra that openMall puts on the
		// intent.
		MallTestSupport.logIn("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void theBandFilterListsItsGoodsAndTooFewPointsAreRefused() throws Exception {
		PointsMallActivity mall = openMall();
		// Opens the filter, chooses the 1000-2000 band and confirms; the list must then narrow
		// from the three goods openMall waited for to one.
		mall.findViewById(R.id.ll_shop_filter).performClick();
		mall.findViewById(R.id.tv_1000_2000).performClick();
		mall.findViewById(R.id.tv_confirm).performClick();
		final RecyclerView goods = mall.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("the 1000-2000 band", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return goods.getAdapter().getItemCount() == 1 && Member.shows(goods, "花生油");
			}
		});

		final PointsGoodsDetailActivity detail = openDetail(mall, 0);
		// The refusal shows as a toast, polled because it may come after the click returns.
		detail.findViewById(R.id.btn_goto_change).performClick();
		MallTestSupport.runUntil("the points check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "您的积分不足".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// ll_check_more starts the stores activity, which is built from the recorded intent;
		// idling the main looper runs its posted work before the decor view is searched.
		detail.findViewById(R.id.ll_check_more).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		StoreOfPointsActivity stores = Robolectric.buildActivity(StoreOfPointsActivity.class, next).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(Member.shows(stores.getWindow().getDecorView(), "德美汇越秀店"));
	}

	@Test
	public void exchangingWithEnoughPointsCreatesTheOrderThatThePointsOrderListShows() throws Exception {
		PointsMallActivity mall = openMall();
		final PointsGoodsDetailActivity detail = openDetail(mall, 0);
		// Waits for the detail to list a pick-up store before exchanging.
		MallTestSupport.runUntil("the goods' stores", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((android.widget.TextView) detail.findViewById(R.id.tv_fetch_shop)).getText().toString().contains("德美汇越秀店");
			}
		});
		detail.findViewById(R.id.btn_goto_change).performClick();
		// A one-element array lets the anonymous Callable hand the found button back, since a
		// captured local must be effectively final.
		final View[] confirm = new View[1];
		MallTestSupport.runUntil("the exchange popup", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				confirm[0] = detail.findViewById(R.id.btn_confirm);
				return confirm[0] != null;
			}
		});
		// Confirming before a store is chosen must be refused with a toast; the popup's store list
		// is then checked, its first row chosen, and the same button clicked again.
		confirm[0].performClick();
		assertEquals("请选择自提门店", ShadowToast.getTextOfLatestToast());
		RecyclerView stores = detail.findViewById(R.id.rv_exchange);
		assertTrue(Member.shows(stores, "广州市天河区天河路208号"));
		Member.row(stores, 0).performClick();
		confirm[0].performClick();
		// Success is detected anywhere in the detail's window, since the message's view is not
		// looked up by id.
		MallTestSupport.runUntil("the exchange", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Member.shows(detail.getWindow().getDecorView(), "兑换成功");
			}
		});

		// The order list is built directly from an intent rather than reached by navigation.
		final PointMallOrderList orders = Robolectric.buildActivity(PointMallOrderList.class,
				new Intent(detail, PointMallOrderList.class)).setup().get();
		MallTestSupport.runUntil("the points order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Member.shows(orders.findViewById(R.id.lv_pointMallOrder), "鸡仔饼");
			}
		});
		assertTrue(Member.shows(orders.findViewById(R.id.lv_pointMallOrder), "德美汇天河店"));

		// CommonRefreshView wraps the RecyclerView whose first row holds the tv_unUse button that
		// opens the pick-up code dialog.
		RecyclerView rows = ((CommonRefreshView) orders.findViewById(R.id.lv_pointMallOrder)).getRecyclerView();
		Member.row(rows, 0).findViewById(R.id.tv_unUse).performClick();
		// Waits for the latest dialog to be showing and to contain the QR code view.
		MallTestSupport.runUntil("the pick-up code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.iv_qrCode) != null;
			}
		});
		// Asks the order service directly for the first listed points order; its serial number
		// must equal what Member.scan reads from the dialog's QR image.
		String serial = ServiceFactory.getInstance().getService(AppUnifyOrderService.class)
				.selectUnifyOrderForPointC(null, null, 1, 20).get(0).getSerialNumber();
		assertEquals(serial, Member.scan((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrCode)));
	}

	/**
	 * Opens the mall for store_id "1" and returns only once all three goods are listed; both tests
	 * rely on that count.
	 */
	private static PointsMallActivity openMall() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsMallActivity.class).putExtra("store_id", "1");
		PointsMallActivity mall = Robolectric.buildActivity(PointsMallActivity.class, intent).setup().get();
		final RecyclerView goods = mall.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("the points goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return goods.getAdapter().getItemCount() == 3;
			}
		});
		return mall;
	}

	/**
	 * Clicks the row at position and asserts the recorded intent targets
	 * PointsGoodsDetailActivity. The detail is then built from that intent without waiting for its
	 * content.
	 */
	private static PointsGoodsDetailActivity openDetail(PointsMallActivity mall, int position) {
		Member.row((RecyclerView) mall.findViewById(R.id.recycler_view), position).performClick();
		Intent next = shadowOf(mall).getNextStartedActivity();
		assertEquals(PointsGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PointsGoodsDetailActivity.class, next).setup().get();
	}
}
