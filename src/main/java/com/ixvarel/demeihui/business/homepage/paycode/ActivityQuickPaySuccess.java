/*
 * Shows the result of a finished quick payment and offers a cash-out step afterwards. onCreate
 * reads the order id from the launching intent, binds the views and builds the cash-out popup,
 * then starts a chain of background queries. loadOrder fetches the order, showOrder fills in the
 * amount, time and payment-method label, and loadMarketingCashLogs looks up cash logs by the
 * order's serial number to decide whether the popup appears. Confirming the popup runs goCashOut,
 * which checks the user's bank cards and opens either the cash-out screen or the card-binding
 * screen. All three queries share one loading dialog, and the loaded order is kept in a field for
 * the later query and the detail button.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderService;
import com.x.mymall.store.contract.dto.MarketCashLogExDTO;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.cashout.BindCardActivity;
import com.ixvarel.demeihui.business.cashout.CashOutActivity;
import com.ixvarel.demeihui.business.offconsume.ActivityNewTradeDetail;

import java.util.List;

//付款成功界面
public class ActivityQuickPaySuccess extends BaseActivity {
    private Context context;
    private TextView tvPaySuccessAmount;
    private TextView tvPaymentTime;
    private TextView tvPaymentName;
    private Button btnDetail;
    /**
     * Read from the "id" intent extra, with -1 when the extra is absent; it is passed to the order
     * service unchecked.
     */
    private long orderId;
    /**
     * Set only when loadOrder gets a non-null result; until then it is null, which is what the
     * detail button would pass if tapped early.
     */
    private ReceiptsOrderDTO order;
    private DialogHelper loadingHelper;
    /**
     * One dialog instance is shown and dismissed by all three queries, so the order query and the
     * cash-log query hand it off to each other.
     */
    private Dialog loadingDialog;
    /**
     * Counts delayed retries of the cash-log query; it is never reset, so each activity instance
     * retries at most once.
     */
    private int retryCount = 0;
    /**
     * Pending retries posted here are dropped in onDestroy.
     */
    private Handler retryHandler = new Handler();
    private PaySuccessPopup cashOutPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_pay_success;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ActivityQuickPaySuccess.this;
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.arrow_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always opens MainActivity and closes this screen, rather than returning to
                // whatever screen launched it.
                startActivity(new Intent(ActivityQuickPaySuccess.this, MainActivity.class));
                finish();
            }
        });
        titleView.setText("付款成功");
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        titleBarContainer.setBackground(getResources().getDrawable(R.drawable.bg_gradient_green_nocorner));
        orderId = getIntent().getLongExtra("id", -1);
        loadingHelper = new DialogHelper(ActivityQuickPaySuccess.this);
        loadingDialog = loadingHelper.buildLoadingDialog();
        // Views must be bound before loadOrder, because showOrder writes into them when the
        // order arrives.
        bindViews();

        //提现对话框
        cashOutPopup = new PaySuccessPopup(context);
        cashOutPopup.setOnCashOutListener(new PaySuccessPopup.OnCashOutListener() {
            @Override
            public void onConfirm() {
                goCashOut();
            }
        });

        // Started last, so the popup and its listener already exist by the time the query chain
        // might show it.
        loadOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending one-second retry so loadMarketingCashLogs is not run after the activity
        // is destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadOrder() {
        // Without a network the method returns before any dialog or query, and nothing retries, so
        // the views stay empty.
        if (!NetworkUtils.isNetworkAvailable(ActivityQuickPaySuccess.this)) {
            ToastUtil.showToast(ActivityQuickPaySuccess.this, "网络不给力");
            return;
        }
        if (loadingDialog != null || !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // runInBackground performs the service call; onResult or onErrorCode then react to its
        // outcome.
        loadData(new ServiceCallback<ReceiptsOrderDTO>() {
            @Override
            public ReceiptsOrderDTO runInBackground() {
                //查询订单详情
                AppReceiptsOrderService orderService = ServiceFactory.getInstance().getService(AppReceiptsOrderService.class);
                return orderService.getReceiptsOrderById(orderId);
            }

            @Override
            public void onResult(ReceiptsOrderDTO loadedOrder) {
                // On success the loading dialog stays up, because loadMarketingCashLogs runs next and
                // dismisses it when its own query ends.
                if (loadedOrder != null) {
                    order = loadedOrder;
                    showOrder(order);
                } else {
                    if (loadingDialog != null || loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null || loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Shows the exception's own message to the user.
                ToastUtil.showToast(ActivityQuickPaySuccess.this, e.getMessage());
            }
        });
    }

    private void showOrder(ReceiptsOrderDTO order) {
        if (order != null) {
            // A missing receivable amount is shown as 0.0 rather than left blank.
            Double amount = null;
            if (order.getReceivableAmount() != null) {
                amount = order.getReceivableAmount();
            }else{
                amount = 0.0;
            }
            tvPaySuccessAmount.setText(FormatUtils.buildYuanAmount(amount, 19, 28, 19));
            // "--" is shown when the formatted finish time comes back empty.
            tvPaymentTime.setText(FormatUtils.isEmpty(FormatUtils.formatDateTimeSeconds(order.getFinishedTime())) ? "--" : FormatUtils.formatDateTimeSeconds(order.getFinishedTime()));
            // The label joins the parts that apply, in a fixed order, with "/". Example: card
            // amount 5, expense-card amount 0, payment amount 20 with payment type 4 gives
            // "立减金/微信支付". A payment amount with any type other than 4 or 10 adds nothing, and an
            // order with no matching part leaves the label empty.
            String payType = "";
            if (order.getMergeCardPaymentAmount() != null && order.getMergeCardPaymentAmount() > 0) {
                payType = payType + "立减金";
            }
            if (order.getMergeExpenseCardPaymentAmount() != null && order.getMergeExpenseCardPaymentAmount() > 0) {
                if (!FormatUtils.isEmpty(payType)){
                    payType = payType+"/";
                }
                payType = payType + "储值卡支付";
            }
            if (order.getPaymentAmount() != null && order.getPaymentAmount() > 0) {
                if (order.getPaymentType()!=null&&order.getPaymentType() == (byte) 4) {
                    if (!FormatUtils.isEmpty(payType)){
                        payType = payType+"/";
                    }
                    payType = payType + "微信支付";
                } else if (order.getPaymentType()!=null&&order.getPaymentType() == (byte) 10) {
                    if (!FormatUtils.isEmpty(payType)){
                        payType = payType+"/";
                    }
                    payType = payType + "支付宝支付";
                }
            }
            tvPaymentName.setText(payType);
            //set popup
            loadMarketingCashLogs();
        } else {
            // A null order shows an error toast and closes the screen; loadOrder itself only calls
            // this method with a non-null order.
            Toast.makeText(ActivityQuickPaySuccess.this, "程序出错了", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadMarketingCashLogs() {
        if (loadingDialog != null || !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<MarketCashLogExDTO>>() {
            @Override
            public List<MarketCashLogExDTO> runInBackground() {
                AppMarketingCashService marketingCashService = ServiceFactory.getInstance().getService(AppMarketingCashService.class);
                // Depends on order having been set by loadOrder, since the lookup key is the
                // order's serial number.
                return marketingCashService.getMarketingCashLogList(order.getSerialNumber());
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null || loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ActivityQuickPaySuccess.this, e.getMessage());
            }

            @Override
            public void onResult(List<MarketCashLogExDTO> cashLogs) {
                // This is where the dialog opened by loadOrder is finally dismissed on the success
                // path.
                if (loadingDialog != null || loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (cashLogs != null && cashLogs.size() > 0) {
                    // The popup is shown first and then given its data; the logs are not shown
                    // anywhere else on this screen.
                    new XPopup.Builder(context).asCustom(cashOutPopup).show();
                    //set popup data
                    cashOutPopup.setData(cashLogs);
                } else {
                    // Example: the first query returns an empty list, so retryCount goes from 0 to
                    // 1 and a retry is posted for 1000 ms later. If the retry is also empty, the
                    // condition fails and the popup never appears. A null list is handled the same
                    // way as an empty one.
                    if (retryCount < 1) {//如果没有数据，延迟1秒再重试一次
                        retryCount++;
                        // The Handler binds to the Looper of the thread that created this
                        // activity, so the retry runs on that thread.
                        retryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMarketingCashLogs();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    private void goCashOut() {
        //检测银行卡信息
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<CustomerBankInfoDTO>>() {

            @Override
            public List<CustomerBankInfoDTO> runInBackground() {
                AppCustomerCapitalService appCustomerCapitalService = ServiceFactory.getInstance().getService(AppCustomerCapitalService.class);
                return appCustomerCapitalService.selectCustomerBankInfoList();
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Errors keep the user on this screen, with the exception message shown as a
                // toast.
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onResult(List<CustomerBankInfoDTO> bankCardList) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A non-empty card list leads to the cash-out screen; a null or empty list leads
                // to card binding. Neither intent carries extras.
                if (bankCardList != null && bankCardList.size() > 0) {
                    //进入打款界面
                    Intent intent = new Intent(context, CashOutActivity.class);
                    startActivity(intent);
                } else {
                    //进入绑卡界面
                    Intent intent = new Intent(context, BindCardActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void bindViews() {
        tvPaySuccessAmount = findViewById(R.id.tv_paySuccessAmount);
        tvPaymentTime = findViewById(R.id.tv_paymentTime);
        tvPaymentName = findViewById(R.id.tv_paymentName);
        // The detail button reads the order field when tapped, not when bound, so it passes
        // whatever order has loaded by then.
        btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityQuickPaySuccess.this, ActivityNewTradeDetail.class);
                // The whole order object is passed under the DTO's class name as the key; the
                // detail screen has to read it with that same key.
                intent.putExtra(ReceiptsOrderDTO.class.getName(), order);
                startActivity(intent);
            }
        });
    }
}
