/*
 * Shows the detail of one cash-back promotion passed in through the intent and keeps its sales
 * figures current. onCreate reads the DTO, derives totalQuota as the real quota raised by 28
 * percent and trims the two amount texts. initViews then fills the title bar, dates, limit, first
 * store, highlighted description and progress bar. loadPromotionDetail fetches the same promotion
 * by id in the background and, through refreshStats, rewrites the bought and remaining counts and
 * the progress. While the executed count stays close enough to totalQuota, the fetch reschedules
 * itself every 30 seconds on pollHandler, which onDestroy clears.
 */
package com.ixvarel.demeihui.business.homepage.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Promotion received in the intent. Its id drives the background fetch and onClick forwards it
     * unchanged; fetched results are shown but never written back into this field.
     */
    private MarketCashExDTO marketCash;

    private TextView storeNameView;
    private TextView storeAddressView;
    private TextView storePhoneView;
    private TextView durationView;
    private TextView limitedView;
    private TextView checkMoreStoreView;
    private TextView alreadyBuyView;
    private TextView remainView;
    private TextView promotionDescribeView;    //活动描述
    private ProgressBar progressBar;

    private Context context;
    private DialogHelper dialogHelper;
    /**
     * Real quota from the DTO, with null read as 0.
     */
    private int number;
    /**
     * Displayed quota: number times 1.28 rounded up, so 100 gives 128 and 0 gives 0. It is fixed
     * in onCreate and used by refreshStats and the polling check for every later result.
     */
    private int totalQuota;

    /**
     * buildDescription joins these fields in order and places its highlight spans by their
     * lengths, so changing any of them moves the spans with it.
     */
    String spendPrefix = "单笔消费每满";      //执行前缀（单笔消费每满）
    String giftInfix = "元送";      //元送
    String giftSuffix = "元";
    String executeAmountText = "0";    //执行金额
    String cashAmountText = "0";       //赠送金额

    /**
     * Derives the bought count from the padding added to the quota plus the executed count, and
     * shows the rest of totalQuota as remaining. If either count on the given DTO is null, the
     * bought count is 0 and all of totalQuota shows as remaining.
     */
    private void refreshStats(MarketCashExDTO marketCash) {
        int boughtCount;
        if (marketCash.getNumber() != null && marketCash.getExecuteCount() != null) {
            // Example: number 100 gives totalQuota 128; with executeCount 10 this is 128 - 100 +
            // 10 = 38 bought, leaving 90.
            boughtCount = totalQuota - marketCash.getNumber() + marketCash.getExecuteCount();
        } else {
            boughtCount = 0;
        }
        String boughtText = "已有" + boughtCount + "人购买";
        String remain = "剩余" + (totalQuota - boughtCount) + "份";
        alreadyBuyView.setText(boughtText);
        remainView.setText(remain);
        // Progress uses the same units as the max set to totalQuota in initViews, so it runs
        // from 0 to totalQuota.
        progressBar.setProgress(boughtCount);
    }

    /** Runs the progress polls. The one pending is dropped when the screen is destroyed. */
    private final Handler pollHandler = new Handler();

    @Override
    protected void onDestroy() {
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the promotion by id off the main thread and passes the result to refreshStats. Each
     * successful result that meets the polling condition schedules one more call after 30 seconds.
     * The chain ends at the first result that misses the condition, a null result, or an error.
     */
    private void loadPromotionDetail() {
        loadData(new ServiceCallback<MarketCashExDTO>() {
            @Override
            public MarketCashExDTO runInBackground() {
                AppMarketingCashService service = ServiceFactory.getInstance().getService(AppMarketingCashService.class);
                return service.getMarketingCashDetail(marketCash.getId());
            }

            @Override
            public void onResult(MarketCashExDTO marketingCash) {
                if (marketingCash != null) {
                    progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                    if (marketingCash.getNumber() != null && marketingCash.getExecuteCount() != null) {
                        progressBar.setProgress((int) Math.floor(28 + (marketingCash.getExecuteCount() / marketingCash.getNumber())));
                    } else {
                        progressBar.setProgress(0);
                    }
                    refreshStats(marketingCash);
                    //满足条件时30秒后重新加载
                    if (!isDestroyed() && marketingCash.getExecuteCount() != null && marketingCash.getExecuteCount() + (int) (totalQuota * 0.28) >= totalQuota) {
                        pollHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        loadPromotionDetail();
                                    }
                                },
                                30000);
                    }
                }
            }

            @Override
            public void onErrorCode(Exception exception, int errorCode) {
                super.onErrorCode(exception, errorCode);
                // Reports the failure's message; no retry is scheduled, so polling stops after an
                // error.
                ToastUtil.showToast(context, exception.getMessage());
            }
        });
    }

    private void initViews() {
        titleView.setText("活动详情");
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkMoreStoreView = (TextView) findViewById(R.id.tv_check_more_store);
        checkMoreStoreView.setOnClickListener(this);
        // With no store list or a single store there is nothing more to show, so the link is
        // hidden.
        if (marketCash.getStoreDTOList() == null || marketCash.getStoreDTOList().size() <= 1) {
            checkMoreStoreView.setVisibility(View.GONE);
        }

        durationView = (TextView) findViewById(R.id.tv_promotion_duration);
        //活动时间
        String duration = "— "+"活动时间: "+(marketCash.getStartDate() == null ? "-" : FormatUtils.formatSlashDate(marketCash.getStartDate())) + "—" + (marketCash.getEndDate() != null ? FormatUtils.formatSlashDate(marketCash.getEndDate()) : "-")+" —";
        durationView.setText(duration);

        limitedView = (TextView) findViewById(R.id.tv_promotion_limited);
        // A null or zero limit means no per-person limit. The text is set but the view is hidden,
        // so nothing about limits is shown.
        if (marketCash.getLimit() == null || marketCash.getLimit() == 0) {
            limitedView.setText("该活动不限制参与次数");
            limitedView.setVisibility(View.GONE);
        } else {
            limitedView.setText("该活动每人限制参与"+marketCash.getLimit()+"次");
        }

        storeAddressView = (TextView) findViewById(R.id.tv_store_address);
        storePhoneView = (TextView) findViewById(R.id.tv_store_phone);
        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        // Only the first store in the list is shown. Its address joins the two parts, treating
        // missing ones as empty strings. With no stores these views keep their layout text.
        if (marketCash.getStoreDTOList() != null && marketCash.getStoreDTOList().size() > 0) {
            String storeName;
            storeName = marketCash.getStoreDTOList().get(0).getName()== null ? "" : marketCash.getStoreDTOList().get(0).getName();
            storeNameView.setText(storeName);

            String address1 = marketCash.getStoreDTOList().get(0).getAddressDescription() == null ? "" : marketCash.getStoreDTOList().get(0).getAddressDescription();
            String address2 = marketCash.getStoreDTOList().get(0).getAddressDetail() == null ? "" : marketCash.getStoreDTOList().get(0).getAddressDetail();
            storeAddressView.setText(address1 + address2);

            String storePhone = marketCash.getStoreDTOList().get(0).getTelephoneNumber() == null ? "" : marketCash.getStoreDTOList().get(0).getTelephoneNumber();
            storePhoneView.setText(storePhone);
        }

        alreadyBuyView = (TextView) findViewById(R.id.tv_already_buy);
        remainView = (TextView) findViewById(R.id.tv_remain);

        promotionDescribeView = (TextView) findViewById(R.id.tv_promotion_describe);
        promotionDescribeView.setText(buildDescription());

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The max must be set before refreshStats sets the progress, since both count out of
        // totalQuota; a quota of 0 gives a max of 0.
        progressBar.setMax(totalQuota);
        refreshStats(marketCash);
    }

    /**
     * Shortens the amount texts built in onCreate. A zero amount becomes "0". Otherwise, a text
     * with a decimal point that ends in "0" loses everything from the point onward, so "100.00"
     * becomes "100" while "12.5" is kept. Must run before buildDescription, which measures the
     * final texts.
     */
    private void trimAmounts() {
        if (marketCash.getCashAmount().doubleValue() == 0d)
            cashAmountText = "0";
        else if (cashAmountText.contains(".")) {
            if (cashAmountText.substring(cashAmountText.indexOf(".")).equals("00"))
                cashAmountText = cashAmountText.substring(0, cashAmountText.indexOf("."));
            else if (cashAmountText.substring(cashAmountText.indexOf(".")).equals("0"))
                cashAmountText = cashAmountText.substring(0, cashAmountText.indexOf("."));
            else if (cashAmountText.endsWith("0"))
                cashAmountText = cashAmountText.substring(0, cashAmountText.indexOf("."));
        }

        if (marketCash.getExecuteAmount().doubleValue() == 0d)
            executeAmountText = "0";
        else if (executeAmountText.contains(".")) {
            if (executeAmountText.substring(executeAmountText.indexOf(".")).equals("00"))
                executeAmountText = executeAmountText.substring(0, executeAmountText.indexOf("."));
            else if (executeAmountText.substring(executeAmountText.indexOf(".")).equals("0"))
                executeAmountText = executeAmountText.substring(0, executeAmountText.indexOf("."));
            else if (executeAmountText.endsWith("0"))
                executeAmountText = executeAmountText.substring(0, executeAmountText.indexOf("."));
        }
    }
    //单笔消费每满X元送Y元，金额部分高亮
    private SpannableString buildDescription() {
        // Example: amounts "100" and "20" give "单笔消费每满100元送20元". With a 6-character prefix and a
        // 2-character infix, the spans cover indexes 6 to 9 and 11 to 13, exactly the two numbers.
        SpannableString spannableString = new SpannableString(spendPrefix + executeAmountText + giftInfix + cashAmountText + giftSuffix);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), spendPrefix.length(), spendPrefix.length() + executeAmountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), spendPrefix.length() + executeAmountText.length() + giftInfix.length(), spendPrefix.length() + executeAmountText.length() + giftInfix.length() + cashAmountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialogHelper = new DialogHelper(this);
        dialogHelper.createLoadingDialog("");

        Intent intent = getIntent();
        // The caller must put the promotion under the DTO's simple class name; onClick uses the
        // same key when passing it on.
        marketCash = ((MarketCashExDTO) intent.getSerializableExtra(MarketCashExDTO.class.getSimpleName()));

        number = marketCash.getNumber() == null ? 0 : marketCash.getNumber();
        if (number != 0 && marketCash.getExecuteCount() != null) {
            marketCash.getNumber().intValue();
            marketCash.getExecuteCount().intValue();
        }

        //展示份额在实际数量上上浮28%
        totalQuota = (int)Math.ceil((number)*1.28);
        // Amounts are turned into their decimal text here so trimAmounts can inspect and shorten
        // it.
        executeAmountText = "" + marketCash.getExecuteAmount();
        cashAmountText = "" + marketCash.getCashAmount();
        trimAmounts();

        // Order matters here. totalQuota and the trimmed amount texts must exist before
        // initViews, which uses them for setMax and buildDescription. The views must exist
        // before loadPromotionDetail's callback refreshes them.
        initViews();
        loadPromotionDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check_more_store:
                // Hands the whole promotion to CheckMoreStoreActivity under the same key this
                // screen reads it from.
                Intent intent = new Intent(PurchaseActivity.this, CheckMoreStoreActivity.class);
                intent.putExtra(MarketCashExDTO.class.getSimpleName(), marketCash);

                startActivity(intent);
                break;

        }
    }
}
