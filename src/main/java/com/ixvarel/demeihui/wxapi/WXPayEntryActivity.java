/*
 * Receives WeChat Pay results through the WeChat SDK and sends a successful payment to the
 * matching success screen. onCreate and onNewIntent pass the incoming intent to the SDK, which
 * calls back onResp. For a pay response, onResp opens the success page on error code 0, then
 * broadcasts a "pay_status" value of 1 or 0 to this app's own package. Which page opens depends on
 * a pay-type string saved in preferences, and the order it shows is loaded from the
 * serialized-object store and then deleted.
 */
package com.ixvarel.demeihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.business.coupon.CouponPaySuccess;
import com.ixvarel.demeihui.business.giftcard.CardPaySuccess;
import com.ixvarel.demeihui.business.homepage.paycode.ActivityQuickPaySuccess;
import com.ixvarel.demeihui.business.mall.PaySuccessActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	private SerializationUtil orderStore;

	/**
	 * Sends the outcome as the "status" extra, 1 for success and 0 for failure; setPackage limits
	 * delivery to receivers inside this app.
	 */
	private void sendPayStatus(int result) {
		Intent intent = new Intent("pay_status");
		intent.setPackage(getPackageName());
		intent.putExtra("status", result);
		sendBroadcast(intent);
	}

	/**
	 * 打开支付成功页面
	 */
	private void openPaySuccessPage() {
		orderStore = SerializationUtil.getInstance();
		String payType = PreferenceUtil.getInstance(this).getString(
				PreferenceUtil.payTypeNameKey, "");
		// The pay-type string selects both the stored DTO class and the success activity; a value
		// matching none of the four branches opens nothing and leaves any stored order untouched.
		if (payType.equals("onLine")) {
			int onlineFrom = PreferenceUtil.getInstance(this).getInt(
					PreferenceUtil.onlineFromKey, -1);
			// Any saved online origin other than the -1 default returns here before loading, so
			// the stored UnifyOrderDTO is neither shown nor deleted.
			if (onlineFrom != -1) {
				return;
			}
			UnifyOrderDTO orderDTO = orderStore.loadObject(
					UnifyOrderDTO.class, new LoginCallback(this));
			if (orderDTO == null) {
				ToastUtil.showToast(this, "订单数据为空");
			} else {
				// Stays -1 and is sent as the amount when the order has no actual amount.
				double actuallyAmount = -1;
				if (orderDTO.getActuallyAmount() != null) {
					actuallyAmount = orderDTO.getActuallyAmount().doubleValue();
				}
				int onlinePayType = PreferenceUtil.getInstance(this).getInt(
						PreferenceUtil.onlinePaytypeKey, -1);
				Intent intent = new Intent(WXPayEntryActivity.this,
						PaySuccessActivity.class);
				intent.putExtra("pay_type", onlinePayType);
				intent.putExtra("amount", actuallyAmount);
				intent.putExtra("orderId", orderDTO.getId());
				intent.putExtra("cardAmount",
						orderDTO.getMergeExpenseCardPaymentAmount());
				intent.putExtra("createTime",
						FormatUtils.formatDateTimeSeconds(orderDTO
								.getCreateTime()));
				startActivity(intent);
			}
			// Deletion runs even when nothing loaded and only the toast was shown.
			orderStore.deleteObject(UnifyOrderDTO.class, new LoginCallback(this));
		} else if (payType.equals("offLine")) {
			ReceiptsOrderDTO orderDTO = orderStore.loadObject(
					ReceiptsOrderDTO.class, new LoginCallback(this));
			if (orderDTO == null) {
				ToastUtil.showToast(this, "订单数据为空");
			} else {
				Intent intent = new Intent(this, ActivityQuickPaySuccess.class);
				intent.putExtra("id", orderDTO.getId().longValue());
				startActivity(intent);
			}
			orderStore.deleteObject(ReceiptsOrderDTO.class, new LoginCallback(this));
		} else if (payType.equals("giftcard")) {
			MallOrderDTO orderDTO = orderStore.loadObject(
					MallOrderDTO.class, new LoginCallback(this));
			if (orderDTO == null) {
				ToastUtil.showToast(this, "订单数据为空");
			} else {
				Intent intent = new Intent(WXPayEntryActivity.this,
						CardPaySuccess.class);
				intent.putExtra("id", orderDTO.getId().longValue());
				startActivity(intent);
			}
			orderStore.deleteObject(MallOrderDTO.class, new LoginCallback(this));
			// The gift-card and coupon branches finish here, and onResp also calls finish
			// afterwards.
			finish();
		} else if (payType.equals("coupon")) {
			MallOrderDTO orderDTO = orderStore.loadObject(
					MallOrderDTO.class, new LoginCallback(this));
			if (orderDTO == null) {
				ToastUtil.showToast(this, "订单数据为空");
			} else {
				Intent intent = new Intent(WXPayEntryActivity.this,
						CouponPaySuccess.class);
				intent.putExtra("id", orderDTO.getId().longValue());
				startActivity(intent);
			}
			orderStore.deleteObject(MallOrderDTO.class, new LoginCallback(this));
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response
		if (resp.getType() == 5) {
			// Only errCode 0 counts as success; any other code takes the failure path.
			if (resp.errCode == 0) {
				// 支付成功
				openPaySuccessPage();
				sendPayStatus(1);
			} else {
				// 支付失败
				sendPayStatus(0);
			}
		}
		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent reads the SDK's intent and calls back onReq or onResp on this handler.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent when the running instance is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
}
