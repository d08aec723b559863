/*
 * Binds a bank card. The user enters a holder name and a card number, and submitBindCard checks
 * them locally before calling the capital service's createBankInfo in a background task behind a
 * loading dialog. On success a confirm dialog leads to CashOutActivity and closes this screen; on
 * failure the error message is toasted. onCreate must build the dialog helper and loading dialog
 * before any click arrives, because submitting uses them.
 */
package com.ixvarel.demeihui.business.cashout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class BindCardActivity extends BaseActivity {

    private TextView moreBankButton;
    private TextView confirmButton;
    private EditText nameInput;
    private EditText numberInput;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    private void bindViews() {
        moreBankButton = (TextView) findViewById(R.id.tv_moreBank);
        confirmButton = (TextView) findViewById(R.id.btn_bindConfirm);
        // This activity is the click listener for both buttons, and onClick routes each click by
        // view id.
        moreBankButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        nameInput = (EditText) findViewById(R.id.et_bindCardName);
        numberInput = (EditText) findViewById(R.id.et_bindCardNumber);

    }

    /**
     * 绑卡弹窗
     */
    private void showBindSuccessDialog() {
        // Pressing confirm opens the cash-out screen and finishes this one, so going back does not
        // return to the filled-in bind form.
        dialogHelper.showBindConfirmDialog(new DialogHelper.BindConfirmListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                startActivity(new Intent(BindCardActivity.this, CashOutActivity.class));
                finish();
            }
        });
    }

    /**
     * 点击确认绑卡
     */
    private void submitBindCard() {
        // The values are captured as final so the background task sends the text as it was at
        // submit time.
        final String name = nameInput.getText().toString();
        final String number = numberInput.getText().toString();
        // The name is checked before the card number, so only the first failing field is reported;
        // either failure returns before any dialog or service call.
        if (FormatUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "姓名不能为空");
            return;
        } else if (!FormatUtils.isValidCardNumber(number)) {
            ToastUtil.showToast(this, "请输入正确的银行卡号");
            return;
        }

        // Shown before the request starts and dismissed in both onResult and onErrorCode.
        loadingDialog.show();
        loadData(new ServiceCallback<Void>() {

            @Override
            public Void runInBackground() {
                AppCustomerCapitalService service = ServiceFactory
                        .getInstance()
                        .getService(AppCustomerCapitalService.class);
                // Any return value is discarded; success is signalled only by onResult being
                // reached.
                service.createBankInfo(name, number);
                return null;
            }

            @Override
            public void onErrorCode(Exception e, int serviceCode) {
                super.onErrorCode(e, serviceCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.showToast(BindCardActivity.this, e.getMessage());
            }

            @Override
            public void onResult(Void result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showBindSuccessDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_moreBank:
                // tv_moreBank only opens the SupportCardList screen and submits nothing.
                startActivity(new Intent(BindCardActivity.this, SupportCardList.class));
                break;
            case R.id.btn_bindConfirm:
                submitBindCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleView.setText("绑定银行卡");
        titleView.setTextSize(18);
        backButton.setImageResource(R.mipmap.arrow_back);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleBarContainer.setBackground(getResources().getDrawable(R.color.color_f1f1f1));

        // Built before bindViews so the loading dialog exists before any click can reach
        // submitBindCard.
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();
        bindViews();

    }

}
