/*
 * Covers two developer screens reached from TestInterfaceActivity. next builds that screen, clicks
 * one of its buttons and returns the Intent it started, so each screen opens the way the app opens
 * it. The demo test polls the RecyclerView until one points goods shows, then checks that another
 * is absent. The load test fills the form and checks that three incomplete forms are refused with
 * a toast. It then runs the order threads and counts orders through AppUnifyOrderService before
 * and after each run, and finally reads the screen's log file.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.coupon.Member;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The developer screens' points-goods demo list and order load test, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCreateOrderActivityTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.loggedInAtStore1("13800138000");
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void theDemoListKeepsTheFirstTwoPointsGoodsOfAPage() throws Exception {
		final DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next(R.id.btn_demo)).setup().get();
		MallTestSupport.runUntil("the demo list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Member.shows(demo.findViewById(R.id.recycler_view), "每日坚果");
			}
		});
		// This is checked once, after the list has loaded: 花生油 is not among the goods shown.
		assertEquals(false, Member.shows(demo.findViewById(R.id.recycler_view), "花生油"));
	}

	@Test
	public void theLoadTestCreatesItsOrdersOnTheServerTheAppIsSetTo() throws Exception {
		OnlineCreateOrderActivity test = Robolectric.buildActivity(OnlineCreateOrderActivity.class, next(R.id.btn_online_pay))
				.setup().get();
		((EditText) test.findViewById(R.id.et_startTime)).setText("2026-12-16 10:00");
		((EditText) test.findViewById(R.id.et_endTime)).setText("2026-12-16 11:00");
		((EditText) test.findViewById(R.id.et_goodsId)).setText("102");
		((EditText) test.findViewById(R.id.et_goodsCount)).setText("1");
		((EditText) test.findViewById(R.id.et_threadCount)).setText("2");
		((EditText) test.findViewById(R.id.et_payType)).setText("2");
		((EditText) test.findViewById(R.id.et_isSelectCard)).setText("0");
		test.findViewById(R.id.btn_stop).performClick();
		test.findViewById(R.id.btn_start).performClick();
		// et_forCount is still empty here, so the form counts as incomplete.
		assertEquals("请补全数据", ShadowToast.getTextOfLatestToast());
		// The goods count, and with the card chosen its seller id, are parsed by each order.
		((EditText) test.findViewById(R.id.et_forCount)).setText("2");
		((EditText) test.findViewById(R.id.et_goodsCount)).setText("");
		test.findViewById(R.id.btn_start).performClick();
		// et_forCount is now filled but the goods count is empty, so the form is refused again.
		assertEquals("请补全数据", ShadowToast.getTextOfLatestToast());
		((EditText) test.findViewById(R.id.et_goodsCount)).setText("1");
		((EditText) test.findViewById(R.id.et_isSelectCard)).setText("1");
		test.findViewById(R.id.btn_start).performClick();
		// With the card chosen (1) and no seller id filled in, the form is refused as well. It is
		// set back to 0 before the run.
		assertEquals("请补全数据", ShadowToast.getTextOfLatestToast());
		((EditText) test.findViewById(R.id.et_isSelectCard)).setText("0");

		// Taken before the first run, so every later count is compared with it.
		final int before = unpaidOrders();
		test.findViewById(R.id.btn_start).performClick();
		// 开始测试 appears as soon as the threads start; the end of the run is waited for separately.
		assertEquals("开始测试", ShadowToast.getTextOfLatestToast());
		MallTestSupport.runUntil("the load test's end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "全部线程运行结束了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Two threads times 2 rounds from et_forCount gives 4 new orders, each of one goods 102.
		assertEquals(before + 4, unpaidOrders());
		// Started again while that run still goes, it adds new threads to it.
		test.findViewById(R.id.btn_start).performClick();
		// Two clicks in a row. The end toast is awaited once, after both clicks.
		test.findViewById(R.id.btn_start).performClick();
		MallTestSupport.runUntil("the two runs' end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "全部线程运行结束了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The first run's 4 plus 8 from the two later clicks gives 12.
		assertEquals(before + 12, unpaidOrders());
		File log = new File(test.getFilesDir(), "interfaceLogfile/interfaceLog.txt");
		// The run writes its log under the activity's files dir. At least one 创建订单成功了 line shows
		// that an order creation was logged.
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("创建订单成功了"));
	}

	/** The screen the developer screen's button starts, as it starts it. */
	private static Intent next(int button) {
		// A fresh developer screen is built on each call, so the button is clicked on a screen in
		// its initial state.
		TestInterfaceActivity screen = Robolectric.buildActivity(TestInterfaceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestInterfaceActivity.class)).setup().get();
		screen.findViewById(button).performClick();
		// getNextStartedActivity takes the Intent the button click started.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static int unpaidOrders() {
		// The size of the returned list is the count compared before and after a run; it can be at
		// most 100.
		return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).getUnifyOrderList(1, 1, 100).size();
	}
}
