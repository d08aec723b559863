/*
 * Exercises a store's coupon center: claiming while logged out, claiming once and then again while
 * logged in, MyCouponActivity listing the claim, and opening a coupon's detail. Each test opens
 * CouponCenterActivity for store id 1. It waits until the adapter holds three coupons before
 * touching a row, because rows are fetched from the MallServer that setUp starts and tearDown
 * stops. setUp logs no one in; the first test clears any stored login itself.
 */
package com.ixvarel.demeihui.business.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The coupon center of a store, claiming a coupon, and the claim showing in my coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterActivityTest {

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
	public void claimingACouponNeedsALoginAndThenShowsInMyCoupons() throws Exception {
		// Without this step, a login saved by an earlier test could let the first claim through
		// instead of starting LoginActivity.
		Member.loggedOut();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class).putExtra("storeId", "1");
		final CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class, intent).setup().get();
		final RecyclerView coupons = center.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("the store's coupons", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return coupons.getAdapter().getItemCount() == 3;
			}
		});
		// Member.row lays the list out if needed so that the first row's tv_take exists. The same
		// view is clicked three times below.
		TextView take = Member.row(coupons, 0).findViewById(R.id.tv_take);
		take.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		// Once logged in, the same button claims the coupon. A second click is refused with
		// 每人限领1张, which enforces the limit of one per person.
		MallTestSupport.logIn("13800138000");
		take.performClick();
		MallTestSupport.runUntil("the claim", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "领取成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		take.performClick();
		MallTestSupport.runUntil("the second claim refused", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "每人限领1张".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// The count of 2 is the one usable coupon the member already holds plus the coupon just
		// claimed; MyCouponActivityTest sees a count of 1 without this claim.
		final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
				new Intent(center, MyCouponActivity.class).putExtra("storeId", "1")).setup().get();
		final TextView amount = mine.findViewById(R.id.tv_coupon_amount);
		MallTestSupport.runUntil("my coupons", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amount.getText().toString().equals("可使用的券(2)");
			}
		});
		assertTrue(Member.shows(mine.findViewById(R.id.recycler_view), "到店领鸡仔饼一袋"));
	}

	@Test
	public void aCouponsRowOpensItsDetailWithTheStoreItIsFor() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class).putExtra("storeId", "1");
		final CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class, intent).setup().get();
		final RecyclerView coupons = center.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("the store's coupons", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return coupons.getAdapter().getItemCount() == 3;
			}
		});
		// Row 2 is the discount coupon, as the detail title shows. TicketsDetail is built from the
		// recorded intent so that the extras set by the row reach it.
		Member.row(coupons, 2).findViewById(R.id.ll_item).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(TicketsDetail.class.getName(), next.getComponent().getClassName());
		final TicketsDetail detail = Robolectric.buildActivity(TicketsDetail.class, next).setup().get();
		MallTestSupport.runUntil("the coupon's detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "折扣券详情".equals(((TextView) detail.findViewById(R.id.gift_title)).getText().toString());
			}
		});
		assertEquals("德美汇天河店", ((TextView) detail.findViewById(R.id.tv_shopName)).getText().toString());
	}
}
