/*
 * Confirmation screen shown after a payment. It reads an order id from the "id" extra, fetches
 * that order through MallOrderService, and shows the order's store name and total amount. The
 * total is drawn in two text views: a whole part ending in a dot, and the digits after it. The
 * back arrow and the confirm button both open MainActivity and finish this screen.
 */
package com.ixvarel.demeihui.business.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;

public class CouponPaySuccess extends BaseActivity {
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    private TextView confirmButton;
    private TextView amountIntView;
    private TextView amountDecimalView;
    private TextView storeNameView;
    /**
     * Defaults to -1 when the launching Intent has no "id" extra; that value is still sent to
     * getMallOrderInfoById.
     */
    private long orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_pay_success;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CouponPaySuccess.this, MainActivity.class));
                CouponPaySuccess.this.finish();
            }
        });
        titleView.setText("付款成功");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(Color.parseColor("#F8F4F2"));
        orderId = getIntent().getLongExtra("id", -1);

        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();
        initViews();
    }

    private void initViews(){
        amountIntView = findViewById(R.id.tv_pay_amount_int);
        amountDecimalView = findViewById(R.id.tv_pay_amount_decimal);
        storeNameView = findViewById(R.id.tv_store_name);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CouponPaySuccess.this, MainActivity.class));
                CouponPaySuccess.this.finish();
            }
        });
        loadOrderInfo();
    }

    private void loadOrderInfo(){
        // With no network the method returns before showing the dialog or sending a request, so
        // the amount and store views keep their layout defaults.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(this, "网络不给力");
            return;
        }
        if (loadingDialog != null || !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(MallOrderService.class)
                        .getMallOrderInfoById(orderId);
            }
            @Override
            public void onResult(MallOrderDTO dto) {
                if (loadingDialog != null || loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null order leaves the views untouched and only shows a toast.
                if (dto != null) {
                    String name = "";
                    // A missing store or store name shows an empty string instead of the layout's
                    // text.
                    if (dto.getStoreDTO() != null && dto.getStoreDTO().getName() != null){
                        name = dto.getStoreDTO().getName();
                    }
                    storeNameView.setText(name);
                    if (dto.getTotalAmount() != null) {
                        // The split relies on the amount's toString. Example: "12.5" shows "12."
                        // and "5"; "12" has no dot and shows "12." and "00"; a null amount shows
                        // "0." and "0". The whole part comes from intValue() and the fraction from
                        // the text after the first dot, so the fraction is not padded to two
                        // digits.
                        if (dto.getTotalAmount().toString().contains(".")) {
                            amountIntView.setText(dto.getTotalAmount().intValue() + ".");
                            String amountDecimal = dto.getTotalAmount().toString().substring(dto.getTotalAmount().toString().indexOf(".") + 1);
                            amountDecimalView.setText(amountDecimal);
                        } else {
                            amountIntView.setText(dto.getTotalAmount().intValue() + ".");
                            amountDecimalView.setText("00");
                        }
                    } else {
                        amountIntView.setText("0.");
                        amountDecimalView.setText("0");
                    }
                } else {
                    ToastUtil.showToast(CouponPaySuccess.this, "订单信息获取失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null || loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CouponPaySuccess.this, e.getMessage());
            }
        });
    }

    /**
     * Passes every key to the inherited handler; the jump to MainActivity is wired only to the
     * back arrow and the confirm button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
    }
}
