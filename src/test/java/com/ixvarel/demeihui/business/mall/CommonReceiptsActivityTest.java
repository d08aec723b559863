/*
 * Drives the cashier screen, CommonReceiptsActivity, under Robolectric against a MallServer that
 * each test starts, with customer 13800138000 logged in at store 1. openCashier builds a pick-up
 * order submission, opens the cashier on it and waits until the pay button is enabled. Each test
 * then picks a payment way and checks both the screen that follows and the server's records, read
 * through ServiceFactory services. The card test expects the stored-value balance to fall by the
 * order amount; the Alipay test expects nothing charged, and the over-stock test expects no new
 * order.
 */
package com.ixvarel.demeihui.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.service.AssetService;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Paying a confirmed pick-up order at the cashier, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonReceiptsActivityTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test begins with a new server.
	 */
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

	/** The cashier as SubmitOrderActivity opens it for two bags of rice picked up in store 1 (134.30 after the coupon). */
	private static CommonReceiptsActivity openCashier() throws Exception {
		// Goods 201 in quantity 2 at 134.30, so the card test expects a balance of 200.00 − 134.30
		// = 65.70 afterwards.
		return openCashier(201L, 2, 134.30);
	}

	private static CommonReceiptsActivity openCashier(long goodsId, int quantity, double amount) throws Exception {
		UnifyOrderGoodsDTO rice = new UnifyOrderGoodsDTO();
		rice.setGoodsId(goodsId);
		rice.setQuantity(quantity);
		List<UnifyOrderGoodsDTO> goods = new ArrayList<UnifyOrderGoodsDTO>();
		goods.add(rice);
		// The pick-up slot runs from one hour to two hours after now, so it lies in the future
		// whenever the test runs.
		Calendar slot = Calendar.getInstance();
		slot.add(Calendar.HOUR_OF_DAY, 1);
		UnifyOrderSubmitDTO order = new UnifyOrderSubmitDTO();
		order.setStoreId(1L);
		order.setDelivery(false);
		order.setRemark("其他商品配送（缺货商品退款）");
		order.setDeliveryStartTime(slot.getTime());
		slot.add(Calendar.HOUR_OF_DAY, 1);
		order.setDeliveryEndTime(slot.getTime());
		order.setUnifyOrderGoodsDTOList(goods);
		order.setType(1);
		// The order, the store name and the amount to pay reach the cashier only as these three
		// extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonReceiptsActivity.class)
				.putExtra("unifyOrderSubmit", order).putExtra("storeName", "德美汇天河店").putExtra("orderRealAmount", amount);
		final CommonReceiptsActivity cashier = Robolectric.buildActivity(CommonReceiptsActivity.class, intent).setup().get();
		// Tests may press pay only once btn_pay is enabled, which happens after the stored-value
		// card information has arrived.
		MallTestSupport.runUntil("the stored-value card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cashier.findViewById(R.id.btn_pay).isEnabled();
			}
		});
		return cashier;
	}

	/**
	 * Reads the stored-value total from the server rather than from the screen, so the assertions
	 * check what was really charged.
	 */
	private static double cardBalance() {
		return ServiceFactory.getInstance().getService(AssetService.class).getMyAssetInfoInStore(1L, 1L).getExpenseCardTotalAmount();
	}

	@Test
	public void payingByStoredValueCardPaysTheOrderAndShowsTheSuccessScreen() throws Exception {
		final CommonReceiptsActivity cashier = openCashier();
		// With no way chosen, the press pays by stored-value card; the success screen's payment
		// name 储值卡支付 confirms this.
		cashier.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("the success screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(cashier).peekNextStartedActivity() != null;
			}
		});
		// getNextStartedActivity removes the intent from the queue, while peekNextStartedActivity
		// in the wait above leaves it there.
		Intent next = shadowOf(cashier).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		long orderId = next.getLongExtra("orderId", -1);
		// The order id comes from the success screen's extras, and the server must report status 3
		// for that order.
		assertEquals(3, ServiceFactory.getInstance().getService(AppUnifyOrderService.class).getUnifyOrderByOrderId(orderId).getStatus().intValue());
		assertEquals(200.00 - 134.30, cardBalance(), 0.001);

		// The success screen is built from the exact intent the cashier started, so it shows only
		// what the cashier passed on.
		PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
		final TextView amount = (TextView) success.findViewById(R.id.tv_paySuccessAmount);
		MallTestSupport.runUntil("the paid amount", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amount.getText().toString().equals("¥ 134.30");
			}
		});
		assertEquals("储值卡支付", ((TextView) success.findViewById(R.id.tv_paymentName)).getText().toString());
	}

	@Test
	public void choosingAlipayLeavesTheOrderUnpaid() throws Exception {
		final CommonReceiptsActivity cashier = openCashier();
		// Alipay must be chosen before pay is pressed; otherwise the card is used.
		cashier.findViewById(R.id.container_alipay).performClick();
		cashier.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("Alipay's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cashier.isFinishing();
			}
		});
		// The failed Alipay attempt starts no success screen, leaves the first listed order at
		// status 2 and leaves the card at 200.00.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(cashier).getNextStartedActivity());
		assertEquals(2, ServiceFactory.getInstance().getService(AppUnifyOrderService.class)
				.getUnifyOrderList(1, 1, 10).get(0).getStatus().intValue());
		assertEquals(200.00, cardBalance(), 0.001);
	}
	@Test
	public void aWeChatPaymentReportedSuccessfulShowsTheSuccessScreen() throws Exception {
		final CommonReceiptsActivity cashier = openCashier();
		cashier.findViewById(R.id.container_wechat).performClick();
		cashier.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("the order waiting for WeChat", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A UnifyOrderDTO saved through SerializationUtil marks the point at which the
				// WeChat callback can be answered.
				return SerializationUtil.getInstance().loadObject(UnifyOrderDTO.class, new LoginCallback(cashier)) != null;
			}
		});
		// No WeChat app is here to pay: the test answers for it, as WeChat calls the app back.
		WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp paid = new PayResp();
		paid.errCode = BaseResp.ErrCode.ERR_OK;
		// ERR_OK is the only field set on the response; the callback screen must start
		// PaySuccessActivity from it alone.
		callback.onResp(paid);
		Intent next = shadowOf(callback).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		// Work still queued on the main looper runs here, before the toast and the cashier's
		// finishing are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cashier.isFinishing());
	}
	@Test
	public void moreUnitsThanInStockAreRefused() throws Exception {
		// 5 durians are in stock in store 1.
		final AppUnifyOrderService orders = ServiceFactory.getInstance().getService(AppUnifyOrderService.class);
		// The unpaid orders are counted first, so the final check shows that the refused payment
		// created no order.
		int unpaid = orders.getUnifyOrderList(1, 1, 10).size();
		// Six durians at 1194.00, that is 199.00 each, one more than the five in stock.
		final CommonReceiptsActivity cashier = openCashier(107L, 6, 1194.00);
		cashier.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("the refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "泰国金枕榴莲库存不足".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(null, shadowOf(cashier).getNextStartedActivity());
		assertEquals(unpaid, orders.getUnifyOrderList(1, 1, 10).size());
	}
}
