/*
 * Shows the withdrawal about to be made and submits it. onCreate reads the amount, fee and card
 * from the launching intent, then initViews fills in the card details and three amounts. Tapping
 * the confirm button calls submitCashOut, which checks the inputs, shows the loading dialog and
 * hands a ServiceCallback to loadData. Its runInBackground asks AppCustomerCapitalService to make
 * the withdrawal, and onResult or onErrorCode closes the dialog; a non-null bill opens
 * CashOutSuccess and finishes this screen.
 */
package com.ixvarel.demeihui.business.cashout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalBillDTO;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;

/**
 * 提现确认
 */
public class CashOutConfirm extends BaseActivity {

    private TextView btnConfirm;

    private TextView cashOutAmountText;
    private TextView realCashOutAmountText;
    private TextView cardNumberText;
    private TextView cardCategoryText;
    private TextView personNameText;
    private TextView otherMoneyText;

    private Dialog loadingDialog;
    private DialogHelper loadingHelper;

    private double cashOutAmount;
    /**
     * The fee is a whole number that is subtracted from cashOutAmount to give the figure in
     * realCashOutAmountText.
     */
    private int procedureFee;
    private CustomerBankInfoDTO cardInfo;

    private void submitCashOut(){
        // These checks run before the dialog is shown, so a rejected submission leaves no dialog
        // open.
        if(cashOutAmount <= 0){
            ToastUtil.showToast(this,"提现金额必须大于0");
            return;
        }
        if(cardInfo == null || cardInfo.getId() == null){
            ToastUtil.showToast(this,"银行卡信息错误");
            return;
        }
        // The isShowing check keeps show from being called on a dialog that is already visible.
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<CustomerCapitalBillDTO>() {

            @Override
            public CustomerCapitalBillDTO runInBackground() {
                AppCustomerCapitalService service = ServiceFactory.getInstance().getService(AppCustomerCapitalService.class);
                // The full unrounded amount is sent, while only the value rounded by
                // FormatUtils.roundMoney is passed on to the success screen.
                return service.extractCapitall(cashOutAmount,cardInfo.getId());
            }

            @Override
            public void onResult(CustomerCapitalBillDTO result) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(result != null){
                    // These extra keys must match what CashOutSuccess reads: cashOutAmount,
                    // procedureFee, cardDto and orderDto.
                    Intent intent = new Intent(CashOutConfirm.this,CashOutSuccess.class);
                    intent.putExtra("cashOutAmount",FormatUtils.roundMoney(cashOutAmount));
                    intent.putExtra("procedureFee",procedureFee);
                    intent.putExtra("cardDto", cardInfo);
                    intent.putExtra("orderDto",result);
                    startActivity(intent);
                    // finish removes the confirm screen, so going back from the success screen
                    // does not return to a form that could be submitted again.
                    finish();
                    return;
                }else {
                    ToastUtil.showToast(CashOutConfirm.this,"提现失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // The dialog is dismissed here as well as in onResult, so it closes whichever way
                // the request ends.
                ToastUtil.showToast(CashOutConfirm.this,e.getMessage());
            }
        });
    }


    private void initViews(){
        cardNumberText = (TextView)findViewById(R.id.tv_cardNumber);
        cardCategoryText = (TextView)findViewById(R.id.tv_cardCategory);
        personNameText = (TextView)findViewById(R.id.tv_personName);
        btnConfirm = (TextView)findViewById(R.id.btn_cashOutConfirm);
        cashOutAmountText = (TextView)findViewById(R.id.tv_cashOutAmount);
        realCashOutAmountText = (TextView)findViewById(R.id.tv_realCashOutAmount);
        otherMoneyText = (TextView)findViewById(R.id.tv_otherMoneyAmount);
        // The activity itself is the click listener, and onClick sends the confirm button to
        // submitCashOut.
        btnConfirm.setOnClickListener(this);

        // Without a card the card fields keep their layout text, but the three amounts below are
        // still written.
        if(null != cardInfo){
            cardNumberText.setText(cardInfo.getBankNo());
            cardCategoryText.setText(cardInfo.getBankName());
            personNameText.setText(cardInfo.getBankAccountName());

        }
        cashOutAmountText.setText(FormatUtils.buildYuanAmount(cashOutAmount,10,15,10));
        otherMoneyText.setText(FormatUtils.buildYuanAmount(Double.valueOf(procedureFee),10,15,10));
        // With an amount of 100.0 and a fee of 2, the received amount shown is 98.0.
        realCashOutAmountText.setText(FormatUtils.buildYuanAmount(cashOutAmount - procedureFee,10,15,10));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out_confirm;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_cashOutConfirm:
                submitCashOut();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("提现确认");
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bidcard_title));
        loadingHelper = new DialogHelper(this);
        loadingDialog = loadingHelper.buildLoadingDialog();
        // Missing extras default to 0 and null, and submitCashOut then refuses to submit.
        cashOutAmount = getIntent().getDoubleExtra("cashOutAmount",0);
        procedureFee = getIntent().getIntExtra("procedureFee",0);
        //cardDto是项目中CustomerBankInfo
        cardInfo = (CustomerBankInfoDTO) getIntent().getSerializableExtra("cardDto");
        initViews();
    }
}
