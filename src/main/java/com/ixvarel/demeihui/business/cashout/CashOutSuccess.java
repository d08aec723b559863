/*
 * Confirms a submitted withdrawal. onCreate reads the amount, card and bill that CashOutConfirm
 * put in the intent. setupViews then shows the bank name, a masked card number split into groups
 * of four and the amount. The detail button opens CashOutDetail with the same bill and keeps this
 * screen on the back stack.
 */
package com.ixvarel.demeihui.business.cashout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalBillDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;

/**
 * 提现成功
 */
public class CashOutSuccess extends BaseActivity{

    private TextView cashOutAmountText;
    private TextView cardBankNameText;
    private TextView cardNumberText;
    private Button detailButton;

    //提现金额
    private double cashOutAmount;
    //提现卡片信息
    private CustomerBankInfoDTO cardInfo;
    //提现成功订单
    private CustomerCapitalBillDTO orderDto;

    private void setupViews(){
        detailButton = (Button)findViewById(R.id.btn_detail);
        detailButton.setOnClickListener(this);
        cardBankNameText = (TextView)findViewById(R.id.tv_cardBankName);
        cardNumberText = (TextView)findViewById(R.id.tv_cardNumber);
        cashOutAmountText = (TextView)findViewById(R.id.tv_cashOutAmount);
        if(cardInfo != null){
            cardBankNameText.setText(cardInfo.getBankName());
            // FormatUtils.maskRange hides part of the number, and the next line splits the result
            // into four groups of four characters separated by spaces, so a 16-character result
            // reads as four space-separated blocks.
            String cardNumber = FormatUtils.maskRange(cardInfo.getBankNo(),4,12);
            cardNumber = cardNumber.substring(0,4) + " " + cardNumber.substring(4,8) + " " + cardNumber.substring(8,12) + " " + cardNumber.substring(12,16);
            cardNumberText.setText(cardNumber);
        }
        // The amount view keeps its layout text when the amount is 0, which is also the default
        // for a missing extra.
        if(cashOutAmount > 0){
            cashOutAmountText.setText(FormatUtils.buildYuanAmount(cashOutAmount,20,30,20));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out_success;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_detail:
                // Without a bill there is no serial number for CashOutDetail to look up, so that
                // screen is not opened.
                if(orderDto == null){
                    ToastUtil.showToast(CashOutSuccess.this,"订单有误");
                    return;
                }
                Intent intent = new Intent(CashOutSuccess.this,CashOutDetail.class);
                intent.putExtra("orderDto",orderDto);
                // This screen is not finished, so going back from the detail returns here.
                startActivity(intent);
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("提现申请成功");
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bidcard_title));
        cashOutAmount = getIntent().getDoubleExtra("cashOutAmount",0);
        getIntent().getIntExtra("procedureFee",0);
        cardInfo = (CustomerBankInfoDTO) getIntent().getSerializableExtra("cardDto");
        orderDto = (CustomerCapitalBillDTO) getIntent().getSerializableExtra("orderDto");
        setupViews();
    }
}
