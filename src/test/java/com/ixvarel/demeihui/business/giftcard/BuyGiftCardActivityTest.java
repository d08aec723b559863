/*
 * Covers buying a stored-value card in store 1 and paying for it. The first test goes through
 * BuyGiftCardActivity into SelectPayTypeCard and pays with Alipay, which answers with a failure.
 * The second test creates the order through MallOrderService directly, pays with WeChat, and hands
 * WXPayEntryActivity a successful PayResp to reach CardPaySuccess. Each test runs against a fresh
 * MallServer with the member logged in at store 1.
 */
package com.ixvarel.demeihui.business.giftcard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderArgsDTO;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.service.MallOrderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** Buying a stored-value card (购卡充值) creates its order; Alipay, a billing service here, leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyGiftCardActivityTest {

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
	public void buyingACardCreatesItsOrder() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGiftCardActivity.class).putExtra("storeId", "1");
		final BuyGiftCardActivity buy = Robolectric.buildActivity(BuyGiftCardActivity.class, intent).setup().get();
		final RecyclerView cards = (RecyclerView) buy.findViewById(R.id.rv_gift_card);
		MallTestSupport.runUntil("the cards on sale", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Without a layout pass the RecyclerView creates no child views. Each check
				// therefore measures and lays it out before counting children.
				cards.measure(0, 0);
				cards.layout(0, 0, 1080, 1920);
				return cards.getChildCount() > 0;
			}
		});
		assertEquals("星悦卡充值100元", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_name)).getText().toString());
		// iv_add raises the quantity before buying, so the 100-yuan card comes to 200.00 on the
		// pay screen, two times 100.
		cards.getChildAt(0).findViewById(R.id.iv_add).performClick();
		cards.getChildAt(0).findViewById(R.id.tv_buy).performClick();
		MallTestSupport.runUntil("the order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The test only peeks at the started activity, leaving it in place for follow to
				// take next.
				return org.robolectric.Shadows.shadowOf(buy).peekNextStartedActivity() != null;
			}
		});
		final SelectPayTypeCard pay = MallTestSupport.follow(buy, SelectPayTypeCard.class);
		assertEquals("200.00", ((TextView) pay.findViewById(R.id.actualAmount)).getText().toString());
		pay.findViewById(R.id.container_alipay).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		MallTestSupport.runUntil("Alipay's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "支付失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Only a test can make WeChat answer "paid": the success page then reads the order and the balance back. */
	@Test
	public void aWechatSuccessShowsTheCardsSuccessPage() throws Exception {
		// The order is one unit of goods 1 for seller 1 and in-mall store 1, sent to the logged-in
		// member's phone. Pay type 4 is passed to createMallOrder as it is.
		MallOrderGoodsDTO card = new MallOrderGoodsDTO();
		card.setGoodsId(1L);
		card.setQuantity(1);
		MallOrderArgsDTO args = new MallOrderArgsDTO();
		args.setGoodsEntityList(Collections.singletonList(card));
		args.setSellerId(1L);
		args.setInMallStoreId(1L);
		args.setToPhoneNumberOrIdNumber("13800138000");
		args.setOrderPayType(4);
		Bundle data = new Bundle();
		data.putSerializable(MallOrderDTO.class.getSimpleName(),
				ServiceFactory.getInstance().getService(MallOrderService.class).createMallOrder(args));
		// The created order travels in a Bundle, stored under MallOrderDTO's simple class name,
		// and that Bundle goes under the data extra next to from and sellerId.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeCard.class).putExtra("from", 11)
				.putExtra("sellerId", 1L).putExtra("data", data);
		SelectPayTypeCard pay = Robolectric.buildActivity(SelectPayTypeCard.class, intent).setup().get();
		pay.findViewById(R.id.btn_pay).performClick();
		// Waiting for giftcard under payTypeNameKey ensures the pay click has finished its work
		// before WXPayEntryActivity is built and receives the response.
		MallTestSupport.runUntil("the WeChat payment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "giftcard".equals(PreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
						.getString(PreferenceUtil.payTypeNameKey, ""));
			}
		});
		WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp paid = new PayResp();
		// An errCode of 0 is the WeChat SDK's success code, and it is the only response this test
		// delivers.
		paid.errCode = 0;
		wechat.onResp(paid);
		CardPaySuccess success = MallTestSupport.follow(wechat, CardPaySuccess.class);
		final TextView info = (TextView) success.findViewById(R.id.tv_card_pay_info);
		MallTestSupport.runUntil("the balance", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return info.getText().toString().startsWith("储值成功");
			}
		});
		// The card already held 100, so storing another 100.0 brings the total balance to 200.0.
		assertEquals("储值成功100.0元,会员卡储值总余额为200.0元", info.getText().toString());
	}
}
