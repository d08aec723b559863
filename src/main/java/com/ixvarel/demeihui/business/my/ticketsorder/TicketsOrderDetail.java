/*
 * Shows one discount-coupon mall order. onCreate reads the order number from the intent extra
 * "data", sets up the loading dialog and the cache, and looks up every view. If the number is not
 * empty, it asks MallOrderService for the order in the background through loadData. The result
 * callback dismisses the loading dialog if it is showing, then passes the order to bindOrder,
 * which fills the views using the weekday, time-range and clock formatting helpers. The seller
 * name is not taken from the order but from a StoreDTO read out of the SerializationUtil cache.
 */
package com.ixvarel.demeihui.business.my.ticketsorder;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

import java.sql.Time;

/**
 * 订单详情
 */
public class TicketsOrderDetail extends BaseActivity {

    /**
     * Replaced in onCreate by the "data" intent extra, so it may end up null; it is only used to
     * decide whether to load.
     */
    private String orderNo = "";
    /**
     * Coupon-section views, looked up in initViews and written only by bindOrder.
     */
    private TextView storeNameText, discountText, ticketNameText, useTimeText, createTimeText, countText, goodsCountText, priceText, validUntilText;
    /**
     * Order-section views, filled the same way as the coupon-section views.
     */
    private TextView orderNumberText, orderTypeText, orderStatusText, orderCreateTimeText, tradeSellerText, cashierPersonText, payTypeText;
    private DialogHelper loadingDialogHelper;
    private Dialog loadingDialog;
    private SerializationUtil dataCache;

    /**
     * Returns "" when there is no rule or the week list is null or empty. Each day in the list
     * becomes its weekdayName.
     */
    private String formatWeekDays(CustomerGiftTokenDTO dto) {

        if (dto.getGiftUseTimeRuleDTO() == null || dto.getGiftUseTimeRuleDTO().getWeekList() == null || dto.getGiftUseTimeRuleDTO().getWeekList().size() == 0) {
            return "";
        } else {
            StringBuffer daysSB = new StringBuffer();
            for (int i = 0; i < dto.getGiftUseTimeRuleDTO().getWeekList().size(); i++) {
                daysSB.append(weekdayName(dto.getGiftUseTimeRuleDTO().getWeekList().get(i)));
            }
            // When day 0 is missing, the join starts with "/" and the slash is swapped for "周".
            // For example, [2, 4] gives "/三/五", which becomes "周三/五". A list holding only
            // out-of-range values stays "".
            return daysSB.toString().startsWith("/") ? "周" + daysSB.substring(1) : daysSB.toString();
        }

    }

    /**
     * Only index 0 carries the "周" prefix and the others start with "/", so joining indexes 0, 1,
     * 2 in order gives "周一/二/三"; a join without 0 gets its "周" from the caller. Indexes
     * outside 0..6 give "".
     */
    private String weekdayName(int idx) {

        String retval = "";
        switch (idx) {
            case 0:
                retval = "周一";
                break;
            case 1:
                retval = "/二";
                break;
            case 2:
                retval = "/三";
                break;
            case 3:
                retval = "/四";
                break;
            case 4:
                retval = "/五";
                break;
            case 5:
                retval = "/六";
                break;
            case 6:
                retval = "/日";
                break;

        }

        return retval;

    }

    /**
     * Reads at most the first two entries of the time range list. For example, 9:00 and 21:30 give
     * "09:00~21:30可使用". A missing rule or an empty list gives "".
     */
    private String formatUseTimeRange(CustomerGiftTokenDTO dto) {
        String retval = "";

        if (dto.getGiftUseTimeRuleDTO() == null || dto.getGiftUseTimeRuleDTO().getTimeRangeList() == null || dto.getGiftUseTimeRuleDTO().getTimeRangeList().size() == 0) {
            return retval;
        } else {
            String startStr = "";
            String endStr = "";
            if (dto.getGiftUseTimeRuleDTO().getTimeRangeList().size() < 2) {
                startStr = formatTime(dto.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
            } else {
                startStr = formatTime(dto.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
                endStr = formatTime(dto.getGiftUseTimeRuleDTO().getTimeRangeList().get(1));
            }
            retval = startStr + "~" + endStr + "可使用";
            return retval;
        }

    }

    /**
     * Pads hours and minutes to two digits each, so 9:05 gives "09:05" and 14:30 stays "14:30".
     */
    private String formatTime(Time time) {
        String hourStr = time.getHours() + "";
        String minuteStr = time.getMinutes() + "";
        if (hourStr.length() == 1) {

            hourStr = "0" + hourStr;
        }
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
        }
        return hourStr + ":" + minuteStr;
    }

    /**
     * Called from onCreate before any load starts, so the fields are set by the time bindOrder
     * writes to them.
     */
    private void initViews() {

        storeNameText = (TextView) findViewById(R.id.tv_storeName);
        discountText = (TextView) findViewById(R.id.tv_ticketsDisCount);
        ticketNameText = (TextView) findViewById(R.id.tv_ticketsName);
        useTimeText = (TextView) findViewById(R.id.tv_useTime);
        createTimeText = (TextView) findViewById(R.id.tv_createTime);
        countText = (TextView) findViewById(R.id.tv_count);
        goodsCountText = (TextView) findViewById(R.id.tv_goodsCount);
        priceText = (TextView) findViewById(R.id.tv_price);
        validUntilText = (TextView) findViewById(R.id.tv_supportToTime);
        TextView supportStore = (TextView) findViewById(R.id.tv_supportStore);

        orderNumberText = (TextView) findViewById(R.id.tv_orderNumber);
        orderTypeText = (TextView) findViewById(R.id.tv_orderType);
        orderStatusText = (TextView) findViewById(R.id.tv_orderStatus);
        orderCreateTimeText = (TextView) findViewById(R.id.tv_orderCreateTime);
        tradeSellerText = (TextView) findViewById(R.id.tv_tradeSeller);
        cashierPersonText = (TextView) findViewById(R.id.tv_cashierPerson);
        payTypeText = (TextView) findViewById(R.id.tv_payType);


    }

    /**
     * Fills every view from one order. The views must already be looked up by initViews, and
     * dataCache must be set, before this runs.
     */
    private void bindOrder(MallOrderDTO dto) {

        // "--" is the placeholder when the order has no store.
        String storeName = "--";
        if (dto.getStoreDTO() != null) {
            storeName = dto.getStoreDTO().getName();
        }

        storeNameText.setText(storeName);

        double discount = 0.0;

        if (dto.getCustomerGiftTokenDTO() != null) {
            discount = dto.getCustomerGiftTokenDTO().getValueAmount();
        }

        // Always shows one decimal, so a value of 8.5 gives "8.5" and the title becomes "8.5折券".
        // With no coupon, the text is "0.0".
        String formattedDiscount = String.format("%.1f", discount);
        discountText.setText(formattedDiscount);
        String title = formattedDiscount + "折券";

        ticketNameText.setText(title);


        // Weekdays and time range are joined with no separator, for example "周一/二/三" +
        // "09:00~21:30可使用". The text stays empty when there is no coupon or no use-time rule.
        String time = "";
        if (dto.getCustomerGiftTokenDTO() != null && dto.getCustomerGiftTokenDTO().getGiftUseTimeRuleDTO() != null) {
            time = formatWeekDays(dto.getCustomerGiftTokenDTO()) + formatUseTimeRange(dto.getCustomerGiftTokenDTO());
        }
        useTimeText.setText(time);
        createTimeText.setText(FormatUtils.formatDateTimeSeconds(dto.getCreatedTime()));
        priceText.setText("¥ " + FormatUtils.formatTwoDecimals(dto.getTotalAmount()));

        int count = 0;
        // Takes the quantity of the first goods line only. It stays 0 when the list is null or
        // empty, or when that quantity is null.
        if (dto.getOrderGoodsList() != null && dto.getOrderGoodsList().size() > 0 && dto.getOrderGoodsList().get(0).getQuantity() != null) {
            count = dto.getOrderGoodsList().get(0).getQuantity().intValue();
        }

        countText.setText("x" + count);

        int goodsCount = 0;
        // Counts goods lines, not the sum of their quantities.
        if (dto.getOrderGoodsList() != null) {
            goodsCount = dto.getOrderGoodsList().size();
        }

        goodsCountText.setText("共" + goodsCount + "件商品，实付：");


        String validDateText = "--";

        if (dto.getCustomerGiftTokenDTO() != null) {
            validDateText = FormatUtils.formatDate(dto.getCustomerGiftTokenDTO().getEndDate());
        }

        validUntilText.setText("有效期至" + validDateText);

        orderNumberText.setText(dto.getOrderNo());
        // Type and status are fixed texts and do not depend on the order's data.
        orderTypeText.setText("折扣券订单");
        orderStatusText.setText("已完成");
        orderCreateTimeText.setText(FormatUtils.formatDateTimeSeconds(dto.getCreatedTime()));


        // The seller comes from the cached store. "--" is shown when the cache returns null.
        StoreDTO store = dataCache.loadObject(StoreDTO.class, new LoginCallback(this));

        if (store != null) {
            tradeSellerText.setText(store.getName());
        } else {
            tradeSellerText.setText("--");
        }

        // "商城购买" is the default cashier text when the order has no employee.
        String employeeName = "商城购买";
        if (dto.getCustomerEmployeeDTO() != null) {
            employeeName = dto.getCustomerEmployeeDTO().getName();
        }

        cashierPersonText.setText(employeeName);

        // The card name is preferred; the order's pay type name is used when the card name is
        // empty.
        String payType = dto.getExpenseCardPayCardName();
        if (FormatUtils.isEmpty(payType)) {
            payType = dto.getOrderPayTypeName();
        }

        payTypeText.setText(payType);


    }

    /**
     * The background half only calls the service. The view updates happen in onResult, which gets
     * the returned order.
     */
    private void loadOrder(final String orderNo) {
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                MallOrderService service = ServiceFactory.getInstance().getService(MallOrderService.class);
                return service.getMallOrderInfoByOrderNo(orderNo);
            }

            @Override
            public void onResult(MallOrderDTO dto) {

                // The isShowing check lets dismiss be skipped when the dialog is not on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {

                    loadingDialog.dismiss();
                }
                // A null order leaves the views as laid out and only shows a toast.
                if (dto != null) {
                    //加载数据
                    bindOrder(dto);
                } else {
                    ToastUtil.showToast(TicketsOrderDetail.this, "数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                // Runs the base error handling first, then dismisses the dialog and shows the
                // exception message.
                super.onErrorCode(e, code);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.showToast(TicketsOrderDetail.this, e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tickets_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleView is used right after this call, so the base onCreate must run first.
        super.onCreate(savedInstanceState);


        titleView.setText("订单详情");

        loadingDialogHelper = new DialogHelper(this);
        loadingDialog = loadingDialogHelper.buildLoadingDialog();
        // Must be set before loadOrder, because bindOrder reads the seller store from this cache.
        dataCache = SerializationUtil.getInstance();

        orderNo = getIntent().getStringExtra("data");

        // Must run before loadOrder, so that bindOrder finds every view already looked up.
        initViews();

        // A missing or empty order number only shows a toast. No request is made, and the views
        // keep their layout defaults.
        if (FormatUtils.isEmpty(orderNo)) {
            ToastUtil.showToast(this, "订单数据为空");
        } else {
            loadOrder(orderNo);
        }


    }
}
