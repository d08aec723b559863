/*
 * Checks MyCouponActivity for store 1. An expired coupon stays off the usable list but appears in
 * ExpireCouponActivity. Using a gift coupon shows a QR code, and once the server redeems that code
 * a success dialog appears. setUp starts a MallServer and logs the member in, and tearDown stops
 * the server. Screens opened by clicks are built from the intent the shadow recorded, because
 * Robolectric records started activities rather than launching them.
 */
package com.ixvarel.demeihui.business.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.homepage.paycode.CodeActivity;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.service.MallOrderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import mallserver.MallServer;

/** My coupons, the expired ones on their own list, and using a gift coupon at the till. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void anExpiredCouponShowsInTheExpiredList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("storeId", "1");
		final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
		final TextView amount = mine.findViewById(R.id.tv_coupon_amount);
		MallTestSupport.runUntil("my coupons", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amount.getText().toString().equals("可使用的券(1)");
			}
		});
		// Member.shows looks only at visible TextViews. The earlier wait for a count of 1 ensures
		// the usable list has loaded before this negative check runs.
		assertFalse(Member.shows(mine.findViewById(R.id.recycler_view), "已停发的赠品券"));

		mine.findViewById(R.id.ll_check_expire_default).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(ExpireCouponActivity.class.getName(), next.getComponent().getClassName());
		ExpireCouponActivity expired = Robolectric.buildActivity(ExpireCouponActivity.class, next).setup().get();
		final View list = expired.findViewById(R.id.recycler_view);
		MallTestSupport.runUntil("the expired coupon", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Member.shows(list, "已停发的赠品券");
			}
		});
	}

	@Test
	public void usingAGiftCouponShowsItsCodeAndTheTillsRedemption() throws Exception {
		// Creating a free gift-token order with argument 1L adds a second usable coupon. That is
		// why the count waited on below is 2 instead of 1.
		ServiceFactory.getInstance().getService(MallOrderService.class).createFreeGifttokenOrder(1L);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("storeId", "1");
		final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
		final TextView amount = mine.findViewById(R.id.tv_coupon_amount);
		MallTestSupport.runUntil("my coupons", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amount.getText().toString().equals("可使用的券(2)");
			}
		});
		// Row 0's tv_take opens the code screen through the goods_dynamic action rather than a
		// component name. The test therefore checks the intent's action.
		Member.row((RecyclerView) mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_take).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals("com.xpengj.Customer.goods_dynamic", next.getAction());
		final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, next).setup().get();
		final ImageView qr = code.findViewById(R.id.iv_welcome);
		MallTestSupport.runUntil("the coupon's code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The QR bitmap appears asynchronously, so the test waits for a BitmapDrawable
				// before Member.scan decodes the pixels.
				return qr.getDrawable() instanceof BitmapDrawable;
			}
		});
		// The decoded text goes to the server as a till would send it, and redeemGiftCode must
		// return true. The app then shows a dialog whose decor view contains 兑换成功.
		assertTrue(server.redeemGiftCode(Member.scan(qr)));
		MallTestSupport.runUntil("the redemption", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && Member.shows(dialog.getWindow().getDecorView(), "兑换成功");
			}
		});
	}
}
