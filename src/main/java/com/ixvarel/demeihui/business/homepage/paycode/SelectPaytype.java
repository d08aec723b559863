/*
 * Checkout screen that shows an order's payable amount, checks the customer's stored-value card
 * balance, and launches a WeChat or Alipay payment. onCreate reads the order from the intent, and
 * showOrderAmounts fills the amount views and starts loadExpenseCardInfo, which jumps straight to
 * the success page when the card balance covers the order. The pay button feeds createPayOrder,
 * which asks the server for channel payment data and hands it to payWithWechat or payWithAlipay.
 * Alipay results come back on a worker thread and are posted to payHandler. WeChat outcomes arrive
 * as a "pay_status" broadcast, which PayStatusReceiver only honours after createPayOrder has
 * stored the "offLine" preference.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.alipay.sdk.app.PayTask;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ChannelPayDTO;
import com.x.mymall.receipts.contract.dto.ChannelPayResultDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderServiceV2;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.AlipayResult;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台
 * */
public class SelectPaytype  extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;

    private ImageView backView;

    private SerializationUtil dataLoader;

    private RequestExecutor networkExecutor;

    private LoginErrorHandler errorHandler;

    /**
     * Loaded from the local object cache; when it is null the store name shows empty and sellerId
     * comes from the intent instead.
     */
    private StoreDTO store;

    private Dialog loadingDialog;

    /**
     * Read from a Serializable intent extra keyed by ReceiptsOrderDTO's class name; while null,
     * the pay button sends nothing and goToSuccessPage only shows a toast.
     */
    private ReceiptsOrderDTO order;

    private LoginCallback loadCallback;

    /**
     * Taken from the cached store when there is one, otherwise from the "sellerId" extra,
     * defaulting to -1 when that is absent too; sent with the asset query.
     */
    private long sellerId;

    // 合并卡支付金额
    private double mergeCardAmount;

    //  储值卡合并支付金额
    private double mergeExpenseCardAmount;

    /**
     * The order's actuallyAmount with null read as 0.0, set in showOrderAmounts.
     */
    private double actuallyAmount;

    private TextView storeNameView;
    private TextView actualAmountView, vipDescriptionView;
    private TableRow alipayRow, wechatRow, giftCardRow;
    private LinearLayout vipContainer;
    private View vipLine;
    private TextView payButton;

    private CheckBox alipayCheck, wechatCheck, vipCheck, cardCheck;
    private TextView cardPayInfoView;  // 储值卡已支付金额 还需支付金额
    private PayStatusReceiver payStatusReceiver;
    private DialogHelper loadingHelper;

    /**
     * Assigned in createPayOrder's result handler, only after the WeChat or Alipay call has been
     * made.
     */
    private int payType; // 1 微信   2 支付宝

    /**
     * Replaced by a new instance on every payWithWechat call.
     */
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();

        networkExecutor = new RequestExecutor(this);
        errorHandler = new LoginErrorHandler(this);
        dataLoader = SerializationUtil.getInstance();

        // 老数据 删除
        dataLoader.deleteObject(ReceiptsOrderDTO.class, new LoginCallback(this));

        loadCallback = new LoginCallback(this);

        store = dataLoader.loadObject(StoreDTO.class, loadCallback);
        if (store == null) {
            sellerId = getIntent().getLongExtra("sellerId", -1);
        } else {
            sellerId = store.getSellerId();
        }

        titleView = findViewById(R.id.title_origin);
        backView = findViewById(R.id.tv_back_origin);
        titleView.setText("支付收银台");
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.mipmap.arrow_left);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        loadingHelper = new DialogHelper(this);

        // One dialog shared by both network calls; each call shows it only if it is not already
        // showing and dismisses it on result or error.
        loadingDialog = loadingHelper.buildPlainLoadingDialog();
        payStatusReceiver = new PayStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_status");
        // Registered here and unregistered in onDestroy; PayStatusReceiver handles the
        // "pay_status" action.
        registerReceiver(payStatusReceiver, intentFilter);
        // Must run after initWindow has set the content view, because it looks views up in that
        // layout. It must also run before showOrderAmounts, which writes to those views.
        initViews();

        order = (ReceiptsOrderDTO) getIntent().getSerializableExtra(ReceiptsOrderDTO.class.getName());
        // Without an order extra, no amounts are shown and no balance query is made.
        if (order != null) {
            showOrderAmounts(order);
        }
    }

    // 沉浸式状态栏并加载布局
    private void initWindow() {
        int sdkInt = Build.VERSION.SDK_INT;
        // On Lollipop and later, the status and navigation bars become transparent, content is
        // laid out behind them and light status-bar styling is requested; on KitKat only a
        // translucent status bar is set.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        // setContentView happens here, so initWindow has to be called before any findViewById.
        setContentView(getLayoutInflater().inflate(R.layout.activity_select_paytype, null));
    }

    private void showOrderAmounts(ReceiptsOrderDTO order) {
        // Null amounts from the order are read as 0.0 throughout this method.
        double actualAmount = order.getActuallyAmount() != null ? order.getActuallyAmount() : 0.0;
        actuallyAmount = actualAmount;
        actualAmountView.setText(FormatUtils.buildSizedAmount(actualAmount, 40, 24));

        mergeExpenseCardAmount = order.getMergeExpenseCardPaymentAmount() != null ?
                order.getMergeExpenseCardPaymentAmount() : 0.0;
        mergeCardAmount = order.getMergeCardPaymentAmount() != null ?
                order.getMergeCardPaymentAmount() : 0.0;

        // Any positive merged amount hides and unchecks the VIP box and shows its divider; with
        // neither amount positive, the divider and the whole VIP container are hidden.
        if (mergeExpenseCardAmount > 0 || mergeCardAmount > 0) {
            vipLine.setVisibility(View.VISIBLE);
            vipCheck.setChecked(false);
            vipCheck.setVisibility(View.GONE);
            String vipDescription = "";

            if (mergeExpenseCardAmount > 0) {
                // Only the expense-card part is described. For example, card name "A" with 50
                // gives "A支付金额50.0元" because the double is appended by plain concatenation. With
                // only mergeCardAmount positive, the description stays empty.
                vipDescription += order.getUserExpenseCardName() + "支付金额" + mergeExpenseCardAmount + "元";
            }

            vipDescriptionView.setText(vipDescription);
        } else {
            vipLine.setVisibility(View.GONE);
            vipContainer.setVisibility(View.GONE);
        }
        // Called on both branches, so every shown order triggers a balance query.
        loadExpenseCardInfo(order);
    }


    // 发请求 获取储值卡信息
    private void loadExpenseCardInfo(final ReceiptsOrderDTO orderDTO) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        networkExecutor.execute(new ServiceCallback<CustomerAssetInfoDTO>()
        {
            @Override
            public CustomerAssetInfoDTO runInBackground()
            {
                AssetService assetService = ServiceFactory.getInstance().getService(AssetService.class);
                // Queries the customer's assets in this store, keyed by sellerId and the cached
                // store's id.
                CustomerAssetInfoDTO customerAssetInfoDTO = assetService.getMyAssetInfoInStore(sellerId, store.getId());
                return customerAssetInfoDTO;
            }

            @Override
            public void onResult(CustomerAssetInfoDTO customerAssetInfoDTO)
            {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (customerAssetInfoDTO != null) {
                    // Example: an order of 120 with a balance of 80 gives "储值卡已支付80.0元,还需支付" plus
                    // 40 formatted by formatTwoDecimals. An order of 60 with a balance of 80
                    // reports 0 still due and, by the check below, skips to the success page.
                    double amount = customerAssetInfoDTO.getExpenseCardTotalAmount() == null ? 0.00 : customerAssetInfoDTO.getExpenseCardTotalAmount();
                    double thisOrderPay = orderDTO.getActuallyAmount() == null ? 0.00 : orderDTO.getActuallyAmount();
                    String info;
                    if (thisOrderPay > amount) { //  订单 总金额 大于 储值卡总金额

                        info = "储值卡已支付" + amount + "元,还需支付" + FormatUtils.formatTwoDecimals(thisOrderPay - amount) + "元";
                    } else {

                        info = "储值卡已支付" + amount + "元,还需支付" + 0 + "元";
                    }

                    cardPayInfoView.setText(info);

                    // Equal amounts also count as covered, which matches the 0-due text built
                    // above.
                    if (amount >= thisOrderPay) {//          储值卡总金额 不小于 订单总金额 直接跳转到成功页面
                        goToSuccessPage();
                    }
                } else {
                    // A null result only shows a toast, leaving the card info text unchanged and
                    // the payment options usable.
                    ToastUtil.showToast(SelectPaytype.this, "储值卡信息查询失败");
                }
            }

            @Override
            public void onErrorCode(Exception ex, int code)
            {
                super.onErrorCode(ex, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // super.onErrorCode runs first; then the dialog is closed and the exception
                // message is shown as a toast.
                ToastUtil.showToast(SelectPaytype.this, ex.getMessage());
            }
        }, errorHandler);
    }


    /**
     * Binds the views and routes clicks on the pay button and the payment rows to onClick. The
     * store name falls back to an empty string when there is no cached store or it has no name.
     */
    private void initViews() {

        actualAmountView = findViewById(R.id.actualAmount);
        vipDescriptionView = findViewById(R.id.tv_vipPayDescription);
        alipayRow = findViewById(R.id.container_alipay);
        wechatRow = findViewById(R.id.container_wechat);
        vipContainer = findViewById(R.id.container_vip);
        giftCardRow = findViewById(R.id.container_gift_card);
        vipLine = findViewById(R.id.line_vip);
        storeNameView = findViewById(R.id.store_name);
        String storeName = store == null || store.getName() == null ? "" : store.getName();
        storeNameView.setText(storeName);
        payButton = findViewById(R.id.btn_pay);

        cardPayInfoView = findViewById(R.id.card_pay_info);

        payButton.setOnClickListener(this);
        vipContainer.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        alipayRow.setOnClickListener(this);
        giftCardRow.setOnClickListener(this);

        vipCheck = findViewById(R.id.cb_vip);
        alipayCheck = findViewById(R.id.cb_alipay);
        wechatCheck = findViewById(R.id.cb_wechat);
        cardCheck = findViewById(R.id.cb_card);

    }

    /**
     * Acts only when the payment-type preference holds "offLine", which createPayOrder writes just
     * before starting a WeChat payment. A status of 1 toasts success and closes the screen; any
     * other status except the -1 default toasts failure and keeps the screen open; a missing
     * status is ignored.
     */
    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String offLine = PreferenceUtil.getInstance(SelectPaytype.this).getString(PreferenceUtil.payTypeNameKey, "");
            if (offLine.equals("offLine")) {
                int status = intent.getIntExtra("status", -1);
                if (status != -1) {
                    if (status == 1) {
                        Toast.makeText(SelectPaytype.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SelectPaytype.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (payStatusReceiver != null) {
            unregisterReceiver(payStatusReceiver);
        }

    }

    @Override
    public void onClick(View v) {
        int selectedPayType;
        switch (v.getId()) {
            case R.id.btn_pay:
                wechatCheck.isChecked();
                // WeChat is the default: it is chosen unless the Alipay box is checked, so with
                // neither box checked a WeChat payment is requested.
                selectedPayType = 1;
                boolean alipay = alipayCheck.isChecked();
                if (alipay) {
                    selectedPayType = 2;
                }
                if (order != null) {
                    // The gift-card checkbox state is passed in the isVip position; nothing is
                    // sent when there is no order.
                    createPayOrder(cardCheck.isChecked(), selectedPayType, order.getId());
                }

                break;
            // The Alipay, WeChat and gift-card rows map to types 2, 1 and 3 of selectPayType.
            case R.id.container_alipay:
                selectPayType(2);
                break;
            case R.id.container_wechat:
                selectPayType(1);
                break;
            case R.id.container_gift_card:
                selectPayType(3);
                break;

        }
    }

    /**
     * Types 0 to 2 check exactly one of the VIP, WeChat and Alipay boxes. Type 3 toggles the card
     * box without touching the others. Any other value changes nothing.
     */
    private void selectPayType(int type) {
        switch (type) {
            case 0:
                vipCheck.setChecked(true);
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(false);

                break;
            case 1:
                vipCheck.setChecked(false);
                alipayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                break;
            case 2:
                vipCheck.setChecked(false);
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(true);
                break;
            case 3:
                if (!cardCheck.isChecked()) {
                    cardCheck.setChecked(true);

                } else {
                    cardCheck.setChecked(false);

                }
                break;
        }

    }

    //  创建 支付单
    private void createPayOrder(final boolean isVip, final int payType, final Long orderId) {
        final ChannelPayDTO payDTO = new ChannelPayDTO();

        // Maps the screen's type to the server's payment codes: 1 (WeChat) becomes 4 and 2
        // (Alipay) becomes 10. Any other type leaves the payment type unset.
        if (payType == 1) {
            payDTO.setPaymentType(4);
        } else if (payType == 2) {
            payDTO.setPaymentType(10);
        }

        payDTO.setReceiptsOrderId(orderId);
        payDTO.setScene(4);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Blocks a second payInApp request while one is in flight. The flag is reset in both
        // onResult and onErrorCode, so a failed request can be retried.
        if (!paying) {
            paying = true;
            networkExecutor.execute(new ServiceCallback<ChannelPayResultDTO>() {
                @Override
                public ChannelPayResultDTO runInBackground() {
                    paying = true;
                    AppReceiptsOrderServiceV2 orderServiceV2 = ServiceFactory.getInstance().getService(AppReceiptsOrderServiceV2.class);
                    return orderServiceV2.payInApp(payDTO);
                }

                @Override
                public void onResult(ChannelPayResultDTO dto) {
                    paying = false;

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (dto != null) {
                        // WeChat path: the order is saved and the "offLine" preference written
                        // before WeChat is launched. This lets PayStatusReceiver act on the later
                        // broadcast, and the next onCreate deletes the saved order.
                        if (payType == 1) {
                            if (order != null) {

                                dataLoader.saveObject(order, new LoginCallback(SelectPaytype.this));
                                PreferenceUtil.getInstance(SelectPaytype.this).put(PreferenceUtil.payTypeNameKey, "offLine");
                            } else {
                                Toast.makeText(SelectPaytype.this, "支付订单数据为空", Toast.LENGTH_SHORT).show();
                            }
                            // A missing pay JSON or sub-merchant id stops here, before WeChat is
                            // launched but after the order and preference have been stored.
                            if (FormatUtils.isEmpty(dto.getWxPayInfo()) || FormatUtils.isEmpty(dto.getSubMechtId())) {
                                ToastUtil.showToast(SelectPaytype.this, "支付信息获取失败，无法支付");
                                return;
                            }
                            payWithWechat(dto.getWxPayInfo(), dto.getSubMechtId());
                            // SelectPaytype.this is needed because the payType parameter shadows
                            // the field of the same name.
                            SelectPaytype.this.payType = 1;
                        }
                        // A WeChat result was handled above; only type 2 matches here, so other
                        // types end without further action.
                        switch (payType) {
                            case 2:
                                if (!FormatUtils.isEmpty( dto.getAlipayOrderNum()) ) {
                                    payWithAlipay(dto.getAlipayOrderNum());
                                    SelectPaytype.this.payType = 2;
                                } else {
                                    ToastUtil.showToast(SelectPaytype.this, "支付信息获取失败，无法支付");
                                }
                                return;
                        }
                    }   else {
                        Toast.makeText(SelectPaytype.this, "支付订单出错", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onErrorCode(Exception ex, int code) {
                    super.onErrorCode(ex, code);
                    paying = false;

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(SelectPaytype.this, ex.getMessage());
                }
            }, errorHandler);
        }

    }

    private boolean paying = false;
    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread building the activity, the main thread on Android. It receives the
     * Alipay results posted from payWithAlipay's worker thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // 支付宝支付回调
                    @SuppressWarnings("unchecked")
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);

                    // 获取 resultStatus 为 9000 则代表支付成功
                    alipayResult.getResult();
                    // Success goes to the success page, which itself finishes the activity. Any
                    // other status only shows a failure toast and leaves the screen open for
                    // another try.
                    if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                        goToSuccessPage();
                        Toast.makeText(SelectPaytype.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 其他状态值则为支付失败

                        Toast.makeText(SelectPaytype.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread and hands its result
     * map to payHandler as message 1001 for the UI work.
     */
    private void payWithAlipay(final String tradeNo) {
        String orderString = tradeNo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPaytype.this);
                Map<String, String> result = alipay.payV2(orderString, true);

                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWechat(String payInfo, String subMerchantId) {
        // A new API instance is created and registered on every call.
        wxApi = WXAPIFactory.createWXAPI(SelectPaytype.this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        if (FormatUtils.isEmpty(payInfo)) {
            ToastUtil.showToast(SelectPaytype.this, "微信支付数据为空");
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(payInfo);
            PayReq request = new PayReq();
            request.appId = json.getString("appId");
            request.partnerId = subMerchantId;
            // The package field holds a key=value pair, and the segment after the first "=" is the
            // prepay id; for example, "prepay_id=wx123" gives "wx123".
            request.prepayId = json.getString("package").split("=")[1];
            // The package value sent to WeChat is the fixed "Sign=WXPay" string, not the server's
            // package field.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = json.getString("nonceStr");
            request.timeStamp = json.getString("timeStamp");
            request.sign = json.getString("paySign");

            wxApi.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(SelectPaytype.this, "支付信息获取失败，无法支付");
        }
    }

    /**
     * Opens ActivityQuickPaySuccess with the order id as the long extra "id" and closes this
     * screen; with no order it only shows a toast. Reached from both the balance check and the
     * Alipay success path.
     */
    private void goToSuccessPage() {
        vipCheck.isChecked();
        wechatCheck.isChecked();
        alipayCheck.isChecked();
        if (order == null) {
            ToastUtil.showToast(SelectPaytype.this, "订单数据为空");
        } else {
            Intent intent = new Intent(SelectPaytype.this, ActivityQuickPaySuccess.class);
            intent.putExtra("id", order.getId().longValue());
            startActivity(intent);
            finish();
        }
    }
}
