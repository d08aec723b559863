/*
 * Loads one withdrawal bill by its serial number and shows it as a three-step progress display.
 * onCreate takes the order passed in the intent, binds the views and calls loadDetail, which shows
 * the loading dialog and hands a ServiceCallback to loadData. Its runInBackground asks
 * AppCustomerCapitalService for the detail, and onResult passes a non-null bill to showDetail.
 * showDetail maps the order type to a status text and to the icons, time visibility and text
 * colours of the apply, processing and result steps.
 */
package com.ixvarel.demeihui.business.cashout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 提现详情
 */
public class CashOutDetail extends BaseActivity {

    private Dialog loadingDialog;
    private DialogHelper loadingHelper;

    private TextView bankNameText;
    private TextView amountText;
    private TextView dealStatusText;
    private TextView toCardNameText;
    private TextView otherMoneyText;
    private TextView applyTimeText;
    private TextView dealTimeText;
    private TextView successTimeText;
    private TextView applyText;
    private TextView dealText;
    private TextView successText;
    private TextView orderNumberText;
    private TextView createTimeText;
    private ImageView applyStatusIcon;
    private ImageView dealStatusIcon;
    private ImageView successStatusIcon;

    /**
     * Holds the last bill returned by the server, while orderDto holds the one passed in and only
     * supplies the serial number for the request.
     */
    private CustomerCapitalBillDTO detailDto;
    private CustomerCapitalBillDTO orderDto;


    /**
     * Runs on each successful response and relies on bindViews having already run.
     */
    private void showDetail(CustomerCapitalBillDTO result){
        bankNameText.setText(result.getBankName());
        // A null balance is shown as 0, formatted with FormatUtils.formatTwoDecimals.
        double changeBalance = 0;
        if(result.getChangeBalance() != null){
            changeBalance = result.getChangeBalance().doubleValue();
        }
        amountText.setText(FormatUtils.formatTwoDecimals(changeBalance));

        // A missing order type is treated as 3, so the bill shows as still processing.
        int orderType = 3;
        if(result.getOrderType() != null){
            orderType = result.getOrderType();
        }

        String status = "";
        // Types 3, 4 and 5 map to processing, success and failure; any other type leaves the
        // status text empty.
        if(orderType == 3){
            status = "处理中";
        }else if(orderType == 4){
            status = "提现成功";
        }else if(orderType == 5){
            status = "提现失败";
        }

        dealStatusText.setText(status);

        // The line is the bank name, the last four digits of the receiving card in brackets, a
        // space and the account name, as in "ABC(1234)" followed by the name.
        String toCardName = result.getBankName() + "(" +
                result.getToBankNo().substring(result.getToBankNo().length() - 4,result.getToBankNo().length()) + ") " +
                result.getBankAccountName();

        toCardNameText.setText(toCardName);
        // The fee shown is the one the server returns with the bill.
        otherMoneyText.setText(FormatUtils.formatTwoDecimals(result.getProcedureFee()));

        // The creation time appears twice: formatted with formatSlashDateTime next to the serial
        // number, and with formatMonthDayTime for each step below.
        createTimeText.setText(FormatUtils.formatSlashDateTime(result.getCreateTime()));
        orderNumberText.setText(result.getSerialNumber());

        // All three step times come from the creation time, and the switch below decides which of
        // them are visible.
        applyTimeText.setText(FormatUtils.formatMonthDayTime(result.getCreateTime()));
        dealTimeText.setText(FormatUtils.formatMonthDayTime(result.getCreateTime()));
        successTimeText.setText(FormatUtils.formatMonthDayTime(result.getCreateTime()));

        switch (orderType){
            // Failure (5) shares the processing display: the first two steps are marked done, and
            // the third keeps the unsuccessful icon with its time hidden.
            case 3:
            case 5:
                applyStatusIcon.setImageResource(R.mipmap.icon_cashout_applysuccess);
                dealStatusIcon.setImageResource(R.mipmap.icon_cashout_dealsuccess);
                successStatusIcon.setImageResource(R.mipmap.icon_cashout_unsuccess);

                applyTimeText.setVisibility(View.VISIBLE);
                dealTimeText.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the hidden time, so the layout
                // does not shift.
                successTimeText.setVisibility(View.INVISIBLE);

                applyText.setTextColor(getResources().getColor(R.color.seller_blue));
                dealText.setTextColor(getResources().getColor(R.color.seller_blue));
                successText.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            // Only a successful withdrawal shows the success icon, the third time and all three
            // labels in the highlight colour.
            case 4:
                applyStatusIcon.setImageResource(R.mipmap.icon_cashout_applysuccess);
                dealStatusIcon.setImageResource(R.mipmap.icon_cashout_dealsuccess);
                successStatusIcon.setImageResource(R.mipmap.icon_cashout_success);

                applyTimeText.setVisibility(View.VISIBLE);
                dealTimeText.setVisibility(View.VISIBLE);
                successTimeText.setVisibility(View.VISIBLE);

                applyText.setTextColor(getResources().getColor(R.color.seller_blue));
                dealText.setTextColor(getResources().getColor(R.color.seller_blue));
                successText.setTextColor(getResources().getColor(R.color.seller_blue));
                break;
            // Other types leave icons, visibility and colours as the layout defines them.
            default:
                break;
        }
    }

    private void loadDetail(){
        if(orderDto == null){
            ToastUtil.showToast(CashOutDetail.this,"订单有误");
            return;
        }
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<CustomerCapitalBillDTO>() {
            @Override
            public CustomerCapitalBillDTO runInBackground() {
                AppCustomerCapitalService service = ServiceFactory.getInstance().getService(AppCustomerCapitalService.class);
                // The request is keyed only on the serial number, and what is displayed comes from
                // the returned bill rather than from orderDto.
                return service.getCustomerCapitalDetail(orderDto.getSerialNumber());
            }

            @Override
            public void onResult(CustomerCapitalBillDTO result) {
                // Both outcomes close the dialog first, so an empty or failed response does not
                // leave it covering the screen.
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(result != null){
                    detailDto = result;
                    showDetail(result);
                    return;
                }else {
                    // A null detail gets the same toast as a missing order.
                    ToastUtil.showToast(CashOutDetail.this,"订单有误");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CashOutDetail.this,e.getMessage());
            }
        });
    }

    /**
     * Only binds views. Their content is filled once the request in loadDetail returns.
     */
    private void bindViews(){
        bankNameText = (TextView)findViewById(R.id.tv_title_bankName);
        amountText = (TextView)findViewById(R.id.tv_cashOutAmount);
        dealStatusText = (TextView)findViewById(R.id.tv_dealStatus);
        toCardNameText = (TextView)findViewById(R.id.tv_toCardName);
        otherMoneyText = (TextView)findViewById(R.id.tv_otherMoney);
        applyTimeText = (TextView)findViewById(R.id.tv_applyTime);
        dealTimeText = (TextView)findViewById(R.id.tv_dealTime);
        successTimeText = (TextView)findViewById(R.id.tv_successTime);
        applyText = (TextView)findViewById(R.id.tv_applyText);
        dealText = (TextView)findViewById(R.id.tv_dealText);
        successText = (TextView)findViewById(R.id.tv_successText);
        createTimeText = (TextView)findViewById(R.id.tv_createTime);
        orderNumberText = (TextView)findViewById(R.id.tv_orderNumber);
        applyStatusIcon = (ImageView)findViewById(R.id.iv_applyStatus);
        dealStatusIcon = (ImageView)findViewById(R.id.iv_dealStatus);
        successStatusIcon = (ImageView)findViewById(R.id.iv_successStatus);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("提现申请成功");
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bidcard_title));
        loadingHelper = new DialogHelper(this);
        loadingDialog = loadingHelper.buildLoadingDialog();
        // The order comes from CashOutSuccess. If it is missing, loadDetail shows a toast and
        // sends no request.
        orderDto = (CustomerCapitalBillDTO)getIntent().getSerializableExtra("orderDto");
        // bindViews must run before loadDetail, because showDetail writes into the views it
        // binds.
        bindViews();
        loadDetail();
    }
}
