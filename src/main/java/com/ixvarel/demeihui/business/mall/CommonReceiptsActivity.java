/*
 * Runs a checkout screen that either pays an existing pending order, whose id comes in the
 * launching intent, or first creates an order from a submitted draft and then pays it. Card
 * balance is fetched through AssetService, and orders are loaded, created and paid through
 * AppUnifyOrderService via RequestExecutor callbacks; the payment string is then handed to the
 * Alipay SDK or the WeChat SDK. Alipay results and countdown ticks reach the main thread through
 * payHandler, while the WeChat outcome arrives as a "pay_status" broadcast caught by
 * PayStatusReceiver. Fields such as cardSelected, orderSerialNumber and actualAmount, plus the two
 * checkboxes, are written by the load callbacks and click handlers and read when the pay button is
 * pressed. onCreate must inflate the layout before any view lookup, and onDestroy stops the
 * countdown timer and unregisters the receiver.
 */
package com.ixvarel.demeihui.business.mall;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.dto.ExpenseCardListDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPaymentDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.AlipayResult;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReceiptsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * WeChat API handle, created again on each WeChat payment attempt.
     */
    IWXAPI wxApi;
    private CheckBox alipayCheckBox, wechatCheckBox;
    private ImageView cardIcon;
    private PayStatusReceiver payStatusReceiver;
    private LinearLayout alipayContainer, wechatContainer, giftCardContainer;
    /**
     * Last asset info returned by AssetService; createOrder reads its card list when the card is
     * selected.
     */
    private CustomerAssetInfoDTO assetInfo;
    /**
     * Creation time of the loaded or created order; it is the basis for the countdown and for the
     * createTime extra passed to PaySuccessActivity.
     */
    private Date createTime;

    private TextView titleView;
    private SerializationUtil dataManager;

    private ImageView backButton;
    private RequestExecutor apiExecutor;
    private LoginErrorHandler requestContext;
    private StoreDTO store;
    /**
     * Seller id copied from the cached store in onCreate and sent, together with the store id,
     * with every asset query.
     */
    private long sellerId;
    private Dialog loadingDialog;
    /**
     * Id of the order being paid, overwritten from the server response in loadOrder and
     * createOrder.
     */
    private long orderId;
    /**
     * Payment window measured from order creation: 30 * 60 * 1000 = 1,800,000 ms, which is 30
     * minutes.
     */
    private long payCountdownMillis = 30 * 60 * 1000;
    private DialogHelper loadingHelper;
    /**
     * Channel code of the last launched payment: 1, 2 or 126.
     */
    private int payType;
    /**
     * Portion of the order paid by stored-value card as reported by the server, forwarded as the
     * cardAmount extra.
     */
    private double cardAmount;
    /**
     * Whether the stored-value card is chosen. The asset loaders set it, selectPayMethod(3)
     * toggles it, and onClick and createOrder read it when paying.
     */
    private boolean cardSelected = false;
    /**
     * Order cost from the server's ActuallyAmount, forwarded as the amount extra on success; stays
     * 0 until an order is loaded or created.
     */
    private double actualAmount = 0;

    private TextView storeNameView;
    private TextView payButton;
    private TextView cardPayInfoView;
    private TextView amountView, restTimeView, cardInfoView, cardInfoTextView;
    private LinearLayout cardBgLayout;
    private View cardLine;
    private LoginCallback errorListener;
    private UnifyOrderDTO unifyOrder;
    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing the
     * activity. It receives what 102 from CountdownTask on the timer thread and what 1001 from the
     * Alipay worker thread, so both can update views.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 剩余支付时间倒计时
                case 102:
                    // CountdownTask sets arg1 to -1 once the remaining time drops below zero; the
                    // screen then shows 00:00 and the pay button is disabled.
                    if (msg.arg1 != 0) {
                        CommonReceiptsActivity.this.restTimeView.setText("剩余支付时间：00:00");
                        payButton.setEnabled(false);
                        payButton.setClickable(false);
                    } else {
                        // obj carries the remaining milliseconds as a boxed Long; for example,
                        // 1,080,000 renders as 18:00 through formatCountdown.
                        long remain = (long) msg.obj;
                        CommonReceiptsActivity.this.restTimeView.setText("剩余支付时间：" + formatCountdown(remain));
                        payButton.setEnabled(true);
                        payButton.setClickable(true);
                    }
                    break;
                // 支付宝支付结果
                case 1001:
                    // obj is the map returned by PayTask.payV2 in startAlipay.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Any status other than "9000" is treated as failure, and the screen simply
                    // closes without reaching the success page.
                    if (!TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(CommonReceiptsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为9000则代表支付成功
                        navigateToResult(actualAmount, orderId, createTime);
                        Toast.makeText(CommonReceiptsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
        ;
    };
    /**
     * Guards submitPayment against a second concurrent request from repeated taps; both the result
     * callback and the error callback clear it.
     */
    private boolean requestInFlight = false;
    /**
     * Order draft from the "unifyOrderSubmit" extra. Non-null means the order must be created
     * before paying; null means an existing order loaded by id is being paid.
     */
    private UnifyOrderSubmitDTO submitDTO = null;
    /**
     * Order total passed in by the caller as "orderRealAmount"; it is copied into orderAmount once
     * the card balance arrives.
     */
    private double orderRealAmount = 0;
    /**
     * Server serial number of the order. payUnifyOrderForApp pays by it, so payment can only start
     * after loadOrder or createOrder has stored it.
     */
    private String orderSerialNumber;
    /**
     * Value of the "point_mall" extra, -1 when absent. In navigateToResult, -1 opens
     * PaySuccessActivity and any other value returns result code 200 to the caller; 6 hides the
     * card summary box in showCardPayment.
     */
    private int pointMallFlag;
    /**
     * Total stored-value balance from the last asset query, 0 when the server sends none.
     */
    private double cardTotalAmount;
    /**
     * Order total compared against cardTotalAmount to decide whether the card alone covers the
     * order; it stays 0 until loadCardAssetInfo sets it.
     */
    private double orderAmount;
    /**
     * Both prefixes start with a full-width parenthesis. Their lengths, 7 and 8 characters, match
     * the fixed span offsets used in buildHighlightedAmount.
     */
    private String cardBalancePrefix = "（当前储值余额";
    private String insufficientBalancePrefix = "（余额不足，剩余";
    private String amountSuffix = "元）";

    /**
     * 封装 可用储值卡的 基本信息（金额与全额支付状态）
     */
    private SpannableString buildHighlightedAmount(int balanceState, String cardBalance) {
        String amountText = "";
        SpannableString sp = null;
        String highlightColor = "#ff2d11";
        AbsoluteSizeSpan integerSizeSpan = null;
        AbsoluteSizeSpan decimalSizeSpan = null;
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(highlightColor));

        // State 2 uses the insufficient-balance wording and any other value uses the
        // current-balance wording. Both branches colour the balance red and size its integer and
        // decimal parts separately.
        if (balanceState != 2) {
            String[] pres = {cardBalancePrefix, amountSuffix};
            amountText = pres[0] + cardBalance + pres[1];
            sp = new SpannableString(cardBalancePrefix + cardBalance + amountSuffix);
            sp.setSpan(fcs, cardBalancePrefix.length(),
                    cardBalancePrefix.length() + cardBalance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            integerSizeSpan = new AbsoluteSizeSpan(13, true);
            decimalSizeSpan = new AbsoluteSizeSpan(9, true);
            // With cardBalance "12.50" the text is "（当前储值余额12.50元）". The balance starts at offset
            // 7 and "." is at 9, so "12" gets 13 dp. ".50" runs from 9 to length minus 2 (14 - 2 =
            // 12) and gets 9 dp, which leaves the trailing "元）" unsized.
            sp.setSpan(integerSizeSpan, 7, amountText.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(decimalSizeSpan, amountText.indexOf("."), amountText.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String[] pres = {insufficientBalancePrefix, amountSuffix};
            amountText = pres[0] + cardBalance + pres[1];
            sp = new SpannableString(insufficientBalancePrefix + cardBalance + amountSuffix);
            sp.setSpan(fcs, insufficientBalancePrefix.length(),
                    insufficientBalancePrefix.length() + cardBalance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            integerSizeSpan = new AbsoluteSizeSpan(13, true);
            decimalSizeSpan = new AbsoluteSizeSpan(9, true);
            // Same layout with offset 8, the longer prefix's length. With "5.20", "5" spans 8 to 9
            // at 13 dp and ".20" spans 9 to 12 at 9 dp.
            sp.setSpan(integerSizeSpan, 8, amountText.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(decimalSizeSpan, amountText.indexOf("."), amountText.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    /**
     * 支付成功 跳转支付结果界面
     */
    private void navigateToResult(double amount, Long orderId, Date createTime) {
        // 1 微信, 2 支付宝, 126 储值卡
        int payflag = wechatCheckBox.isChecked() ? 1 : 126;
        // WeChat yields 1 and anything else yields the card code 126, then a checked Alipay box
        // overrides with 2. The card code is therefore reported only when neither online box is
        // checked.
        if (alipayCheckBox.isChecked()) {
            payflag = 2;
        }
        // Callers that launched without a "point_mall" extra get the success page; the others
        // receive result code 200 and the screen closes.
        if (pointMallFlag == -1) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("pay_type", payflag);
            intent.putExtra("amount", amount);
            intent.putExtra("orderId", orderId);
            intent.putExtra("cardAmount", cardAmount);
            intent.putExtra("createTime", FormatUtils.formatDateTimeSeconds(createTime));
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            this.setResult(200, intent);
            finish();
        }
    }

    /**
     * 是否可用储值卡支付业务
     */
    private void showCardPayment(final UnifyOrderDTO o) {
        // Used on the pending-order path, where the card cannot be toggled. The chooser and its
        // divider are hidden, the card is deselected and WeChat becomes the default; the card
        // amount already merged into the order is only summarised below.
        giftCardContainer.setEnabled(false);
        giftCardContainer.setVisibility(View.GONE);
        cardLine.setVisibility(View.GONE);
        cardIcon.setImageResource(R.mipmap.icon_cart_smallquan_gray);
        cardSelected = false;
        wechatCheckBox.setChecked(true);
        alipayCheckBox.setChecked(false);
        apiExecutor.execute(new ServiceCallback<CustomerAssetInfoDTO>() {

            @Override
            public CustomerAssetInfoDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AssetService.class).getMyAssetInfoInStore(sellerId,
                        store.getId());
            }

            @Override
            public void onResult(CustomerAssetInfoDTO customerAssetInfoDTO) {
                // This callback also closes the loading dialog that loadOrder opened, because
                // loadOrder's own success path leaves it showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (customerAssetInfoDTO != null) {
                    assetInfo = customerAssetInfoDTO;
                   // Flag 6 hides the card summary box; any other flag shows it.
                   if (pointMallFlag == 6) {
                       cardBgLayout.setVisibility(View.GONE);
                   } else {
                       cardBgLayout.setVisibility(View.VISIBLE);
                   }

                    String cardPayInfo = "";
                    // Null amounts count as 0. With actual 100 and card-paid 30, the text reads
                    // "储值卡已支付30.0元,还需支付" followed by 70 formatted by
                    // FormatUtils.formatTwoDecimals. When the card paid as much or more, the
                    // remainder shows as 0.0.
                    double totalPrice = o.getActuallyAmount() == null ? 0 : o.getActuallyAmount();
                    double payPrice = o.getMergeExpenseCardPaymentAmount() == null ? 0
                            : o.getMergeExpenseCardPaymentAmount();
                    if (totalPrice > payPrice) {
                        cardPayInfo = "储值卡已支付" + payPrice + "元,还需支付"
                                + FormatUtils.formatTwoDecimals(Double.valueOf(totalPrice - payPrice)) + "元";
                    } else {
                        cardPayInfo = "储值卡已支付" + payPrice + "元,还需支付" + 0d + "元";
                    }
                    cardPayInfoView.setText(cardPayInfo);

                } else {
                    ToastUtil.showToast(CommonReceiptsActivity.this, "储值卡信息查询失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CommonReceiptsActivity.this, e.getMessage());
            }
        }, requestContext);
    }

    /**
     * 支付宝
     */
    private void startAlipay(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to payHandler as what 1001 and handled on the main thread.
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask aliPay = new PayTask(CommonReceiptsActivity.this);
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    private void startWechatPay(final String payInfo, String mchId) {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        JSONObject jo;
        try {
            jo = new JSONObject(payInfo);
            Map<String, String>maps=new HashMap<>();
            PayReq request = new PayReq();
            request.appId = jo.getString("appId");
            request.partnerId = mchId;
            // The "package" value is split on "=" and its second segment becomes the prepay id.
            // The fixed "Sign=WXPay" package value and the server's paySign complete the request.
            request.prepayId = jo.getString("package").split("=")[1];
            request.packageValue = "Sign=WXPay";
            request.nonceStr = jo.getString("nonceStr");
            request.timeStamp = jo.getString("timeStamp");
            maps.put("appId",request.appId );
            maps.put("partnerId", request.partnerId);
            maps.put("prepayId",request.prepayId );
            maps.put("packageValue",request.packageValue );
            maps.put("nonceStr", request.nonceStr);
            maps.put("timeStamp", request.timeStamp);
            request.sign = jo.getString("paySign");
            // sendReq does not return the outcome; this screen learns it from the "pay_status"
            // broadcast handled by PayStatusReceiver.
            wxApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 支付申请
     *
     * @param paytype 微信 支付宝
     */
    private void submitPayment(final int paytype) {
        // The dialog is shown before the in-flight check, so a repeated tap during a running
        // request only keeps the dialog up.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        if (!requestInFlight) {
            requestInFlight = true;
            apiExecutor.execute(new ServiceCallback<UnifyPaymentDTO>() {
                @Override
                public UnifyPaymentDTO runInBackground() {
                    AppUnifyOrderService orderService = ServiceFactory.getInstance()
                            .getService(AppUnifyOrderService.class);
                    // Pays by the stored serial number with the chosen channel code. Only codes 1,
                    // 2 and 126 lead to an action below; any other code does nothing after the
                    // dialog closes.
                    return orderService.payUnifyOrderForApp(orderSerialNumber, paytype);
                }

                @Override
                public void onResult(UnifyPaymentDTO unifyPayment) {
                    requestInFlight = false;
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    if (unifyPayment != null) {
                        // 1 微信, 2 支付宝, 126 储值卡
                        if (paytype == 1) {
                            if (unifyOrder != null) {
                                // The order is cached and three preferences are written before
                                // WeChat starts. PayStatusReceiver reads the "onLine" marker to
                                // decide whether a "pay_status" broadcast belongs to this flow.
                                dataManager.saveObject(unifyOrder, new LoginCallback(CommonReceiptsActivity.this));
                                //为获取支付状态广播传值
                                PreferenceUtil.getInstance(CommonReceiptsActivity.this).put(PreferenceUtil.payTypeNameKey, "onLine");
                                //微信线上支付状态
                                PreferenceUtil.getInstance(CommonReceiptsActivity.this).put(PreferenceUtil.onlinePaytypeKey, paytype);
                                PreferenceUtil.getInstance(CommonReceiptsActivity.this).put(PreferenceUtil.onlineFromKey, pointMallFlag);

                            } else {
                                Toast.makeText(CommonReceiptsActivity.this, "支付订单数据为空", Toast.LENGTH_SHORT).show();
                            }
                            // Both the pay info JSON and the sub-merchant id are required; the
                            // latter becomes the partnerId of the WeChat request.
                            if (!FormatUtils.isEmpty(unifyPayment.getPay_info())
                                    && !FormatUtils.isEmpty(unifyPayment.getSubMchId())) {
                                startWechatPay(unifyPayment.getPay_info(), unifyPayment.getSubMchId());
                                payType = 1;
                            } else {
                                ToastUtil.showToast(CommonReceiptsActivity.this, "支付信息获取失败，无法支付");
                            }
                        } else if (paytype == 2) {
                            if (!FormatUtils.isEmpty(unifyPayment.getOrderInfo())) {
                                startAlipay(unifyPayment.getOrderInfo());
                                payType = 2;
                            } else {
                                ToastUtil.showToast(CommonReceiptsActivity.this, "支付信息获取失败，无法支付");
                            }
                        } else if (paytype == 126) {
                            // Channel 126 needs no external app, so the success page opens at once
                            // with the stored amounts and the screen closes.
                            Intent intent = new Intent(CommonReceiptsActivity.this, PaySuccessActivity.class);
                            intent.putExtra("pay_type", paytype);
                            intent.putExtra("amount", actualAmount);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("cardAmount", cardAmount);
                            intent.putExtra("createTime", FormatUtils.formatDateTimeSeconds(createTime));
                            startActivity(intent);
                            payType = 126;
                            finish();
                        }

                    } else {
                        Toast.makeText(CommonReceiptsActivity.this, "服务或网络异常", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onErrorCode(Exception e, int errorCode) {
                    super.onErrorCode(e, errorCode);
                    // Cleared on failure too, so the user can tap pay again.
                    requestInFlight = false;
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(CommonReceiptsActivity.this, e.getMessage());
                }
            }, requestContext);
        }
    }

    /**
     * 初始化 支付方式标识
     */
    private void selectPayMethod(int paytype) {
        // 1 微信, 2 支付宝, 3 储值卡切换
        if (paytype == 1) {
            wechatCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
            // Choosing an online channel while the card is selected and alone covers the order
            // deselects the card, so the two stay exclusive. For example, order 80 with balance
            // 100 drops the card, while order 120 with balance 100 keeps the card combined with
            // the channel.
            if (cardTotalAmount > 0 && cardSelected && orderAmount <= cardTotalAmount) {
                cardIcon.setImageResource(R.mipmap.icon_cart_smallquan);
                cardSelected = false;
            }
        } else if (paytype == 2) {
            alipayCheckBox.setChecked(true);
            wechatCheckBox.setChecked(false);
            if (cardTotalAmount > 0 && cardSelected && orderAmount <= cardTotalAmount) {
                cardIcon.setImageResource(R.mipmap.icon_cart_smallquan);
                cardSelected = false;
            }
        } else if (paytype == 3) {
            // Toggling off keeps whichever online box was checked, defaulting to WeChat, because
            // without the card an online channel has to pay.
            if (cardSelected) {

                cardIcon.setImageResource(R.mipmap.icon_cart_smallquan);
                if (!alipayCheckBox.isChecked()) {
                    wechatCheckBox.setChecked(true);
                    alipayCheckBox.setChecked(false);
                } else {
                    wechatCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(true);
                }
            } else {
                cardIcon.setImageResource(R.mipmap.icon_cashier_gou);
                // Toggling on clears both online boxes only when the balance covers the order;
                // otherwise one channel stays checked next to the card.
                if (orderAmount > cardTotalAmount) {
                    if (!alipayCheckBox.isChecked()) {
                        wechatCheckBox.setChecked(true);
                        alipayCheckBox.setChecked(false);
                    } else {
                        wechatCheckBox.setChecked(false);
                        alipayCheckBox.setChecked(true);
                    }

                } else {
                    wechatCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(false);
                }
            }
            // Flipped last because both branches above test the pre-toggle value.
            cardSelected = !cardSelected;
        }
    }

    /**
     * 广播订单提交结果
     */
    private void sendSubmitOrderBroadcast(int submitStatus) {
        // The action carries 1 after the server returns a created order and 2 when creation fails.
        Intent intent = new Intent("submitOrderAction");
        intent.putExtra("submitOrder", submitStatus);
        sendBroadcast(intent);
    }

    /**
     * 获取订单
     */
    private void loadOrder(final long orderId) {
        // On success the dialog is dismissed by showCardPayment's asset callback, not by this
        // request's success path.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        apiExecutor.execute(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                AppUnifyOrderService orderService = ServiceFactory.getInstance()
                        .getService(AppUnifyOrderService.class);
                return orderService.getUnifyOrderByOrderId(orderId);
            }

            @Override
            public void onResult(UnifyOrderDTO o) {
                if (o != null) {
                    unifyOrder = o;
                    // Null amounts leave the previous values, initially 0, in place.
                    if (o.getActuallyAmount() != null) {
                        actualAmount = o.getActuallyAmount();
                    }
                    if (o.getMergeExpenseCardPaymentAmount() != null) {
                        cardAmount = o.getMergeExpenseCardPaymentAmount();
                    }
                    CommonReceiptsActivity.this.orderId = o.getId();
                    createTime = o.getCreateTime();
                    orderSerialNumber = o.getSerialNumber();
                    storeNameView.setText(o.getStoreName());
                    amountView.setText(FormatUtils.buildSizedAmount(o.getActuallyAmount(), 40, 24));
                    // The card summary query starts before the createTime check, so it runs even
                    // if the screen then closes.
                    showCardPayment(o);
                    if (o.getCreateTime() == null) {
                        Toast.makeText(CommonReceiptsActivity.this, "服务返回异常", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    long createTimeLong = o.getCreateTime().getTime();
                    long nowTimeLong = System.currentTimeMillis();
                    // Remaining equals the window minus the elapsed time. For an order created 12
                    // minutes ago, 1,800,000 - 720,000 = 1,080,000 ms, so the countdown starts at
                    // 18:00; an order older than 30 minutes disables the button at once.
                    long remainPayTime = payCountdownMillis - (nowTimeLong - createTimeLong);
                    if (remainPayTime > 0) {
                        payButton.setEnabled(true);
                        payButton.setClickable(true);
                        startCountdown(remainPayTime);
                    } else {
                        CommonReceiptsActivity.this.restTimeView.setText("剩余支付时间：00:00");
                        payButton.setEnabled(false);
                        payButton.setClickable(false);
                    }
                } else {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    Toast.makeText(CommonReceiptsActivity.this, "服务或网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                ToastUtil.showToast(CommonReceiptsActivity.this, e.getMessage());
            }
        }, requestContext);
    }

    /**
     * 申请创建订单
     */
    private void createOrder(final int payflag) {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // Card use is written into the draft just before submission, so the draft reflects the
        // final toggle state. The seller id is taken from the first card in assetInfo's list when
        // both the list and that card's id are present, and stays null otherwise.
        if (cardSelected) {
            submitDTO.setUseExpenseCard(true);
            Long sellerId = null;
            if (assetInfo.getExpenseCardList() != null) {
                if (assetInfo.getExpenseCardList().get(0) != null) {
                    ExpenseCardListDTO firstCard = assetInfo.getExpenseCardList().get(0);
                    if (firstCard.getSellerId() != null) {
                        sellerId = firstCard.getSellerId();
                    }
                }
            }
            submitDTO.setExpenseCardSellerId(sellerId);
        } else {
            submitDTO.setUseExpenseCard(false);
        }
        apiExecutor.execute(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                AppUnifyOrderService orderService = ServiceFactory.getInstance()
                        .getService(AppUnifyOrderService.class);
                return orderService.createUnifyOrderForAPP(submitDTO);
            }

            @Override
            public void onResult(UnifyOrderDTO o) {
                if (o != null) {
                    // Broadcast 1 as soon as the server returns an order, before the payment step.
                    sendSubmitOrderBroadcast(1);
                    unifyOrder = o;
                    if (o.getActuallyAmount() != null) {
                        actualAmount = o.getActuallyAmount();
                    }
                    if (o.getMergeExpenseCardPaymentAmount() != null) {
                        cardAmount = o.getMergeExpenseCardPaymentAmount();
                    }
                    CommonReceiptsActivity.this.orderId = o.getId();
                    createTime = o.getCreateTime();
                    orderSerialNumber = o.getSerialNumber();
                    storeNameView.setText(o.getStoreName());
                    amountView.setText(FormatUtils.buildSizedAmount(o.getActuallyAmount(), 40, 24));
                    if (o.getCreateTime() == null) {
                        Toast.makeText(CommonReceiptsActivity.this, "服务返回异常", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // A payment amount of exactly 0 leaves nothing to pay online, so no channel is
                    // launched and the success page opens with the "from" flag. Otherwise the
                    // loading dialog stays up and submitPayment continues with the same flag.
                    if (o.getPaymentAmount() != null && o.getPaymentAmount() == 0.0) {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        Intent intent = new Intent(CommonReceiptsActivity.this, PaySuccessActivity.class);
                        intent.putExtra("from", pointMallFlag);
                        intent.putExtra("pay_type", payflag);
                        intent.putExtra("amount", o.getActuallyAmount());
                        intent.putExtra("orderId", o.getId());
                        intent.putExtra("cardAmount", o.getMergeExpenseCardPaymentAmount());
                        intent.putExtra("createTime", FormatUtils.formatDateTimeSeconds(o.getCreateTime()));
                        startActivity(intent);
                        finish();

                    } else {
                        submitPayment(payflag);
                    }
                } else {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(CommonReceiptsActivity.this, "订单数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                ToastUtil.showToast(CommonReceiptsActivity.this, e.getMessage());
                // Creation errors broadcast 2 after the toast.
                sendSubmitOrderBroadcast(2);
            }
        }, requestContext);

    }

    /**
     * 获取可用 储值卡 信息
     */
    private void loadCardAssetInfo() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        apiExecutor.execute(new ServiceCallback<CustomerAssetInfoDTO>() {

            @Override
            public CustomerAssetInfoDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AssetService.class).getMyAssetInfoInStore(sellerId,
                        store.getId());
            }

            @Override
            public void onResult(CustomerAssetInfoDTO customerAssetInfoDTO) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                if (customerAssetInfoDTO != null) {
                    assetInfo = customerAssetInfoDTO;
                    // The intent's order total becomes orderAmount only here, so comparisons in
                    // selectPayMethod use 0 until this callback runs.
                    orderAmount = orderRealAmount;
                    cardTotalAmount = customerAssetInfoDTO.getExpenseCardTotalAmount() == null ? 0 : customerAssetInfoDTO.getExpenseCardTotalAmount();
                    if (cardTotalAmount > 0) {
                        SpannableString sp;
                        // A balance below the order total greys the text and uses the insufficient
                        // wording, yet the card is still preselected below so it can be combined
                        // with a channel.
                        if (cardTotalAmount < orderAmount) {
                            cardInfoTextView.setTextColor(getResources().getColor(R.color.color_999999));
                            cardInfoView.setTextColor(getResources().getColor(R.color.color_999999));
                            sp = buildHighlightedAmount(2, FormatUtils.formatTwoDecimals(cardTotalAmount));

                        } else {
                            cardInfoTextView.setTextColor(getResources().getColor(R.color.color_666666));
                            cardInfoView.setTextColor(getResources().getColor(R.color.color_666666));
                            sp = buildHighlightedAmount(1, FormatUtils.formatTwoDecimals(cardTotalAmount));
                        }
                        cardInfoView.setText(sp);
                        giftCardContainer.setEnabled(true);
                        cardSelected = true;
                        cardIcon.setImageResource(R.mipmap.icon_cashier_gou);
                        // When the balance falls short, WeChat is also checked to cover the rest;
                        // when it suffices, the online boxes keep their current state.
                        if (orderAmount > cardTotalAmount) {
                            wechatCheckBox.setChecked(true);
                            alipayCheckBox.setChecked(false);
                        }
                    } else {
                        // With no balance the card row is disabled, so onClick ignores taps on it,
                        // and WeChat becomes the default.
                        cardInfoTextView.setTextColor(getResources().getColor(R.color.color_999999));
                        cardInfoView.setTextColor(getResources().getColor(R.color.color_999999));
                        SpannableString sp = buildHighlightedAmount(2, FormatUtils.formatTwoDecimals(cardTotalAmount));
                        cardInfoView.setText(sp);
                        giftCardContainer.setEnabled(false);
                        cardSelected = false;
                        cardIcon.setImageResource(R.mipmap.icon_cart_smallquan_gray);
                        wechatCheckBox.setChecked(true);
                        alipayCheckBox.setChecked(false);
                    }
                    // Re-enables the pay button that onCreate disabled, now that the balance is
                    // known.
                    payButton.setEnabled(true);
                    payButton.setClickable(true);
                } else {
                    ToastUtil.showToast(CommonReceiptsActivity.this, "储值卡信息查询失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                ToastUtil.showToast(CommonReceiptsActivity.this, e.getMessage());
            }
        }, requestContext);
    }

    private void initWindow() {
        // From Lollipop on, the status and navigation bars are transparent, content is laid out
        // beneath them and dark status-bar icons are requested. API 19 and 20 only get a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {

            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();

            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

        }
        // The layout is set here, so onCreate must call this before any findViewById.
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_common_receipts, null);
        setContentView(rootView);
    }

    /**
     * 支付 剩余时间倒计时
     */
    public String formatCountdown(long millis) {
        // Formatting "mm:ss" in UTC turns a duration into minutes and seconds without a
        // local-offset shift; 65,000 ms gives "01:05". Minutes wrap every hour, which the
        // 30-minute window stays below.
        SimpleDateFormat time = new SimpleDateFormat("mm:ss");
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        return time.format(millis);
    }

    Timer countdownTimer = null;
    CountdownTask countdownTask = null;
    boolean countdownCancelled = false;

    public void startCountdown(long remainTime) {
        // Cleared so a new task can post. The first tick runs immediately, then one runs every
        // 1000 ms on the Timer's own thread.
        countdownCancelled = false;
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(remainTime);
        countdownTimer.schedule(countdownTask, 0, 1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_wechat:
                selectPayMethod(1);
                break;
            case R.id.container_alipay:
                selectPayMethod(2);
                break;
            case R.id.container_gift_card:
                // Taps on the card row count only while it is enabled, which loadCardAssetInfo
                // allows when a positive balance exists.
                if (giftCardContainer.isEnabled()) {
                    selectPayMethod(3);
                }
                break;
            case R.id.btn_pay:
                // 1 微信, 2 支付宝, 126 储值卡
                int payflag = -1;
                // The card sets 126, then WeChat overrides with 1 and Alipay with 2. A card
                // combined with an online channel is therefore sent as that channel's code, with
                // card use carried in the draft by createOrder; -1 means nothing is chosen.
                if (cardSelected) {
                    payflag = 126;
                }
                if (wechatCheckBox.isChecked()) {
                    payflag = 1;
                }
                if (alipayCheckBox.isChecked()) {
                    payflag = 2;
                }
                if (payflag == -1) {
                    ToastUtil.showToast(CommonReceiptsActivity.this, "请选择支付方式");
                    return;
                }
                // Without a draft the order already exists and goes straight to payment; with one,
                // it is created first.
                if (submitDTO == null) {
                    submitPayment(payflag);
                } else {
                    createOrder(payflag);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which need the inflated layout.
        initWindow();
        apiExecutor = new RequestExecutor(this);
        requestContext = new LoginErrorHandler(this);
        dataManager = SerializationUtil.getInstance();
        // Removes any order cached by an earlier WeChat payment before this screen starts.
        dataManager.deleteObject(UnifyOrderDTO.class, new LoginCallback(this));
        errorListener = new LoginCallback(this);
        // The store is read from the cache and dereferenced immediately, so it must already be
        // stored; its seller id feeds both asset queries.
        store = dataManager.loadObject(StoreDTO.class, errorListener);
        sellerId = store.getSellerId();
        // -1 when the extra is absent, which selects the success-page route in navigateToResult.
        pointMallFlag = getIntent().getIntExtra("point_mall", -1);
        titleView = (TextView) findViewById(R.id.title_origin);
        backButton = (ImageView) findViewById(R.id.tv_back_origin);
        titleView.setText("支付收银台");
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeNameView = (TextView) findViewById(R.id.store_name);
        payButton = (TextView) findViewById(R.id.btn_pay);
        amountView = (TextView) findViewById(R.id.amount);
        restTimeView = (TextView) findViewById(R.id.rest_time);
        cardInfoView = (TextView) findViewById(R.id.tv_card_info);
        cardInfoTextView = (TextView) findViewById(R.id.tv_card_infoText);
        cardPayInfoView = (TextView) findViewById(R.id.card_pay_info);
        cardBgLayout = (LinearLayout) findViewById(R.id.ll_card_bg);
        cardLine = (View) findViewById(R.id.line_card);
        alipayContainer = (LinearLayout) findViewById(R.id.container_alipay);
        wechatContainer = (LinearLayout) findViewById(R.id.container_wechat);
        giftCardContainer = (LinearLayout) findViewById(R.id.container_gift_card);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        wechatCheckBox = (CheckBox) findViewById(R.id.cb_wechat);
        cardIcon = (ImageView) findViewById(R.id.iv_card);
        wechatContainer.setOnClickListener(this);
        alipayContainer.setOnClickListener(this);
        giftCardContainer.setOnClickListener(this);
        payButton.setOnClickListener(this);

        //for app 支付状态更新
        payStatusReceiver = new PayStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_status");
        // Registered here and unregistered in onDestroy.
        registerReceiver(payStatusReceiver, filter);

        loadingHelper = new DialogHelper(this);
        // This plain loading dialog is the one every request shows and dismisses.
        loadingDialog = loadingHelper.buildPlainLoadingDialog();//加载框
        loadingHelper.createLoadingDialog("正在登录");

        dataManager = SerializationUtil.getInstance();
        LoginErrorHandler handler = new LoginErrorHandler(this);
        // Two launch modes exist: "orderId" pays a pending order and "unifyOrderSubmit" creates a
        // new one. orderId wins when both are present.
        submitDTO = (UnifyOrderSubmitDTO) getIntent().getSerializableExtra("unifyOrderSubmit");
        orderRealAmount = getIntent().getDoubleExtra("orderRealAmount", 0);
        String storeName = getIntent().getStringExtra("storeName");
        storeNameView.setText(storeName);
        long orderid = getIntent().getLongExtra("orderId", -1);
        // Optional preselection using selectPayMethod's codes; the later asset load may change the
        // checkboxes again.
        int initialPayType = getIntent().getIntExtra("payType", -1);
        if (initialPayType != -1) {
            selectPayMethod(initialPayType);
        }
        // Disabled until loadOrder or loadCardAssetInfo finishes, so payment cannot start before
        // the serial number or balance is known.
        payButton.setEnabled(false);
        payButton.setClickable(false);
        if (orderid != -1) {//待支付
            restTimeView.setVisibility(View.VISIBLE);
            loadOrder(orderid);
        } else if (submitDTO != null) {//确认提交
            restTimeView.setVisibility(View.GONE);
            // For a new order the amount comes from the intent, and no countdown is shown.
            amountView.setText(FormatUtils.buildSizedAmount(orderRealAmount, 40, 24));
            loadCardAssetInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first, so a tick already queued on the timer thread cancels itself instead of
        // posting.
        countdownCancelled = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        //for app 支付状态更新
        if (null != payStatusReceiver) {
            // Matches the registration in onCreate.
            unregisterReceiver(payStatusReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    class CountdownTask extends TimerTask {
        /**
         * Milliseconds left, decremented by 1000 on each tick on the timer thread.
         */
        long remainingMillis;

        protected CountdownTask(long remain) {
            this.remainingMillis = remain;
        }

        @Override
        public void run() {
            if (!countdownCancelled) {
                Message msg = new Message();
                msg.what = 102;
                // With 2,500 ms left, ticks post 2,500, 1,500 and 500. The value then reaches
                // -500, and every later tick posts arg1 -1 until the task is cancelled.
                if (remainingMillis >= 0) {
                    msg.arg1 = 0;
                    msg.obj = remainingMillis;
                    remainingMillis -= 1000;
                } else {
                    msg.arg1 = -1;
                }
                payHandler.sendMessage(msg);
            } else {
                // Once onDestroy sets the flag, the next run cancels the task itself.
                cancel();
            }
        }
    }

    //for app 支付状态更新,拦截微信支付回调
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Acts only when the stored marker, which submitPayment writes before a WeChat
            // payment, equals "onLine".
            String payTypename= PreferenceUtil.getInstance(CommonReceiptsActivity.this).getString(PreferenceUtil.payTypeNameKey,"");
            if (payTypename.equals("onLine")){
                // Status 1 means success and any other value except the -1 default means failure;
                // a broadcast without the extra is ignored.
                int payStatus = arg1.getIntExtra("status", -1);
                if (payStatus != -1) {
                    if (payStatus == 1) {
                        // Callers that passed "point_mall" receive result code 200. In both
                        // outcomes the screen closes without opening PaySuccessActivity.
                        if (pointMallFlag != -1) {
                            Intent intent = new Intent();
                            CommonReceiptsActivity.this.setResult(200, intent);
                        }
                        Toast.makeText(CommonReceiptsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CommonReceiptsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        }

    }
}
