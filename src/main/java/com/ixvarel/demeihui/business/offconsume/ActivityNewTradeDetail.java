/*
 * Shows the details of one receipts order: amounts, discounts, payment type, status, a barcode of
 * the serial number, gift tokens and the goods list. onCreate picks one of three load paths from
 * the intent extras. Each path fetches a ReceiptsOrderDTO through loadData's background call, then
 * on the result runs bindOrder, showDiscount and loadOrderGoods in that order. The goods query
 * reads the shared receiptsOrderId field, so each path sets it before that query starts.
 * initViews, the barcode encoder and screenSize are all set up before any load starts, because the
 * result callbacks write to those views and showBarCode needs both. The encoded bitmap is kept in
 * a field and recycled in onDestroy.
 */
package com.ixvarel.demeihui.business.offconsume;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderGoodsDTO;
import com.x.mymall.receipts.contract.service.AppMyReceiptsOrderService;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PaymentTypeHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ListViewUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;
import com.ixvarel.demeihui.baseutils.qrcode.QrCodeEncoder;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.business.homepage.paycode.LargeCodeActivity;

import java.util.List;

/**
 * 新的交易订单明细界面
 */
public class ActivityNewTradeDetail extends BaseActivity {
    //展示条形码
    private ImageView barCodeImage;//条形码图片
    /**
     * Shows the serial number under the barcode, split into groups of four characters by
     * showBarCode.
     */
    private TextView barCodeTextView;

    // 订单状态：1.待支付、2.已支付、3.已完成、4.在线支付、126.已取消、127.已退款
    private TextView orderStatusView;
    private TextView storeNameView;//商家门店名称
    private TextView operatorNameView;//操作员名称

    private TextView orderTimeView;
    private TextView payTypeNameView;//支付类型名称
    private TextView descriptionView;

    private TextView totalMoneyView;//商品总价格
    private TextView vipGoodsDiscountView;//vip折扣数
    /**
     * Only one of this view and couponDiscountedAfterView gets the discount amount: the coupon one
     * when the order carries a gift token, this one otherwise (see showDiscount).
     */
    private TextView discountedAfterView;//不是礼品码折扣
    private TextView couponDiscountedAfterView;//礼品码折扣
    private TextView discountedAfterTitleView;//不是礼品码折扣（文字标签）
    private TextView couponDiscountedAfterTitleView;//礼品码折扣（文字标签）
    private TextView goodsDiscountedView;//商品促销优惠
    private TextView actuallyAmountView;//实付
    // 已付款扣款金额 —》实付金额
    private TextView receivableAmountView;//应付金额
    /**
     * Filled from the order's merge-card payment amount in bindOrder.
     */
    private TextView prepaidMoneyView;//已付款金额
    // 扣款金额，未付金额
    private TextView unprepaidMoneyView;//未付款金额

    private ListViewForScrollView discountListView;//优惠码至ListView
    /**
     * Visible only when the order's gift token list is non-null and non-empty.
     */
    private LinearLayout giftListContainer;//礼品码列表容器
    //用来储存当前的订单的Id
    private long receiptsOrderId = -1L;

    /**
     * Hidden when the goods query returns null or an empty list.
     */
    private LinearLayout goodsListContainer;
    private ListView goodsListView;
    /**
     * Gets the order from bindOrder and later its goods from loadOrderGoods. On every load path
     * the order is set first.
     */
    private GoodsCashierAdapter goodsAdapter;

    private LinearLayout barCodeContainer;
    private TextView expenseNameView;//储值余额
    private TextView prepayValueView;//预付款

    private TableRow vipDiscountRow;//vip折扣隐藏
    private TableRow discountRow;//非礼品码折扣隐藏
    private TableRow couponDiscountRow;//礼品码折扣隐藏
    /**
     * Created in onCreate before any load starts. Only loadMyOrderDetail shows it, but any
     * goods-query callback may dismiss it.
     */
    private Dialog loadingDialog;
    private DialogHelper progressDialogHelper;
    /**
     * Filled in onCreate from ScreenUtils. showBarCode reads index 0 as the width, so this must be
     * set before a load result can arrive.
     */
    private int[] screenSize;
    private TableRow cashbackRow;
    private TextView goodsReturnView;
    private QrCodeEncoder barCodeEncoder;
    /**
     * Holds the last encoded barcode. Each showBarCode call with a non-empty code replaces it, and
     * onDestroy recycles it.
     */
    private Bitmap barCodeBitmap;

    /**
     * Kept from the last bound order so that a tap on the barcode can open the enlarged code. When
     * it is null or empty, the tap does nothing.
     */
    private String serialNumber;
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_trade_detail;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Must run before any load callback, since every bind method writes to the views looked up
        // here.
        giftListContainer = (LinearLayout) findViewById(R.id.ll_list_view);
        cashbackRow = (TableRow) findViewById(R.id.tr_cashback);
        // Creates the gift token adapter here, although its field is declared further down the
        // class.
        giftTokenAdapter = new DiscountTokenAdapter(this);
        discountListView = (ListViewForScrollView) findViewById(R.id.lv_discount);//区别于商品列表
        discountListView.setAdapter(giftTokenAdapter);
        discountedAfterTitleView = (TextView) findViewById(R.id.discounted_after_title);
        couponDiscountedAfterTitleView = (TextView) findViewById(R.id.coupon_discounted_after_title);
        couponDiscountedAfterView = (TextView) findViewById(R.id.coupon_discounted_after);
        discountedAfterView = (TextView) findViewById(R.id.discounted_after);
        totalMoneyView = (TextView) findViewById(R.id.total_money);
        actuallyAmountView = (TextView) findViewById(R.id.actually_amount);
        receivableAmountView = (TextView) findViewById(R.id.receivable_amount);
        payTypeNameView = (TextView) findViewById(R.id.pay_type_name);
        vipGoodsDiscountView = (TextView) findViewById(R.id.vip_goods_discount);
        prepaidMoneyView = (TextView) findViewById(R.id.prepaid_money);
        prepayValueView = (TextView) findViewById(R.id.tv_prepay_value);
        expenseNameView = (TextView) findViewById(R.id.tv_expense_name);
        unprepaidMoneyView = (TextView) findViewById(R.id.unprepaid_money);
        descriptionView = (TextView) findViewById(R.id.tv_descrption);
        goodsListView = (ListView) findViewById(R.id.goods_list);
        orderStatusView = (TextView) findViewById(R.id.order_status);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        storeNameView = (TextView) findViewById(R.id.order_store_name);
        operatorNameView = (TextView) findViewById(R.id.order_operator_name);
        goodsListContainer = (LinearLayout) findViewById(R.id.container_goods_list);
        findViewById(R.id.divider_gift_list_top);
        findViewById(R.id.divider_gift_list_bottom);
        goodsDiscountedView = (TextView) findViewById(R.id.goods_discounted);
        barCodeImage = (ImageView) findViewById(R.id.bar_code);
        barCodeTextView = (TextView) findViewById(R.id.tv_bar_code);
        barCodeContainer = (LinearLayout) findViewById(R.id.barcode_container);
        vipDiscountRow = (TableRow) findViewById(R.id.row_discount_describe);
        discountRow = (TableRow) findViewById(R.id.tbr_zk);
        couponDiscountRow = (TableRow) findViewById(R.id.tbr_zkq);
        // Routes barcode taps to this activity's onClick, which opens the enlarged code screen.
        barCodeImage.setOnClickListener(this);
        goodsAdapter = new GoodsCashierAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
        goodsReturnView = (TextView) findViewById(R.id.tv_goodsReturn);
    }

    /**
     * 根据订单Id加载订单数据
     *
     * @param orderId
     */
    private void loadOrderById(final long orderId) {
        // Fetches the order by id in the background. A null result leaves the screen unbound and
        // shows no message.
        loadData(new ServiceCallback<ReceiptsOrderDTO>() {
            @Override
            public ReceiptsOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppMyReceiptsOrderService.class).getReceiptsOrderById(orderId);
            }

            @Override
            public void onResult(ReceiptsOrderDTO result) {
                if (result != null) {
                    // receiptsOrderId must be set before loadOrderGoods, because the goods list
                    // query reads this field rather than the result.
                    receiptsOrderId = result.getId();
                    bindOrder(result);
                    showDiscount(result);
                    loadOrderGoods();
                }
            }

            @Override
            public void onError(Exception e) {
                // Lets the base callback handle the error first, then shows the exception message
                // as a toast.
                super.onError(e);
                ToastUtil.showToast(ActivityNewTradeDetail.this, e.getMessage());
            }
        });
    }
    /**
     * 显示条形码
     *
     * @param barCodeImage
     * @param code
     */
    private void showBarCode(ImageView barCodeImage, String code) {
        // The image is the screen width minus 60 pixels wide and 150 pixels high. For example, a
        // 1080-pixel-wide screen gives a 1020 x 150 CODE_128 image.
        if (!FormatUtils.isEmpty(code)) {
            barCodeContainer.setVisibility(View.VISIBLE);
            int codeWidth = screenSize[0] - 60;
            barCodeBitmap = barCodeEncoder.encodeBarcode(code, BarcodeFormat.CODE_128, codeWidth, 150);
            barCodeImage.setImageBitmap(barCodeBitmap);
            // Adds three spaces after each full group of four characters, so "12345678901" shows
            // as "1234   5678   901".
            barCodeTextView.setText(code.replaceAll("(.{4})", "$1   "));
        } else {
            // An empty or null serial hides the whole barcode block.
            barCodeContainer.setVisibility(View.GONE);
        }
    }
    //对应折扣栏的显示与隐藏
    private void showDiscount(ReceiptsOrderDTO receiptsOrderDTO) {
        // A positive discount amount shows only one of the two discount rows: the gift-token row
        // when the order has a gift token object, the ordinary row otherwise. The row not chosen
        // keeps the visibility it already had.
        if(receiptsOrderDTO.getDiscountAmount() != null && receiptsOrderDTO.getDiscountAmount() > 0d){
            //如果是礼品码
            if(receiptsOrderDTO.getReceiptsOrderGifttoken() != null){
                couponDiscountRow.setVisibility(View.VISIBLE);
                couponDiscountedAfterView.setVisibility(View.VISIBLE);
                couponDiscountedAfterTitleView.setVisibility(View.VISIBLE);
                // Unlike the texts in bindOrder, this amount has a leading minus and no 元 suffix.
                couponDiscountedAfterView.setText("-"+ FormatUtils.formatTwoDecimals(receiptsOrderDTO.getDiscountAmount()));
            }else {
                discountRow.setVisibility(View.VISIBLE);
                discountedAfterView.setVisibility(View.VISIBLE);
                discountedAfterTitleView.setVisibility(View.VISIBLE);
                // showDiscount runs after bindOrder, so this text replaces the one bindOrder just
                // put in discountedAfterView.
                discountedAfterView.setText("-"+ FormatUtils.formatTwoDecimals(receiptsOrderDTO.getDiscountAmount()));
            }
        }else {
            // A null or non-positive amount hides both rows together with their labels.
            couponDiscountRow.setVisibility(View.GONE);
            couponDiscountedAfterView.setVisibility(View.GONE);
            couponDiscountedAfterTitleView.setVisibility(View.GONE);
            discountRow.setVisibility(View.GONE);
            discountedAfterTitleView.setVisibility(View.GONE);
            discountedAfterView.setVisibility(View.GONE);
        }
        //礼品码列表的切入
        if(receiptsOrderDTO.getReceiptsOrderGifttokenDTOList() != null && receiptsOrderDTO.getReceiptsOrderGifttokenDTOList().size()>0){
            giftListContainer.setVisibility(View.VISIBLE);
            giftTokenAdapter.setGifts(receiptsOrderDTO.getReceiptsOrderGifttokenDTOList());
        }else {
           giftListContainer.setVisibility(View.GONE);
        }
    }
    /**
     * 根据订单号加载订单
     *
     * @param orderNo
     */
    private void loadOrderByNo(final String orderNo, final long sellerId) {
        // Follows the same flow as loadOrderById but looks the order up by its number, with null
        // as the second service argument.
        loadData(new ServiceCallback<ReceiptsOrderDTO>() {
            @Override
            public ReceiptsOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppReceiptsOrderService.class).getReceiptsOrderInfoByOrderNo(orderNo,null);
            }

            @Override
            public void onResult(ReceiptsOrderDTO result) {
                if(result != null){
                    // Takes the id from the result so that loadOrderGoods queries this order's
                    // goods.
                    receiptsOrderId = result.getId();
                    bindOrder(result);
                    showDiscount(result);
                    loadOrderGoods();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtil.showToast(ActivityNewTradeDetail.this, e.getMessage());
            }
        });
    }

    /**
     * Created in initViews and filled by showDiscount.
     */
    private DiscountTokenAdapter giftTokenAdapter;//礼品码的adapter
    /**
     * 绑定订单数据
     *
     * @param receiptsOrderDTO
     */
    private void bindOrder(ReceiptsOrderDTO receiptsOrderDTO) {
        // Reads the DTO's boxed amounts with null checks where shown. getPaymentType is unboxed in
        // the VIP branch and getStatus near the end, so both must be non-null when those lines
        // run.
        goodsAdapter.setOrder(receiptsOrderDTO);

        totalMoneyView.setText(FormatUtils.formatTwoDecimals(receiptsOrderDTO.getTotalAmount()) + "元");
        // Null or non-positive totals count as 0 here. Total 100 with receivable 85 takes a
        // discount branch. Both null compare as 0 == 0, so every discount text reads "- 0.00元".
        double totalAmount=receiptsOrderDTO.getTotalAmount() != null && receiptsOrderDTO.getTotalAmount() > 0 ? receiptsOrderDTO.getTotalAmount() : 0d;
        double receivableAmount=receiptsOrderDTO.getReceivableAmount() != null && receiptsOrderDTO.getReceivableAmount() > 0 ? receiptsOrderDTO.getReceivableAmount() : 0d;
        // Exact double comparison: any difference, however small, counts as a discount.
        if (totalAmount != receivableAmount) {// 如果应 付与商品总价不相等的时候说明用过折扣
            if (receiptsOrderDTO.getGoodsVipPrice() != null && receiptsOrderDTO.getGoodsVipPrice() > 0) {// 有Vip折扣
                // For payment types 4 and 10, the VIP row stays hidden even when a VIP price
                // exists.
                if (receiptsOrderDTO.getPaymentType().byteValue() != 4
                        && receiptsOrderDTO.getPaymentType().byteValue() != 10) {
                    vipDiscountRow.setVisibility(View.VISIBLE);
                    vipGoodsDiscountView.setText("-" + FormatUtils.formatTwoDecimals(receiptsOrderDTO.getGoodsVipPrice()) + "元");
                } else {
                    // 在此类支付的情况下是不使用vip折扣享受减免的
                    vipDiscountRow.setVisibility(View.GONE);
                    vipGoodsDiscountView.setText("- 0.00元");
                }
                // When a VIP price exists, the ordinary discount text is set to zero. showDiscount
                // may overwrite it afterwards.
                discountedAfterView.setText("- 0.00元");
            } else {// 没有Vip折扣
                vipDiscountRow.setVisibility(View.GONE);
                vipGoodsDiscountView.setText("- 0.00元");
                String discount;
                if (receiptsOrderDTO.getDiscount() != null && receiptsOrderDTO.getDiscount() > 0) {
                    // With a positive discount rate, the text adds the rate in parentheses
                    // followed by 折. Otherwise it shows only the amount.
                    discount = "- " + FormatUtils.formatTwoDecimals(receiptsOrderDTO.getDiscountAmount()) + "元 (" + receiptsOrderDTO.getDiscount() + "折)";
                } else {
                    discount = "-" + FormatUtils.formatTwoDecimals(receiptsOrderDTO.getDiscountAmount()) + "元";
                }
                discountedAfterView.setText(discount);
            }
        } else {
            vipDiscountRow.setVisibility(View.GONE);
            vipGoodsDiscountView.setText("- 0.00元");
            discountedAfterView.setText("- 0.00元");
        }
        if (receiptsOrderDTO.getGoodsDiscountTotalAmount() != null && receiptsOrderDTO.getGoodsDiscountTotalAmount() > 0) {
            goodsDiscountedView.setText("- " + FormatUtils.formatTwoDecimals(receiptsOrderDTO.getGoodsDiscountTotalAmount()) + "元");
        } else {
            goodsDiscountedView.setText("- 0.00元");
        }
        // Statuses 1 and 126 (待支付 and 已取消 in formatStatus) always show 0.00 paid, whatever the
        // DTO's actually-paid amount says.
        if (receiptsOrderDTO.getStatus() != null && (receiptsOrderDTO.getStatus().intValue() == 1 || receiptsOrderDTO.getStatus().intValue() == 126)) {
            actuallyAmountView.setText("0.00元");
        } else {
            actuallyAmountView.setText(FormatUtils.formatTwoDecimals(receiptsOrderDTO.getActuallyAmount()) + "元");
        }
        receivableAmountView.setText(FormatUtils.formatTwoDecimals(receiptsOrderDTO.getReceivableAmount()) + "元");
        double mergeCardPaymentAmount = receiptsOrderDTO.getMergeCardPaymentAmount();
        prepaidMoneyView.setText(FormatUtils.formatTwoDecimals(mergeCardPaymentAmount)+"元");
        // A null payment amount shows "0元", not the "0.00元" form used elsewhere.
        unprepaidMoneyView.setText(receiptsOrderDTO.getPaymentAmount() != null ? FormatUtils.formatTwoDecimals(receiptsOrderDTO.getPaymentAmount()) + "元" : "0元");

        payTypeNameView.setText(new PaymentTypeHelper().describeReceipt(receiptsOrderDTO));
        if (!FormatUtils.isEmpty(receiptsOrderDTO.getDescription())) {
            descriptionView.setText(receiptsOrderDTO.getDescription());
        } else {
            descriptionView.setText("无");
        }
        // Stored before the barcode is drawn so that onClick later uses the same value.
        serialNumber = receiptsOrderDTO.getSerialNumber();
        showBarCode(barCodeImage, serialNumber);
        orderTimeView.setText(receiptsOrderDTO.getCreatedTime() != null ? FormatUtils.formatTime(receiptsOrderDTO.getCreatedTime()) : "未知");
        storeNameView.setText(!FormatUtils.isEmpty(receiptsOrderDTO.getStoreName()) ? receiptsOrderDTO.getStoreName() : "无");
        prepayValueView.setText(receiptsOrderDTO.getMergeExpenseCardPaymentAmount() != null ? FormatUtils.formatTwoDecimals(receiptsOrderDTO.getMergeExpenseCardPaymentAmount()) + "元" : "0.00元");

        // Adds the card name in parentheses only when it is non-empty.
        expenseNameView.setText(!FormatUtils.isEmpty(receiptsOrderDTO.getUserExpenseCardName()) ? "储值余额支付(" + receiptsOrderDTO.getUserExpenseCardName() + ")" : "储值余额支付");
        operatorNameView.setText(receiptsOrderDTO.getOperatorName());
        // 126 and 127 fit in a byte, so byteValue keeps them unchanged for formatStatus.
        orderStatusView.setText(formatStatus(receiptsOrderDTO.getStatus().byteValue()));
        // 现金金额不为零时显示返现栏
        double cashAmount = receiptsOrderDTO.getCashAmount() != null ? receiptsOrderDTO.getCashAmount() : 0.0;
        // Any non-zero cash amount shows the row, a negative one included. Null counts as zero and
        // hides it.
        if (cashAmount != 0) {
            cashbackRow.setVisibility(View.VISIBLE);
            goodsReturnView.setText(FormatUtils.formatTwoDecimals(cashAmount));
        } else {
            cashbackRow.setVisibility(View.GONE);
        }
    }

    /**
     * 格式订单状态
     *
     * @param status
     * @return
     */
    private String formatStatus(byte status) {
        // Maps the known codes to labels and every other code to 其他. 126 and 127 are the largest
        // positive byte values, so the casts keep them unchanged.
        switch (status) {
            case (byte) 1:
                return "待支付";
            case (byte) 2:
                return "已支付";
            case (byte) 3:
                return "已完成";
            case (byte) 4:
                return "在线支付";
            case (byte) 126:
                return "已取消";
            case (byte) 127:
                return "已退款";
            default:
                return "其他";
        }
    }

    /**
     * 加载“我的”中交易明细
     */
    private void loadMyOrderDetail() {
        // Only this load path shows the loading dialog. Every exit of it or of loadOrderGoods
        // dismisses it again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<ReceiptsOrderDTO>() {
            @Override
            public ReceiptsOrderDTO runInBackground() {
                // Uses the receiptsOrderId that onCreate copied from the intent DTO before calling
                // this method.
                return ServiceFactory.getInstance().getService(AppMyReceiptsOrderService.class)
                        .getMyReceiptsOrderDetail(receiptsOrderId);
            }

            @Override
            public void onResult(ReceiptsOrderDTO result) {
                if (result != null) {
                    bindOrder(result);
                    showDiscount(result);
                    // This path does not take the id from the result. The goods list uses the id
                    // from the DTO passed in the intent, and loadOrderGoods's callbacks dismiss the
                    // loading dialog shown above.
                    loadOrderGoods();//这个方法只加载订单商品列表
                } else {
                    // The goods query is never started on this branch, so the dialog has to be
                    // dismissed here.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(ActivityNewTradeDetail.this, "获取数据失败");
                }
            }

            @Override
            public void onError(Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ActivityNewTradeDetail.this, e.getMessage());
            }
        });
    }

    //加载订单商品列表
    public void loadOrderGoods(){
        // The id is read when the background call runs, so it must already be assigned by then.
        // The list is not cleared before the query, so a failed query leaves the previous goods in
        // place.
        loadData(new ServiceCallback<List<ReceiptsOrderGoodsDTO>>() {
            @Override
            public List<ReceiptsOrderGoodsDTO> runInBackground() {
                return ServiceFactory.getInstance().getService(AppMyReceiptsOrderService.class)
                        .getReceiptsOrderGoodsList(receiptsOrderId);
            }

            @Override
            public void onError(Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ActivityNewTradeDetail.this, e.getMessage());
            }

            @Override
            public void onResult(List<ReceiptsOrderGoodsDTO> result) {
                // Dismisses the dialog on every result, empty or not, ending the loadMyOrderDetail
                // path.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (result != null && result.size() > 0) {
                    // Hides the adapter's delete option because this detail view only displays
                    // goods.
                    goodsAdapter.setDeleteHidden(true);
                    goodsAdapter.setGoods(result);
                    goodsListContainer.setVisibility(View.VISIBLE);
                    // Recalculates the list's height after its data changes.
                    ListViewUtils.adjustListViewHeight(goodsListView);
                } else {
                    // Hides the list itself as well as its container. Only the container is made
                    // visible again on a later non-empty result.
                    goodsListView.setVisibility(View.GONE);
                    goodsListContainer.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Lets the base activity handle the click first.
        super.onClick(v);
        if (v.getId() == R.id.bar_code) {
            // 当条形码图片被点击后打开放大界面显示
            if (!FormatUtils.isEmpty(serialNumber)) {
                Intent intent = new Intent(this, LargeCodeActivity.class);
                // Passes the serial under the "bar_code" key together with the fixed "tag_r" extra
                // that LargeCodeActivity receives.
                intent.putExtra("tag_r", 1);
                intent.putExtra("bar_code", serialNumber);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("交易详情");
        titleView.setTextSize(18);
        backButton.setVisibility(View.VISIBLE);

        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.slight_white));

        // The loading dialog exists before any load path can show it.
        progressDialogHelper = new DialogHelper(this);
        loadingDialog = progressDialogHelper.createLoadingDialog("加载中...");
        Intent intent = getIntent();
        // The order DTO, when present, arrives under its class name as the extra key.
        ReceiptsOrderDTO currentOrderDTO = (ReceiptsOrderDTO) intent.getSerializableExtra(ReceiptsOrderDTO.class.getName());
        initViews();
        long tradeId = intent.getLongExtra("trade_id", -1L);
        long sellerId = intent.getLongExtra("seller_id", -1L);
        String tradeNo = intent.getStringExtra("trade_no");
        // Both are set before any load starts, since showBarCode reads them when a result arrives.
        barCodeEncoder = new QrCodeEncoder();
        screenSize = ScreenUtils.getScreenSize(this);
        // Precedence: the id is used only when no DTO was passed, a non-empty order number beats a
        // passed DTO, and with none of the three nothing loads and the layout keeps its defaults.
        if (currentOrderDTO == null && tradeId != -1L) {
            loadOrderById(tradeId);
        } else if (!FormatUtils.isEmpty(tradeNo)) {
            loadOrderByNo(tradeNo, sellerId);
        } else {
            if (currentOrderDTO != null) {
                // Sets the id before loading, since both the detail query and the goods query read
                // this field.
                receiptsOrderId = currentOrderDTO.getId();
                loadMyOrderDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap from the last non-empty barcode, if one was ever drawn.
        if (barCodeBitmap != null) {
            barCodeBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only passes key handling on to the base activity, with no added behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
