/*
 * Shows the details of one unified order and lets the user pay for it, cancel it or ask for a
 * refund. onCreate binds the views and reads the order id from the intent. onResume then calls
 * loadOrder, which fetches the order through AppUnifyOrderService inside a ServiceCallback. On
 * success it runs fillOrder before fillAmounts, because fillAmounts displays actuallyPaidValue,
 * which fillOrder sets. For an unpaid order (status 2), fillOrder starts a countdown that calls
 * cancelOrder when the 30-minute window ends, and a successful cancel reloads the order so the
 * screen shows the new state.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.business.cart.DiscountCouponAdapter;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;
import com.ixvarel.demeihui.business.my.adapter.OrderGoodsAdapter;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * The order is fetched again on every onResume, so the screen also refreshes after the user
 * returns from the refund or payment screen it opens.
 */
public class OrderDetail extends BaseActivity {

    /**
     * Read from the launching intent's "orderId" extra, with -1 when the extra is absent; onResume
     * loads nothing while it is -1. The same id is passed on under the same key to the refund and
     * payment screens.
     */
    private long orderId;
    /**
     * Set to this activity in onCreate; toasts, intents and the background callbacks use it.
     */
    private Context context;

    //其他金额
    private TextView goodsDiscounted;//商品折扣
    private TextView purchaseMinus;//会员折扣
    private ListViewForScrollView discountListView;//其他折扣列表
    private DiscountCouponAdapter discountAdapter;
    private TextView discountedAfter;//折后价格
    private TextView payValue;//实付金额
    private TextView expenseNameLabel;//支出科目标签
    private TextView prepayValue;//科目金额
    private TextView couponDiscountedAfter;//满减优惠


    private TextView orderState;
    private TextView orderWaitTime;
    private TextView storeName;
    private ListViewForScrollView goodsListView;
    private TextView showToggle;
    private LinearLayout todoLayout;
    private RelativeLayout showLayout;
    private TextView freight;
    private TextView goodsCount;
    private TextView returnAmount;
    private TextView goodsAmount;
    private TextView actuallyAmount;
    private TextView deliveryType;
    private TextView deliveryTypeLabel;
    private TextView deliveryAddress;
    private TextView deliveryNameAndPhone;
    private TextView deliveryTime;
    private TextView deliveryTimeLabel;
    private TextView orderRemark;
    private TextView payType;
    private TextView orderTime;
    private TextView orderNumber;
    private TextView payButton;
    private TextView cancelButton;
    private TextView refundButton;
    private TextView deliveryCode;
    private LinearLayout deliveryPeopleLayout;
    private LinearLayout deliveryCodeLayout;

    private LinearLayout deliveryLayout;

    /**
     * Built in onCreate after initViews; loadingDialog is shown before each service call and
     * dismissed in both the result and error paths.
     */
    private DialogHelper loadingHelper;
    private Dialog loadingDialog;
    /**
     * Holds the live payment countdown so a reload can cancel it before starting a new one, and so
     * onStop can stop it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Running sum built in fillAmounts from the parsed discount texts, the per-item discounts and
     * the member-card amount.
     */
    private double payableTotal = 0;
    private double goodsPriceTotal = 0;
    private TableRow goodsDiscountedTitleRow;
    /**
     * Set by fillOrder from the order's actual amount, with null read as 0; fillAmounts shows it
     * in payValue.
     */
    private double actuallyPaidValue = 0;
    private TableRow couponDiscountedAfterTitle;
    private TextView discountedAfterTitle;
    private TableRow discountRow;
    private TableRow listViewRow;//优惠列表
    private TableRow expenseValueRow;//支出科目
    private TableRow payTypeRow;//线上支付科目

    private TextView payTypeName;
    private TextView unprepaidMoney;



    /**
     * Cancels the order through the service, then reloads it on success. It is called from the
     * cancel button and from the payment countdown, either when the countdown ends or when the
     * order is loaded after its 30 minutes have already passed.
     */
    private void cancelOrder(final long orderId) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // runInBackground performs the service call; its outcome goes to onResult or to
        // onErrorCode.
        fillGoodsCallback(new ServiceCallback<Void>() {

            @Override
            public Void runInBackground() {
                AppUnifyOrderService service = ServiceFactory.getInstance().getService(AppUnifyOrderService.class);
                service.cancelUnifyOrderById(orderId);
                return null;
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                // The exception's message is shown to the user as is; the order is not reloaded
                // after a failed cancel.
                ToastUtil.showToast(context, e.getMessage());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResult(Void arg) {
                // The dialog is closed before loadOrder runs, because loadOrder opens it again
                // only when it is not already showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                //重新刷新订单
                loadOrder(orderId);
            }
        });
    }

    /**
     * Fills the amount rows from the order and picks which rows to show. It reads the text that
     * the discount views already hold, so the visibility and text set in the first half decide
     * what the second half adds to payableTotal.
     */
    private void fillAmounts(final UnifyOrderDTO order) {
        //计算合计金额
        List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList = order.getUnifyOrderGoodsDTOList();
       if ( unifyOrderGoodsDTOList!= null){
           for (UnifyOrderGoodsDTO dto : order.getUnifyOrderGoodsDTOList()) {
               if (dto.getPrice() == null) continue;
               // Adds each item's unit price minus its unit discount, multiplied by its quantity.
               // A null discount counts as 0 and a null quantity as 1; items without a price are
               // skipped. Example: price 10, discount 2, quantity 3 adds (10 - 2) * 3 = 24.
               goodsPriceTotal += ((dto.getPrice() - (dto.getDiscountAmount() == null ? 0 : dto.getDiscountAmount())) * (dto.getQuantity() == null ? 1 : dto.getQuantity()));
           }
       }
        //折扣优惠
        if (order.getDiscountType() != null) {
            // Type 1 shows the discount-after row and hides the coupon row. Type 3 shows the
            // coupon (full-reduction) row and hides the discount row. Each row is shown only when
            // the order's discount amount is above 0. Any other non-null type leaves the
            // visibility of these views as it was.
            if (order.getDiscountType() == 1) {
                if (order.getDiscountAmount() != null && order.getDiscountAmount() > 0) {
                    discountRow.setVisibility(View.VISIBLE);
                    discountedAfter.setVisibility(View.VISIBLE);
                    discountedAfterTitle.setVisibility(View.VISIBLE);
                    couponDiscountedAfterTitle.setVisibility(View.GONE);
                    couponDiscountedAfter.setVisibility(View.GONE);
                    discountedAfter.setText(FormatUtils.buildYuanAmount(order.getDiscountAmount(), 8, 12, 8));
                } else {
                    discountRow.setVisibility(View.GONE);//折后
                    discountedAfter.setVisibility(View.GONE);
                    discountedAfterTitle.setVisibility(View.GONE);
                }
            } else if (order.getDiscountType() == 3) {
                //满减优惠
                if (order.getDiscountAmount() != null && order.getDiscountAmount() > 0) {
                    discountRow.setVisibility(View.GONE);
                    couponDiscountedAfterTitle.setVisibility(View.VISIBLE);
                    couponDiscountedAfter.setVisibility(View.VISIBLE);
                    discountedAfter.setVisibility(View.GONE);
                    discountedAfterTitle.setVisibility(View.GONE);
                    couponDiscountedAfter.setText(FormatUtils.buildYuanAmount(order.getDiscountAmount(), 8, 12, 8));
                } else {
                    couponDiscountedAfterTitle.setVisibility(View.GONE);
                    couponDiscountedAfter.setVisibility(View.GONE);
                }
            }
        } else {
            discountRow.setVisibility(View.GONE);//折后
            discountedAfter.setVisibility(View.GONE);
            discountedAfterTitle.setVisibility(View.GONE);

            couponDiscountedAfter.setVisibility(View.GONE);
            couponDiscountedAfterTitle.setVisibility(View.GONE);
        }

        // The displayed amount is parsed back into a number after the "¥" sign is removed, so this
        // works only while the view's text is nothing but the amount and an optional ¥. Anything
        // else makes Double.parseDouble throw NumberFormatException.
        if (!FormatUtils.isEmpty(discountedAfter.getText().toString())) {
            String discounted = discountedAfter.getText().toString().contains("¥") ? discountedAfter.getText().toString().replace("¥", "").trim() : discountedAfter.getText().toString();
            payableTotal += Double.parseDouble(discounted);
        }
        if (!FormatUtils.isEmpty(couponDiscountedAfter.getText().toString())) {
            String couponDiscounted = couponDiscountedAfter.getText().toString().contains("¥") ? couponDiscountedAfter.getText().toString().replace("¥", "").trim() : couponDiscountedAfter.getText().toString();
            payableTotal += Double.parseDouble(couponDiscounted);
        }

        //商品折扣，折扣之后
        double discountingTotal = 0;
        double totalAfterDiscount = 0;
        if (order.getUnifyOrderGoodsDTOList() != null) {
            // For each priced item the loop adds the price to discountingTotal and the price minus
            // its discount to totalAfterDiscount. The subtraction after the loop therefore leaves
            // the sum of the unit discounts, not weighted by quantity. Example: prices 10 and 5
            // with discounts 2 and null give 15 - (8 + 5) = 2.
            for (UnifyOrderGoodsDTO dto : order.getUnifyOrderGoodsDTOList()) {
                discountingTotal += (dto.getPrice() == null ? 0 : dto.getPrice());
                if( dto.getPrice() != null){
                    totalAfterDiscount += (dto.getPrice() - (dto.getDiscountAmount() == null ? 0 : dto.getDiscountAmount()));
                }
            }
            discountingTotal = discountingTotal - totalAfterDiscount;
        }
        payableTotal += discountingTotal;
        //商品折扣，折扣之前
        double discountedTotal = 0d;
        if (order.getUnifyOrderGoodsDTOList() != null) {
            for (UnifyOrderGoodsDTO dto : order.getUnifyOrderGoodsDTOList()) {
                // Quantity is unboxed here, so an item that has an origin amount and a price must
                // also have one. Origin 12, price 10, quantity 3 adds (12 - 10) * 3 = 6.
                if (dto.getOriginAmount() != null && dto.getPrice() != null)
                    discountedTotal += (dto.getOriginAmount() * dto.getQuantity() - dto.getPrice() * dto.getQuantity());
            }
        }
        // The goods-discount row appears only when the origin-versus-price difference is non-zero;
        // a negative total, where the price is above the origin amount, would still be shown.
        if (discountedTotal == 0) {
            goodsDiscounted.setVisibility(View.GONE);
            goodsDiscountedTitleRow.setVisibility(View.GONE);
        } else {
            goodsDiscounted.setVisibility(View.VISIBLE);
            goodsDiscountedTitleRow.setVisibility(View.VISIBLE);
            goodsDiscounted.setText(FormatUtils.buildYuanAmount(discountedTotal, 8, 12, 8));
        }

        //会员折扣
        if (order.getMergeCardPaymentAmount() != null && order.getMergeCardPaymentAmount() > 0) {
            // The member-card amount is shown and added to payableTotal only when it is above 0;
            // otherwise the row shows a zero amount.
            double mergeCardPaymentAmount = order.getMergeCardPaymentAmount() == null ? 0 : order.getMergeCardPaymentAmount();
            purchaseMinus.setText(FormatUtils.buildYuanAmount(mergeCardPaymentAmount, 9, 15, 9) );
            payableTotal += order.getMergeCardPaymentAmount();
        } else {
            purchaseMinus.setText(FormatUtils.buildYuanAmount(0.0, 9, 15, 9) );
        }
        //预存款支出科目
        if (order.getMergeExpenseCardPaymentAmount() != null) {
            // Sets the prepaid amount text whenever the order has one. Whether it is visible is
            // decided by the payment-type branches below.
            prepayValue.setText(FormatUtils.buildYuanAmount(order.getMergeExpenseCardPaymentAmount(), 9, 15, 9));
        }

        //实付
        if (order.getPaymentType() != null) {
            // Payment types 4 and 10 show the online-payment row, labelled with the text set here,
            // and put the order's payment amount (null read as 0) in unprepaidMoney. Every other
            // type falls back to showing the prepaid row, and only when the prepaid amount is
            // above 0.
            if (order.getPaymentType() == 4) {
                //微信支付
                payTypeRow.setVisibility(View.VISIBLE);
                payTypeName.setVisibility(View.VISIBLE);

                expenseValueRow.setVisibility(View.VISIBLE);
                unprepaidMoney.setVisibility(View.VISIBLE);


                payTypeName.setText("微信支付");
                double paymentAmount = order.getPaymentAmount() == null ? 0 : order.getPaymentAmount();
                unprepaidMoney.setText(FormatUtils.buildYuanAmount(paymentAmount, 9, 15, 9));

            } else if (order.getPaymentType() == 10) {
                //支付宝支付
                payTypeRow.setVisibility(View.VISIBLE);
                payTypeName.setVisibility(View.VISIBLE);


                expenseValueRow.setVisibility(View.VISIBLE);
                unprepaidMoney.setVisibility(View.VISIBLE);


                payTypeName.setText("支付宝支付");
                double paymentAmount = order.getPaymentAmount() == null ? 0 : order.getPaymentAmount();
                unprepaidMoney.setText(FormatUtils.buildYuanAmount(paymentAmount, 9, 15, 9));

            } else {
                //预存款支付
                if (order.getMergeExpenseCardPaymentAmount() != null && order.getMergeExpenseCardPaymentAmount() > 0 ) {
                    expenseNameLabel.setVisibility(View.VISIBLE);
                    prepayValue.setVisibility(View.VISIBLE);
                    prepayValue.setText(FormatUtils.buildYuanAmount(order.getMergeExpenseCardPaymentAmount(), 9, 15, 9));
                    payTypeRow.setVisibility(View.GONE);

                } else {
                    payTypeRow.setVisibility(View.GONE);
                    prepayValue.setVisibility(View.GONE);
                    expenseNameLabel.setVisibility(View.GONE);
                    expenseValueRow.setVisibility(View.GONE);
                }
            }


        } else if (order.getMergeExpenseCardPaymentAmount() != null && order.getMergeExpenseCardPaymentAmount() > 0 ) {
            expenseNameLabel.setVisibility(View.VISIBLE);
            prepayValue.setVisibility(View.VISIBLE);
            prepayValue.setText(FormatUtils.buildYuanAmount(order.getMergeExpenseCardPaymentAmount(), 9, 15, 9));

            payTypeRow.setVisibility(View.GONE);

        } else {
            payTypeRow.setVisibility(View.GONE);

            prepayValue.setVisibility(View.GONE);
            expenseNameLabel.setVisibility(View.GONE);
        }


        //赠券优惠
        if (order.getUnifyOrderGiftTokenDTOS() != null) {
            // The coupon list row is shown whenever the list is non-null, even when it is empty.
            listViewRow.setVisibility(View.VISIBLE);
            discountAdapter.setCoupons(order.getUnifyOrderGiftTokenDTOS());
        } else {
            listViewRow.setVisibility(View.GONE);
        }
        String savings = "共节省¥" + FormatUtils.formatTwoDecimals(totalAfterDiscount) + "  实付金额";
        String total = "实付金额¥ " + FormatUtils.formatTwoDecimals(actuallyPaidValue);
        // Shows the value fillOrder stored, so fillOrder must have run for this order first.
        payValue.setText(FormatUtils.buildYuanAmount(actuallyPaidValue, 9, 15, 9));

    }


    /**
     * Builds a new goods adapter on each call and sums the item quantities for the count labels.
     * Each quantity is unboxed, so it must be non-null here. The show-more toggle row appears only
     * when the order has more than two items; a null or empty list shows a count of 0 and hides
     * the toggle.
     */
    private void fillGoods(List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOS) {
        final OrderGoodsAdapter adapter = new OrderGoodsAdapter(this);
        goodsListView.setAdapter(adapter);
        int goodsCountNumber = 0;
        if (unifyOrderGoodsDTOS != null && unifyOrderGoodsDTOS.size() > 0) {
            adapter.setGoods(unifyOrderGoodsDTOS);
            for (UnifyOrderGoodsDTO unifyOrderGoodsDTO : unifyOrderGoodsDTOS) {
                goodsCountNumber = goodsCountNumber + unifyOrderGoodsDTO.getQuantity();
            }
            if (unifyOrderGoodsDTOS.size() > 2) {
                showLayout.setVisibility(View.VISIBLE);
            } else {
                showLayout.setVisibility(View.GONE);
            }
        } else {
            showLayout.setVisibility(View.GONE);
        }


        // Each tap flips the adapter between its expanded and collapsed states and swaps the arrow
        // icon to match. The listener is attached again on every reload so it refers to the
        // current adapter.
        showToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isExpanded()) {
                    adapter.setExpanded(false);
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                    // setCompoundDrawables draws a drawable using the bounds already set on it, so
                    // the bounds are set to the icon's minimum size first; without them the icon
                    // would not show.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    showToggle.setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    adapter.setExpanded(true);
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_arrow_up);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    showToggle.setCompoundDrawables(null, null, rightDrawable, null);
                }
            }


        });

        showToggle.setText("共" + goodsCountNumber + "件");
        goodsCount.setText("共" + goodsCountNumber + "件商品     商品合计");
    }


    /**
     * Fetches the order by id in the background. On success it hides the loading view and dialog,
     * then fills the order and its amounts, in that order. A null order leaves the screen as it
     * was. On failure it shows the no-data state and the exception's message.
     */
    private void loadOrder(final long orderId) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        fillGoodsCallback(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                AppUnifyOrderService service = ServiceFactory.getInstance().getService(AppUnifyOrderService.class);
                return service.getUnifyOrderByOrderId(orderId);
            }

            @Override
            public void onResult(UnifyOrderDTO order) {
                hideLoadView();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (order != null) {
                    fillOrder(order);
                    fillAmounts(order);
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                showNoData();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, e.getMessage());
            }
        });

    }

    private void fillOrder(final UnifyOrderDTO order) {
        storeName.setText(order.getStoreName());
        // Null status values become 0, so an order without a status falls into the final else
        // branch below and shows no action buttons.
        final int status = FormatUtils.intOrZero(order.getStatus());
        final int auditStatus = FormatUtils.intOrZero(order.getAuditStatus());

        orderState.setText(OrderStatusText.statusText(status));
        if ((status) == 2) {
            orderWaitTime.setVisibility(View.VISIBLE);
        } else {
            orderWaitTime.setVisibility(View.GONE);
        }

        // Status 2 shows only the pay button and starts the payment countdown. Status 3 with audit
        // status 1 shows only the cancel button. Statuses 4 and 5 hide both buttons but leave the
        // action bar's visibility as it was. Every other status hides the bar and both buttons.
        if ((status) == 2) {
            todoLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            //下单30分钟内未支付则取消订单
            long elapsedMillis = System.currentTimeMillis() - order.getCreateTime().getTime();
            // 1800 * 1000 ms is the 30-minute payment window measured from the order's creation
            // time. Example: an order created 10 minutes ago has 1,800,000 - 600,000 = 1,200,000
            // ms left.
            long remainingMillis = 1800 * 1000L - elapsedMillis;
            if (remainingMillis > 0) {
                // Cancels the timer from an earlier load first; fillOrder runs on every onResume,
                // and without this two timers could both run and each cancel the order.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onFinish() {
                        cancelOrder(order.getId());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining milliseconds are formatted as a time since the epoch in
                        // UTC, which turns them into minutes and seconds. Example: 125,000 ms
                        // shows as "2分5秒". This works only because the window is under an hour.
                        SimpleDateFormat formatter = new SimpleDateFormat("m分s秒");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String displayedTime = formatter.format(millisUntilFinished);
                        orderWaitTime.setText(displayedTime + "后取消订单");
                    }
                };
                countDownTimer.start();
            } else {
                // The window has already passed, so the order is cancelled at once instead of
                // starting a timer.
                cancelOrder(order.getId());
            }
        } else if (status == 3 && auditStatus == 1) {
            todoLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
        } else if (status == 4 || status == 5) {
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else {
            todoLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        }


        // The refund flag is checked after the status branches, so it can show the action bar
        // again even after a status branch hid it.
        if (order.getRefundStatus() != null && order.getRefundStatus()) {
            todoLayout.setVisibility(View.VISIBLE);
            refundButton.setVisibility(View.VISIBLE);
        } else {
            refundButton.setVisibility(View.GONE);
        }


        //商品信息
        fillGoods(order.getUnifyOrderGoodsDTOList());
        //运费为0不要
        deliveryLayout.setVisibility(View.VISIBLE);
        // The freight text is set first, and then the whole freight block is hidden when the
        // amount is null or 0.
        freight.setText(FormatUtils.buildYuanAmount(order.getDeliveryAmount(), 8, 12, 8));
        if (order.getDeliveryAmount() == null || order.getDeliveryAmount() == 0) {
            deliveryLayout.setVisibility(View.GONE);
        }
        // The receivable, cash and total amounts are only displayed here. actuallyPaidValue, set
        // next, is stored for fillAmounts to show later.
        actuallyAmount.setText(FormatUtils.buildYuanAmount(order.getReceivableAmount(), 9, 15, 9));
        //实付金额
        actuallyPaidValue = order.getActuallyAmount() == null ? 0 : order.getActuallyAmount();
        returnAmount.setText(FormatUtils.buildYuanAmount(order.getCashAmount(), 8, 12, 8));
        goodsAmount.setText(FormatUtils.buildYuanAmount(order.getTotalAmount(), 8, 12, 8));

        //配送信息
        String displayedTime = "--";
        if (order.getDeliveredStartTime() != null && order.getDeliveredEndTime() != null) {
            displayedTime = FormatUtils.formatTime(order.getDeliveredStartTime()) + " ~ " + FormatUtils.formatTime(order.getDeliveredEndTime());
        }
        // Home delivery shows the address and the recipient block. Store pickup shows the store
        // name as the place and shows the pickup-code block only when the order has a non-empty
        // code.
        if (order.getDelivery()) {
            deliveryType.setText("配送到家");
            deliveryTypeLabel.setText("收货地址");
            deliveryAddress.setText(order.getDeliverAddress());
            deliveryTimeLabel.setText("收货时间");
            deliveryTime.setText(displayedTime + " 配送");
            deliveryPeopleLayout.setVisibility(View.VISIBLE);
            deliveryCodeLayout.setVisibility(View.GONE);
        } else {
            if (FormatUtils.isEmpty(order.getDeliveredCode())) {
                deliveryCodeLayout.setVisibility(View.GONE);
            } else {
                deliveryCodeLayout.setVisibility(View.VISIBLE);
            }
            deliveryPeopleLayout.setVisibility(View.GONE);
            deliveryType.setText("门店自提");
            deliveryTypeLabel.setText("自提信息");
            deliveryAddress.setText(order.getStoreName());
            deliveryTimeLabel.setText("自提时间");
            deliveryTime.setText(displayedTime + " 自提");
            deliveryCode.setText(order.getDeliveredCode());
        }
        deliveryNameAndPhone.setText(order.getName() + "   " + order.getPhoneNumber());
        orderNumber.setText(order.getSerialNumber());
        orderTime.setText(FormatUtils.formatDateTimeDot(order.getCreateTime()));

        int paymentType = FormatUtils.intOrZero(order.getPaymentType());
        payType.setText("在线支付");
        orderRemark.setText(order.getRemark());

    }

    /**
     * Binds every view this screen uses and wires the three action buttons. It must run before any
     * load, because the fill methods write to the fields it sets. The listeners read the orderId
     * field when they are tapped, not when they are attached, so they use the id that onCreate
     * stores after this call.
     */
    private void initViews() {
        //多金额
        expenseValueRow = (TableRow) findViewById(R.id.row_expense_value);
        deliveryLayout = (LinearLayout) findViewById(R.id.ll_delivery_layout);//运费是0不要
        listViewRow = (TableRow) findViewById(R.id.tr_listview);
        discountRow = (TableRow) findViewById(R.id.tr_discount);
        goodsDiscountedTitleRow = (TableRow) findViewById(R.id.goods_discounted_title);
        payTypeRow = (TableRow) findViewById(R.id.row_pay_type);
        discountedAfterTitle = (TextView)findViewById(R.id.discounted_after_title);
        couponDiscountedAfterTitle  = (TableRow)findViewById(R.id.coupon_discounted_after_title);
        discountAdapter = new DiscountCouponAdapter(this);
        discountListView = (ListViewForScrollView) findViewById(R.id.lv_discount);
        discountListView.setAdapter(discountAdapter);
        discountedAfter = (TextView)findViewById(R.id.discounted_after);
        couponDiscountedAfter = (TextView)findViewById(R.id.coupon_discounted_after);


        TextView goodsCouponDiscountedName = (TextView)findViewById(R.id.goods_coupon_discounted_name);
        TextView goodsCouponDiscountedAfter = (TextView)findViewById(R.id.goods_coupon_discounted_after);
        goodsDiscounted = (TextView) findViewById(R.id.goods_discounted);
        purchaseMinus = (TextView) findViewById(R.id.purchase_minus);
        expenseNameLabel = (TextView) findViewById(R.id.tv_expense_name);
        prepayValue = (TextView) findViewById(R.id.tv_prepay_value);
        payTypeName = (TextView) findViewById(R.id.pay_type_name);
        unprepaidMoney  = (TextView)findViewById(R.id.unprepaid_money);
        payValue = (TextView) findViewById(R.id.tv_pay_value);

        // titleView, titleBarContainer and backButton are inherited fields, so this styling runs
        // after the base class has created the title bar during onCreate.
        titleView.setText("订单详情");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.slight_white));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        orderState = (TextView) findViewById(R.id.tv_order_state);
        orderWaitTime = (TextView) findViewById(R.id.tv_order_wait_time);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        goodsListView = (ListViewForScrollView) findViewById(R.id.listView_goods);

        showToggle = (TextView) findViewById(R.id.tv_show);
        freight = (TextView) findViewById(R.id.tv_freight);
        goodsCount = (TextView) findViewById(R.id.tv_goods_count);
        returnAmount = (TextView) findViewById(R.id.tv_returnAmout);
        goodsAmount = (TextView) findViewById(R.id.tv_goods_amount);
        actuallyAmount = (TextView) findViewById(R.id.tv_actually_amount);
        showLayout = (RelativeLayout) findViewById(R.id.ll_show);
        deliveryType = (TextView) findViewById(R.id.tv_delivery_type);
        deliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
        deliveryNameAndPhone = (TextView) findViewById(R.id.tv_delivery_name_and_phone);
        deliveryTime = (TextView) findViewById(R.id.tv_delivery_time);
        deliveryTimeLabel = (TextView) findViewById(R.id.tv_delivery_time_str);
        deliveryTypeLabel = (TextView) findViewById(R.id.tv_delivery_type_str);
        orderRemark = (TextView) findViewById(R.id.tv_order_remark);
        payType = (TextView) findViewById(R.id.tv_pay_type);
        orderTime = (TextView) findViewById(R.id.tv_order_time);
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        payButton = (TextView) findViewById(R.id.tv_pay);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        refundButton = (TextView) findViewById(R.id.tv_refund);
        deliveryCode = (TextView) findViewById(R.id.tv_delivery_code);
        deliveryPeopleLayout = (LinearLayout) findViewById(R.id.ll_delivery_people);
        deliveryCodeLayout = (LinearLayout) findViewById(R.id.ll_delivery_code);
        LinearLayout deliveryAddressLayout = (LinearLayout) findViewById(R.id.ll_delivery_address);
        todoLayout = (LinearLayout) findViewById(R.id.ll_todo);

        // Cancel reuses the same path as the countdown and reloads the order after it succeeds.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(orderId);
            }
        });
        // Refund and pay each open another screen with the order id under the "orderId" key; any
        // change made there is picked up by the reload in onResume.
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderRefund.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonReceiptsActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // loadViewEnabled is set on the base class before the layout id is returned.
        loadViewEnabled = true;
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: the base class inflates the layout, context is set, the
        // views are bound, the loading dialog is built, and the order id is read. All of this
        // finishes before onResume, which triggers the first load.
        super.onCreate(savedInstanceState);
        context = this;
        showLoadData();
        initViews();
        loadingHelper = new DialogHelper(context);
        loadingDialog = loadingHelper.buildLoadingDialog();
        orderId = getIntent().getLongExtra("orderId", -1);
    }

    @Override
    protected void onResume() {
        // The order is loaded on every resume rather than once in onCreate, so the screen shows
        // the current state each time it returns to the foreground.
        super.onResume();
        if (orderId != -1) {
            loadOrder(orderId);
        }
    }

    @Override
    protected void onStop() {
        // Stops the countdown while the screen is not visible so it cannot cancel the order in the
        // background. onResume reloads the order and starts a new countdown from the remaining
        // time.
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
