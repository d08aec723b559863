/*
 * Runs the checkout screen for an order passed in the intent's "data" bundle: the user picks
 * WeChat or Alipay, and the pay button asks MallOrderService, through RequestExecutor, for launch
 * data that is then handed to the WeChat SDK or Alipay's PayTask. The "from" extra selects the
 * flow: 11 goes through pay(), and 13 goes through dispatchPay()/payOrder() after a
 * stored-value-card balance query at startup. The paying flag and loadingDialog are shared by
 * every request; each onResult/onErrorCode dismisses the dialog and clears paying. Alipay results
 * come back through alipayHandler. WeChat results arrive as a "pay_status" broadcast that
 * PayStatusReceiver accepts only if a preference tag was written just before launch.
 */
package com.ixvarel.demeihui.business.giftcard;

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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.alipay.sdk.app.PayTask;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.dto.MallPaymentDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.AlipayResult;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.business.coupon.CouponPaySuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayTypeCard extends AppCompatActivity implements View.OnClickListener{
    /**
     * Marks Alipay result messages posted from the payment thread to alipayHandler; any other what
     * value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private String storeId;
    private long sellerId;
    private LoginCallback loginCallback;
    private DialogHelper loadingDialogHelper;
    private Dialog loadingDialog ;  //等待圈对话框实例
    private PayStatusReceiver payStatusReceiver;
    private RequestExecutor requestExecutor;
    private LoginErrorHandler errorHandler;
    private ImageView backButton;
    private TextView titleView;
    private TableRow alipayContainer, wechatContainer;
    /**
     * Blocks double submission: onClick sets it before starting a request, and the onResult and
     * onErrorCode of pay, payOrder and createCardOrder clear it.
     */
    private boolean paying = false;
    private MallOrderDTO order;
    private MallOrderGoodsDTO orderGoods;
    private StoreDTO store;
    private CheckBox alipayCheckBox, wechatCheckBox;
    private TextView payButton;
    private TextView actualAmountView,storeNameView;
    private SerializationUtil dataRepository;
    private int fromType;
    /**
     * The channel whose SDK was last launched (3 WeChat, 10 Alipay); written only after a payment
     * DTO arrives and before returning.
     */
    private int payType;
    private double totalAmount;
    /**
     * Set by checkCardBalance from the asset query and read by dispatchPay; it stays 0.0 until
     * that query returns a non-null card total.
     */
    private double cardBalance = 0.0;  //储值卡余额
    private double payAmount;
    private double expenseCardAmount;

    /**
     * A Handler built without a Looper binds to the creating thread's looper, which is the main
     * thread for an activity field, so toasts and finish() run safely here.
     */
    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goToPaySuccess();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(SelectPayTypeCard.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // goToPaySuccess already finishes for from 11 and 13; this finish also
                        // closes the screen when order is null or "from" has another value.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(SelectPayTypeCard.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Kept as a field so the anonymous background callback can read the value that pay() refreshes
     * on each call.
     */
    String deviceId = "";
    /**
     * Flow for from==11: stamps the chosen channel onto the shared order and asks the server for
     * payment data with payForMallOrder, passing the device id.
     */
    private void pay(final int payType, final Long id) {
        deviceId = NetworkUtils.getDeviceId(SelectPayTypeCard.this);
        order.setOrderPayType(payType);
        // runInBackground performs the network call, and its return value is delivered to
        // onResult; onErrorCode receives the exception instead.
        requestExecutor.execute(new ServiceCallback<MallPaymentDTO>() {
            @Override
            public MallPaymentDTO runInBackground() {
                MallOrderService orderService = ServiceFactory.getInstance().getService(MallOrderService.class);
                return  orderService.payForMallOrder(order, deviceId);
            }
            @Override
            public void onResult(MallPaymentDTO paymentDTO) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                paying = false;
                if(paymentDTO!=null){
                    // Before WeChat opens, the order is saved and the tag "giftcard" is written so
                    // that PayStatusReceiver accepts the later "pay_status" broadcast.
                    if(payType==3){ //微信
                        if(order!=null){
                            dataRepository.saveObject(order,new LoginCallback(SelectPayTypeCard.this));
                            PreferenceUtil.getInstance(SelectPayTypeCard.this).put(PreferenceUtil.payTypeNameKey, "giftcard");
                        }else{
                            Toast.makeText(SelectPayTypeCard.this, "支付订单数据为空", Toast.LENGTH_SHORT).show();
                        }
                        // No emptiness check happens here; payByWechat itself shows a toast when
                        // payData is empty and sends nothing.
                        payByWechat(paymentDTO.getPay_info(),paymentDTO.getSubMchId());
                        SelectPayTypeCard.this.payType=3;
                    }
                    // This is a separate if, but payType holds a single value, so at most one SDK
                    // is launched per result.
                    if(payType==10){ //支付宝
                        payByAlipay(paymentDTO.getOrderInfo());
                        SelectPayTypeCard.this.payType=10;
                    }
                }else{
                    Toast.makeText(SelectPayTypeCard.this, "支付订单出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e,code);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                paying = false;
                ToastUtil.showToast(SelectPayTypeCard.this,e.getMessage());
            }
        },errorHandler);
    }
    
    /**
     * Loads the user's assets in this store for the from==13 flow; storeId must be a numeric
     * string because Long.valueOf parses it.
     */
    private void checkCardBalance(final MallOrderDTO order){

        // 先请求网络，查询该用户在店铺的资产信息
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        requestExecutor.execute(new ServiceCallback<CustomerAssetInfoDTO>() {

            @Override
            public CustomerAssetInfoDTO runInBackground() {
                // 即获取的我的资产信息
                return ServiceFactory.getInstance().getService(AssetService.class)
                        .getMyAssetInfoInStore(sellerId, Long.valueOf(storeId));
            }

            @Override
            public void onResult(CustomerAssetInfoDTO customerAssetInfoDTO) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(customerAssetInfoDTO!=null){
                    // 储值卡  Expense Card
                    if(customerAssetInfoDTO.getExpenseCardTotalAmount() != null  ){
                        // dispatchPay compares this value with the order total. With a balance of
                        // 50.0 and a total of 80.0, card payment is refused; with a balance of
                        // 80.0, the check 80 > 80 is false, so it proceeds.
                        cardBalance = customerAssetInfoDTO.getExpenseCardTotalAmount();
                        String s;
                        // The comparison is strictly greater-than, so a balance exactly equal to
                        // the total takes the second, "insufficient" label.
                        if(customerAssetInfoDTO.getExpenseCardTotalAmount() > order.getTotalAmount()){
                            s = customerAssetInfoDTO.getExpenseCardTotalAmount()+"";
                            s= "(储值卡余额:"+s+"元)";
                        }else {
                            s = customerAssetInfoDTO.getExpenseCardTotalAmount() + "";
                            s = "(余额不足，剩余" + s + "元)";
                        }

                    }
                    // 现金券 等暂时不做处理

                } else {
                    // A null DTO leaves cardBalance at its previous value, which is 0.0 on first
                    // load.
                    ToastUtil.showToast(SelectPayTypeCard.this, "储值卡信息查询失败");
                }
            }
            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(SelectPayTypeCard.this, e.getMessage());
            }
        }, errorHandler);
    }
    // 支付宝支付
    private void payByAlipay(final String payInfo){
        /**
         * orderInfo的获取必须来自服务端；
         */
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayTypeCard.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // instead of the main thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back to the main thread through alipayHandler, because views
                // and toasts must not be touched from payThread.
                alipayHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    IWXAPI wxApi;
    /**
     * Builds a PayReq from the server JSON fields appId, package, nonceStr, timeStamp and paySign;
     * partnerId comes from subMchId instead of the JSON.
     */
    private void payByWechat(String payData,String subMchId) {
        wxApi = WXAPIFactory.createWXAPI(SelectPayTypeCard.this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");   //微信APP_ID
        if (FormatUtils.isEmpty(payData)) {
            ToastUtil.showToast(this, "微信支付数据为空");
        } else {
            try {
                JSONObject json = new JSONObject(payData);
                PayReq req = new PayReq();
                req.appId = json.getString("appId");
                req.partnerId = subMchId;
                // Keeps the text after the first "=" in a key=value string, so "k=abc" gives
                // "abc". If the string has no "=", index 1 throws ArrayIndexOutOfBoundsException,
                // which the JSONException catch does not handle.
                req.prepayId = json.getString("package").split("=")[1];
                // A fixed package value that the WeChat SDK expects for app payments, in place of
                // the server's package field.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = json.getString("nonceStr");
                req.timeStamp = json.getString("timeStamp");
                req.sign = json.getString("paySign");
                wxApi.sendReq(req);
            } catch (JSONException e) {
                // A missing JSON key ends here: the stack trace is printed, no request is sent and
                // no message is shown, while paying was already cleared by the caller.
                e.printStackTrace();
            }
        }

    }
    /**
     * Stored-value-card flow (payType 5): creates an order from the single goods item, linked to
     * the current order's id, and treats the returned status 100 as paid.
     */
    private void createCardOrder(final int type){
        final List goodsList = new ArrayList();
        // If orderGoods is null, a toast is shown and the request still runs with an empty goods
        // list.
        if(orderGoods==null){
            ToastUtil.showToast(this, "储值卡订单创建失败");
        }else{
            goodsList.add(orderGoods);
        }
        requestExecutor.execute(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                MallOrderService orderService = ServiceFactory.getInstance().getService(MallOrderService.class);
                return orderService.createMallOrderForApp(goodsList,type,Long.valueOf(storeId),order.getId());
            }
            @Override
            public void onResult(MallOrderDTO orderDTO) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                paying = false;
                if(orderDTO!=null ){
                    if(orderDTO.getStatus().intValue()==100){ //订单已支付
                        // Saves the original order field, not the returned orderDTO, and the
                        // success screen gets the original order's id.
                        dataRepository.saveObject(order,new LoginCallback(SelectPayTypeCard.this));
                        ToastUtil.showToast(SelectPayTypeCard.this, "支付成功！");
                        Intent intent = new Intent(SelectPayTypeCard.this,CouponPaySuccess.class);
                        intent.putExtra("id",order.getId().longValue());
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtil.showToast(SelectPayTypeCard.this, "支付失败！");
                    }
                }
            }
            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                paying = false;
                ToastUtil.showToast(SelectPayTypeCard.this,e.getMessage());
            }
        }, errorHandler);
    }
    /**
     * 显示 实付  重要的界面常用显示，改大
     *
     * @param order
     */
    private void showAmount(MallOrderDTO order) {
        // A null total counts as 0.00, so the large amount text then shows zero.
        totalAmount = order.getTotalAmount()!=null?order.getTotalAmount().doubleValue():0.00;
        actualAmountView.setText(FormatUtils.buildSizedAmount(Double.valueOf(totalAmount), 40, 24));
        String detail = "";
        if(payAmount>0 || expenseCardAmount>0){
            if(payAmount>0){
                detail = detail + order.getExpenseCardPayCardName()+"支付金额" + payAmount + "元";

            }
        }

        // Only the from==13 flow needs the card balance, and it is fetched once, here, at startup.
        if(fromType==13){
            checkCardBalance(order);
        }

    }

    /**
     * Flow for from==13 with WeChat or Alipay: requests launch data by order number and checks it
     * before any SDK is opened.
     */
    private void payOrder(final int payType){
        requestExecutor.execute(new ServiceCallback<MallPaymentDTO>() {
            @Override
            public MallPaymentDTO runInBackground() {
                MallOrderService orderService = ServiceFactory.getInstance().getService(MallOrderService.class);
                return  orderService.payMallOrderForApp(order.getOrderNo(),payType);
            }
            @Override
            public void onResult(MallPaymentDTO paymentDTO) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                paying = false;
                if(paymentDTO!=null){
                    if(payType==3){ //微信
                        if(order!=null){
                            dataRepository.saveObject(order,new LoginCallback(SelectPayTypeCard.this));
                            // The "coupon" tag lets PayStatusReceiver accept this payment's
                            // broadcast, just as "giftcard" does for the from==11 flow.
                            PreferenceUtil.getInstance(SelectPayTypeCard.this).put(PreferenceUtil.payTypeNameKey, "coupon");
                        }else{
                            Toast.makeText(SelectPayTypeCard.this, "支付订单数据为空", Toast.LENGTH_SHORT).show();
                        }
                        // If either value is empty, the method returns before WeChat opens, so the
                        // payType field keeps its earlier value.
                        if(FormatUtils.isEmpty(paymentDTO.getPay_info()) || FormatUtils.isEmpty(paymentDTO.getSubMchId())){
                            ToastUtil.showToast(SelectPayTypeCard.this,"支付信息获取失败，无法支付");
                            return;
                        }
                        payByWechat(paymentDTO.getPay_info(),paymentDTO.getSubMchId());
                        SelectPayTypeCard.this.payType=3;
                    }
                    if(payType==10){ //支付宝
                        if(!FormatUtils.isEmpty(paymentDTO.getOrderInfo())){
                            payByAlipay(paymentDTO.getOrderInfo());
                            SelectPayTypeCard.this.payType=10;
                        }else{
                            ToastUtil.showToast(SelectPayTypeCard.this,"支付信息获取失败，无法支付");
                        }

                    }
                }else{
                    // A null DTO is reported here, while exceptions reach onErrorCode, which shows
                    // the exception message.
                    Toast.makeText(SelectPayTypeCard.this, "支付订单出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e,code);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                paying = false;
                ToastUtil.showToast(SelectPayTypeCard.this,e.getMessage());
            }
        },errorHandler);
    }

    private void dispatchPay(int payType) {


        if (payType == 3 || payType == 10) {
            // 因为涉及到微信支付和支付宝支付，一律走这个
            payOrder(payType);

        }
        else if(payType==5){
            // 储值卡支付
            if(order.getTotalAmount()>cardBalance){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Card payment goes ahead only when the total is less than or equal to
                // cardBalance, for example 80.0 with a balance of 80.0.
                ToastUtil.showToast(SelectPayTypeCard.this,"卡余额不足");
            }else{
                createCardOrder(payType);
            }
        }
    }

    /**
     * Channel 1 is WeChat and 2 is Alipay; each case sets one box and clears the other so at most
     * one is checked, and other values change nothing.
     */
    private void selectPayChannel(int channel) {
        switch (channel) {
            case 1: //微信支付
                wechatCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                break;
            case 2: //支付宝
                alipayCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                break;
        }
    }
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= 21) { // 21表示5.0
            Window window = getWindow();
            // Clears the translucent flags and lets content draw under transparent system bars;
            // the light-status-bar flag asks for dark status icons.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
// Be sure to ask the system to measure every pixel on the screen
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) { // 19表示4.4
// Translucent status bar
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            // On API 19–20 the translucent status flag is ORed into the existing flags, keeping
            // any flags already set.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // The layout is set here, so findViewById calls in onCreate and bindViews only work after
        // initWindow has run.
        setContentView(getLayoutInflater().inflate(
                R.layout.activity_select_pay_type_card, null));


    }

    private void bindViews() {
        actualAmountView = (TextView) findViewById(R.id.actualAmount);
        alipayContainer = (TableRow) findViewById(R.id.container_alipay);
        wechatContainer = (TableRow) findViewById(R.id.container_wechat);
        storeNameView = (TextView)findViewById(R.id.store_name);
        // store is loaded in onCreate before bindViews runs; a null store or a null name leaves
        // the label empty.
        storeNameView.setText(store==null||store.getName()==null?"":store.getName());
        if(fromType==11){
        }else if(fromType==13){
        }
        payButton = (TextView)findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        wechatContainer.setOnClickListener(this);
        alipayContainer.setOnClickListener(this);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        wechatCheckBox = (CheckBox) findViewById(R.id.cb_wechat);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.container_wechat: //微信支付
                selectPayChannel(1);
                break;
            case R.id.container_alipay: //支付宝
                selectPayChannel(2);
                break;
            case R.id.btn_pay:
                if(loadingDialog != null && !loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                if(paying) return;

                // Defaults to WeChat (3) when no box is checked. If both were checked, Alipay (10)
                // would win because it is tested last.
                int payType = 3;
                if (wechatCheckBox.isChecked()) { //微信支付:3
                    payType = 3;
                }
                if (alipayCheckBox.isChecked()) { //支付宝:10
                    payType = 10;
                }
                if(order!=null){
                    // paying is set before the request starts, so a second tap returns at the
                    // guard above until a callback clears it.
                    if(fromType==11) {
                        paying = true;
                        pay(payType,order.getId());
                    }else if(fromType==13){
                        paying = true;
                        dispatchPay(payType);
                    }
                }
                // Covers a null order or a "from" value other than 11 or 13: nothing started, so
                // the dialog is dismissed.
                if(!paying && loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }
    /**
     * Reached from alipayHandler on success; each branch opens its success screen and then closes
     * this one.
     */
    private void goToPaySuccess(){
        if(order==null){
            ToastUtil.showToast(SelectPayTypeCard.this, "订单数据为空");
            return;
        }
        if(fromType==11){ //卡支付成功
            Intent intent = new Intent(SelectPayTypeCard.this,CardPaySuccess.class);
            intent.putExtra("id",order.getId().longValue());
            // Only the from==11 success screen receives sellerId.
            intent.putExtra("sellerId",sellerId);
            startActivity(intent);
            finish();
        }else if(fromType==13){  //优惠券支付成功
            Intent intent = new Intent(SelectPayTypeCard.this,CouponPaySuccess.class);
            intent.putExtra("id",order.getId().longValue());
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // The executor and error handler must exist before bindViews or showAmount can trigger any
        // request.
        requestExecutor = new RequestExecutor(this);
        errorHandler = new LoginErrorHandler(this);
        loginCallback = new LoginCallback(this);
        dataRepository = SerializationUtil.getInstance();
        // Clears any stored MallOrderDTO when the screen opens; pay, payOrder and createCardOrder
        // save the order again on their success paths.
        dataRepository.deleteObject(MallOrderDTO.class, new LoginCallback(SelectPayTypeCard.this));
        storeId = getIntent().getStringExtra("storeId");
        store = dataRepository.loadObject(StoreDTO.class, loginCallback);
        // Uses the seller id from the stored StoreDTO when one exists, otherwise the "sellerId"
        // extra, defaulting to -1.
        sellerId = store!=null?store.getSellerId():getIntent().getLongExtra("sellerId",-1);
        fromType = getIntent().getIntExtra("from",0); //fromType==13 表示优惠券发起的支付
        // findViewById works here because initWindow has already inflated the layout.
        titleView = (TextView) findViewById(R.id.title_origin);
        backButton = (ImageView) findViewById(R.id.tv_back_origin);
        titleView.setText("支付收银台");
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingDialogHelper = new DialogHelper(SelectPayTypeCard.this);
        loadingDialog = loadingDialogHelper.buildPlainLoadingDialog();
        // 注册广播
        payStatusReceiver = new PayStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_status");
        // Listens for "pay_status" broadcasts, which report the WeChat result; onDestroy
        // unregisters the receiver.
        registerReceiver(payStatusReceiver, filter);
        bindViews();
        // The "data" bundle must be present, because getBundleExtra returns null without it and
        // the next line would then throw.
        Bundle bundle = getIntent().getBundleExtra("data");
        // Both objects are stored under their classes' simple names as keys.
        orderGoods = (MallOrderGoodsDTO) bundle.getSerializable(MallOrderGoodsDTO.class.getSimpleName());
        order = (MallOrderDTO) bundle.getSerializable(MallOrderDTO.class.getSimpleName());
        if(order!=null){
            showAmount(order);
        }
    }
    /**
     * 支付结果广播接收者  在onCreate方法中注册方法
     *
     */
    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The tag is read back from preferences; an empty default or any other tag makes the
            // broadcast be ignored.
            String type = PreferenceUtil.getInstance(SelectPayTypeCard.this).getString(PreferenceUtil.payTypeNameKey, "");
            if(type.equals("giftcard") || type.equals("coupon")) {
                // Status 1 shows success and closes the screen; a missing status (-1) is ignored;
                // any other value shows failure and keeps the screen open.
                int status = intent.getIntExtra("status", -1);
                if (status != -1) {
                    if (status == 1) {
                        Toast.makeText(SelectPayTypeCard.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SelectPayTypeCard.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate has to be unregistered here so that it stops
        // receiving broadcasts once the activity is gone.
        if (payStatusReceiver != null) {
            unregisterReceiver(payStatusReceiver);
        }
    }

}
