/*
 * Shows the result screen after payment. It reads the order id and a source code from the starting
 * intent, fetches the order and fills in the paid amount, order time and the payment methods used.
 * The loading dialog is shown while the fetch runs and is dismissed on both success and error. The
 * back arrow always returns to MainActivity and closes this screen; the detail button does the
 * same when the source code is 18 and otherwise opens the order detail screen for this order.
 */
package com.ixvarel.demeihui.business.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.my.OrderDetail;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button detailButton;
    private TextView amountView;
    private TextView paymentTimeView;
    private TextView paymentNameView;
    private Dialog loadingDialog;
    private DialogHelper loadingHelper;

    /**
     * -1 means no order id was passed, and onCreate then skips the fetch.
     */
    private long orderId = -1;
    /**
     * Replaced in onCreate by the "from" extra, which defaults to -1 when absent; only 18 changes
     * behaviour.
     */
    private int fromSource = 0;

    /**
     * Needs loadingDialog and the text views from onCreate to exist first, which is why onCreate
     * calls it last.
     */
    private void loadOrder(long orderId) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        this.loadData(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                // Uses the orderId parameter, which shadows the field; when called from onCreate
                // both hold the same id.
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).getUnifyOrderByOrderId(orderId);
            }

            @Override
            public void onResult(UnifyOrderDTO result) {
                // Clears the base screen's loading view and the dialog before anything else, so a
                // null result still leaves a usable screen with a toast.
                hideLoadView();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (result != null) {
                    showOrder(result);
                } else {
                    ToastUtil.showToast(PaySuccessActivity.this, "返回订单数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // Switches to the no-data view, closes the dialog and shows the exception message
                // as a toast.
                showNoData();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(PaySuccessActivity.this, e.getMessage());
            }
        });
    }

    private void showOrder(UnifyOrderDTO order) {
        if (order != null) {
            // A null receivable amount shows as 0.
            SpannableString amountStr = FormatUtils.buildYuanAmount((order.getReceivableAmount() != null ? order.getReceivableAmount() : 0), 19, 28, 19);
            amountView.setText(amountStr);
            // An order time that formats to an empty string shows "--".
            paymentTimeView.setText(FormatUtils.isEmpty(FormatUtils.formatDateTimeSeconds(order.getCreateTime())) ? "--" : FormatUtils.formatDateTimeSeconds(order.getCreateTime()));
            // Builds a slash-separated list of up to three labels: one for a positive
            // mergeCardPaymentAmount, one for a positive mergeExpenseCardPaymentAmount, then one
            // for the channel of a positive paymentAmount. E.g. amounts 5, 0 and 10 with type 10
            // give the first label, "/", then the type-10 label.
            String paymentStr = "";
            if (order.getMergeCardPaymentAmount() != null && order.getMergeCardPaymentAmount() > 0) {
                paymentStr += "立减金";
            }
            if (order.getMergeExpenseCardPaymentAmount() != null && order.getMergeExpenseCardPaymentAmount() > 0) {
                if (!FormatUtils.isEmpty(paymentStr))
                    paymentStr += "/";
                paymentStr += "储值卡支付";
            }
            if (order.getPaymentAmount() != null && order.getPaymentAmount() > 0) {
                // Only payment types 4 and 10 add a label; any other type leaves the channel out
                // even when paymentAmount is above 0.
                if (order.getPaymentType() != null && order.getPaymentType() == 4) {
                    if (!FormatUtils.isEmpty(paymentStr)) {
                        paymentStr += "/";
                    }
                    paymentStr += "微信支付";
                } else if (order.getPaymentType() != null && order.getPaymentType() == 10) {
                    if (!FormatUtils.isEmpty(paymentStr)) {
                        paymentStr += "/";
                    }
                    paymentStr += "支付宝支付";
                }
            }
            paymentNameView.setText(paymentStr);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_detail) {
            // Source 18 returns to MainActivity and closes this screen; any other source opens
            // order detail and keeps this screen on the back stack, passing -1 when no order id
            // was given.
            if (fromSource == 18) {
                Intent backMainIntent = new Intent(this, MainActivity.class);
                startActivity(backMainIntent);
                finish();
            } else {
                Intent orderDetailIntent = new Intent(PaySuccessActivity.this, OrderDetail.class);
                orderDetailIntent.putExtra("orderId", orderId);
                startActivity(orderDetailIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new DialogHelper(this);
        // Created before loadOrder runs so the fetch can show it.
        loadingDialog = loadingHelper.buildLoadingDialog();
        fromSource = getIntent().getIntExtra("from", -1);
        // titleView, titleBarContainer and backButton are title-bar views inherited from
        // BaseActivity.
        titleView.setText("支付成功");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backMainIntent = new Intent(PaySuccessActivity.this, MainActivity.class);
                startActivity(backMainIntent);
                finish();
            }
        });
        detailButton = ((Button) findViewById(R.id.btn_detail));
        amountView = ((TextView) findViewById(R.id.tv_paySuccessAmount));
        paymentTimeView = ((TextView) findViewById(R.id.tv_paymentTime));
        paymentNameView = ((TextView) findViewById(R.id.tv_paymentName));

        // The button text changes only for source 18, matching the different tap action in
        // onClick.
        if (fromSource == 18) {
            detailButton.setText("完成");
        }
        detailButton.setOnClickListener(this);
        orderId = getIntent().getLongExtra("orderId", -1);
        // Fetches only with a real id; without one the screen keeps its layout values and shows a
        // toast.
        if (orderId != -1) {
            loadOrder(orderId);
        } else {
            ToastUtil.showToast(PaySuccessActivity.this, "订单数据为空");
        }

    }
}
