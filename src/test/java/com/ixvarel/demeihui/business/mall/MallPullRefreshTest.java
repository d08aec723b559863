package com.ixvarel.demeihui.business.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.x.mymall.andrclient.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.CookieHandler;
import java.net.CookieManager;

import mallserver.MallServer;

/** The mall tab's goods list with the refresh layout around it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallPullRefreshTest {

	private MallServer server;
	private CookieHandler cookies;

	@Before
	public void startServer() throws Exception {
		server = MallServer.start(0);
		ServiceFactory.SERVICE_BASE_URL = server.getServicesUrl();
		cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
	}

	@After
	public void stopServer() {
		CookieHandler.setDefault(cookies);
		MallTestSupport.stopServer(server);
	}

	@Test
	public void pullingTheGoodsListDownShowsThePreviousMainCategory() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Hy_MallFragment fragment = new Hy_MallFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		RecyclerView goods = (RecyclerView) fragment.getView().findViewById(R.id.lv_goodsList_mallfragment);
		fragment.setStoreInfo("1", "德美汇天河店");
		assertEquals("时令鲜果", awaitFirstHeader(goods, "时令鲜果"));
		fragment.onCategoryClick2(1);
		assertEquals("米面杂粮", awaitFirstHeader(goods, "米面杂粮"));

		pull(fragment.getView().findViewById(R.id.refresh_layout), 10, 310);
		assertEquals("时令鲜果", awaitFirstHeader(goods, "时令鲜果"));
	}

	private static void pull(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		float step = (toY - fromY) / 10;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + i * step, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The first section header the list shows, once it is the expected one (or after 5 s). */
	private static String awaitFirstHeader(RecyclerView list, String expected) throws InterruptedException {
		String first = null;
		for (int i = 0; i < 500 && !expected.equals(first); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			first = null;
			for (int c = 0; c < list.getChildCount() && first == null; c++) {
				TextView header = (TextView) list.getChildAt(c).findViewById(R.id.tv_header);
				if (header != null) {
					first = header.getText().toString();
				}
			}
		}
		return first;
	}
}
