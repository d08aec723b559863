/*
 * Drives OrderManager, the tabbed list of online orders, which is opened with the type extra of a
 * tab. Three static helpers read its rows, and OrderDetailTest shares them. rows waits for an
 * exact row count and then reads one view per row. awaitRows polls until the joined texts match
 * and, on timeout, reports what it last saw. row returns a laid-out child or binds one through the
 * adapter. The first test places an unpaid order through the service, advances the main looper by
 * 30 minutes so its detail shows it cancelled, then checks two tabs. The second cancels a paid
 * order from its row and checks that it then offers a refund.
 */
package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.x.mymall.andrclient.ServiceFactory;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** My online orders, by status tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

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


	/** The text of the view id in each row the list shows, once it shows count rows. */
	static List<String> rows(final ListView list, final int count, int id) throws Exception {
		MallTestSupport.runUntil(count + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Rows count only after footers are taken off: with 2 orders and one loading
				// footer, getCount is 3 and 3 - 1 == 2. At least one child must also be laid out,
				// so row(list, 0) returns a real child.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count
						&& list.getChildCount() > 0;
			}
		});
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Indexes past the laid-out children are bound through the adapter by row.
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Waits until the rows' texts of the view id read expected (a reload replaces the rows shown). */
	static void awaitRows(final ListView list, final int id, final String expected) throws Exception {
		// A one-element array lets the anonymous Callable pass out its last reading, because it
		// can capture only final locals.
		final String[] shown = new String[1];
		try {
			MallTestSupport.runUntil(expected, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					List<String> texts = new ArrayList<String>();
					// The adapter is re-checked on each pass and footer rows are skipped. A list
					// without an adapter reads as [] instead of throwing.
					for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
						texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
					}
					// List.toString produces the "[a, b]" form in which callers write expected.
					shown[0] = texts.toString();
					return expected.equals(shown[0]);
				}
			});
		} catch (AssertionError e) {
			// When runUntil gives up by throwing AssertionError, this assert fails again with the
			// expected and last shown texts, which is more useful than the timeout alone.
			assertEquals(expected, shown[0]);
		}
	}

	/** The row at i; one below the screen's end is bound as the list binds it when scrolled to. */
	static View row(ListView list, int i) {
		// A row bound here with no convertView is not attached to the list. It only mirrors what
		// scrolling to it would show.
		return i < list.getChildCount() ? list.getChildAt(i) : list.getAdapter().getView(i, null, list);
	}

	@Test
	public void placedOrderListsUnpaidUntilItsThirtyMinutesRunOut() throws Exception {
		// An order placed at checkout (as SubmitOrderActivity places it), not paid.
		UnifyOrderSubmitDTO submit = new UnifyOrderSubmitDTO();
		submit.setStoreId(1L);
		submit.setDelivery(false);
		submit.setType(1);
		UnifyOrderGoodsDTO goods = new UnifyOrderGoodsDTO();
		goods.setGoodsId(102L);
		goods.setQuantity(1);
		// Goods 102, quantity 1, picked up at store 1. The single line is copied into a new
		// ArrayList before it goes on the DTO.
		submit.setUnifyOrderGoodsDTOList(new ArrayList<UnifyOrderGoodsDTO>(Collections.singletonList(goods)));
		// The returned order is not kept; the test finds it again as the first row of tab 1.
		ServiceFactory.getInstance().getService(AppUnifyOrderService.class).createUnifyOrderForAPP(submit);

		// My 待付款 (ll_wait_pay) opens the list on tab 1: the new order first, with its countdown.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManager.class).putExtra("type", 1);
		OrderManager orders = Robolectric.buildActivity(OrderManager.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.pullToListView)).getRefreshableView();
		// Two unpaid rows: the order just placed, and one more the server already holds.
		assertEquals("[待付款, 待付款]", rows(list, 2, R.id.tv_order_state).toString());
		// Only the suffix is compared, since the seconds left in the countdown vary from run to
		// run.
		assertTrue(rows(list, 2, R.id.tv_order_wait_time).get(0).endsWith("秒后取消订单"));

		// Its detail cancels it when the 30 minutes run out.
		list.performItemClick(list.getChildAt(0), 0, 0);
		final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, shadowOf(orders).getNextStartedActivity())
				.setup().get();
		MallTestSupport.runUntil("the unpaid order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "待付款".equals(((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
			}
		});
		// idleFor moves the main looper's clock forward 30 minutes and runs every task due in that
		// span. This lets the detail's countdown expire without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		MallTestSupport.runUntil("the cancelled order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已取消".equals(((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
			}
		});

		TabLayout tabs = (TabLayout) orders.findViewById(R.id.tab_title);
		tabs.getTabAt(0).select();
		// A tab switch reloads and replaces the rows, so awaitRows polls. Tab 0 lists all five
		// orders, with the cancelled one first.
		awaitRows(list, R.id.tv_order_state, "[已取消, 待付款, 待配送, 已支付, 已完成]");
		tabs.getTabAt(1).select();
		// Tab 1 keeps only the unpaid order that was there before the test.
		awaitRows(list, R.id.tv_order_state, "[待付款]");
	}

	@Test
	public void paidOrderNotTakenOnCancelsFromTheListIntoARefund() throws Exception {
		// My 待自提 (ll_delivery) opens tab 3: the paid pick-up order the store has not taken on yet.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManager.class).putExtra("type", 3);
		OrderManager orders = Robolectric.buildActivity(OrderManager.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.pullToListView)).getRefreshableView();
		// Tab 3 holds exactly one row, the paid order that has not been taken on yet.
		assertEquals("[已支付]", rows(list, 1, R.id.tv_order_state).toString());
		// The cancel completes in the background; the success toast is the signal that it has
		// finished.
		list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
		MallTestSupport.runUntil("the cancel", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "订单取消成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		((TabLayout) orders.findViewById(R.id.tab_title)).getTabAt(0).select();
		// After the cancel, tab 0 shows the order third, between 待配送 and 已完成.
		awaitRows(list, R.id.tv_order_state, "[待付款, 待配送, 已取消, 已完成]");
		// row(list, 2) is that cancelled, paid order, and its tv_refund view is visible.
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_refund).getVisibility());
	}
}
