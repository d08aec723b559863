/*
 * Shows the stored-value balance for the current store and a paged list of card operation records,
 * and opens the buy and send screens from two rows. onResume fetches the balance through
 * AssetService, and initViews wires a refresh list whose refresh and load-more callbacks call
 * loadRecords, which fetches pages through ExpenseCardService inside a ServiceCallback passed to
 * loadData. pageIndex is state shared by the load-more listener and loadRecords: load-more
 * increments it before the call, and offline or failed loads decrement it so the same page is
 * asked for again.
 */
package com.ixvarel.demeihui.business.my.chuzhi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.CustomerAllCardRecordDTO;
import com.x.mymall.mall.contract.service.ExpenseCardService;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;
import com.ixvarel.demeihui.business.giftcard.BuyGiftCardActivity;

import java.util.List;

/**
 * Registers itself as the click listener for the buy and send rows, so clicks arrive in onClick
 * below.
 */
public class ChuzhiActivity extends BaseActivity {


    private TextView balanceText;
    private RelativeLayout buyLayout;
    private RelativeLayout sendLayout;
    private CommonRefreshView recordList;

    /**
     * Holds untyped items; convert casts each one to CustomerAllCardRecordDTO before binding.
     */
    private BaseRecyclerAdapter recordAdapter;
    private LinearLayout noDataLayout;//没有数据
    private LinearLayout noNetLayout;//数据加载失败
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    /**
     * Reads the cached StoreDTO; both loaders stop with a toast when it returns null.
     */
    private SerializationUtil storeHelper;
    /**
     * Page size sent to the service and also the threshold for deciding that a first page was the
     * last one.
     */
    private int pageSize = 20;
    /**
     * One-based page number, reset to 1 on pull refresh and advanced by one on each load-more.
     */
    private int pageIndex = 1;

    /**
     * Last loaded stored-value total; it becomes 0 when the response or its amount is null.
     */
    private double expenseCardTotal = 0.00;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chuzhi;
    }

    /**
     * Fills one record row, picking the trade name by consume type: 3 or 4 append the store name,
     * 2 or 5 append the description, and other types use the type name alone. Whenever the type
     * name is empty the row shows "会员". For example, type 3 with name "A" and store "B" shows
     * "A/B".
     */
    private void bindRecord(CommonViewHolder holder, CustomerAllCardRecordDTO dto) {

        if (dto == null) {
            return;
        }
        TextView tv_tradeName = (TextView) holder.getView(R.id.tv_tradeName);

        if (dto.getConsumeType() == 3 || dto.getConsumeType() == 4) {

            if (FormatUtils.isEmpty(dto.getConsumeTypeName())) {
                tv_tradeName.setText("会员");
            } else {
                if (FormatUtils.isEmpty(dto.getStoreName())) {
                    tv_tradeName.setText(dto.getConsumeTypeName());
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(dto.getConsumeTypeName()).append("/").append(dto.getStoreName());
                    tv_tradeName.setText(builder.toString());
                }
            }
        } else if (dto.getConsumeType() == 2 || dto.getConsumeType() == 5) {
            if (FormatUtils.isEmpty(dto.getConsumeTypeName())) {
                tv_tradeName.setText("会员");
            } else {
                if (FormatUtils.isEmpty(dto.getDescription())) {
                    tv_tradeName.setText(dto.getConsumeTypeName());
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(dto.getConsumeTypeName()).append("/").append(dto.getDescription());
                    tv_tradeName.setText(builder.toString());
                }
            }
        } else {

            if (!FormatUtils.isEmpty(dto.getConsumeTypeName())) {
                tv_tradeName.setText(dto.getConsumeTypeName());
            } else {
                tv_tradeName.setText("会员");
            }
        }
        TextView tv_tradeTime = (TextView) holder.getView(R.id.tv_tradeTime);
        // A missing timestamp shows "--" rather than leaving the previous row's time.
        if (dto.getCreatedTime() != null) {
            tv_tradeTime.setText(FormatUtils.formatSlashDateTimeSeconds(dto.getCreatedTime()));
        } else {
            tv_tradeTime.setText("--");
        }


        TextView tv_leftMoney = (TextView) holder.getView(R.id.tv_leftMoney);
        // A null running balance hides the view instead of showing an empty amount.
        if (dto.getBalance() != null) {
            tv_leftMoney.setVisibility(View.VISIBLE);
            tv_leftMoney.setText(FormatUtils.buildSizedAmount(dto.getBalance(), 11, 7));
        } else {

            tv_leftMoney.setVisibility(View.GONE);
        }


        TextView tv_tradeAmountSign = (TextView) holder.getView(R.id.tv_tradeAmountSign);
        TextView tv_tradeAmountFlag = (TextView) holder.getView(R.id.tv_tradeAmountFlag);
        TextView tv_tradeAmount = (TextView) holder.getView(R.id.tv_tradeAmount);
        CharSequence amountStr = "0.00";
        if (dto.getChangeBalance() != null) {

            // Zero counts as an incoming change, so it gets "+ " and the red colour.
            if (dto.getChangeBalance() >= 0) {
                tv_tradeAmountSign.setText("+ ");
                tv_tradeAmountSign.setTextColor(getResources().getColor(R.color.color_redmoney));
                tv_tradeAmountFlag.setTextColor(getResources().getColor(R.color.color_redmoney));
                tv_tradeAmount.setTextColor(getResources().getColor(R.color.color_redmoney));
                amountStr = FormatUtils.buildSizedAmount(dto.getChangeBalance(), 20, 12);
            } else {

                tv_tradeAmountSign.setText("- ");
                tv_tradeAmountSign.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tradeAmountFlag.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tradeAmount.setTextColor(getResources().getColor(R.color.color_333333));
                // 去掉格式化后金额前面的负号
                double amount = Double.parseDouble(FormatUtils.formatTwoDecimals(dto.getChangeBalance()).substring(1));
                amountStr = FormatUtils.buildSizedAmount(amount, 20, 12);
            }

        } else {

            // With no change amount only the amount colour and the text "0.00" are set.
            tv_tradeAmount.setTextColor(getResources().getColor(R.color.color_333333));
            amountStr = "0.00";

        }
        tv_tradeAmount.setText(amountStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleView and backButton are inherited from BaseActivity and are set up after
        // super.onCreate.
        super.onCreate(savedInstanceState);

        titleView.setText("储值余额");
        titleView.setTextSize(18);
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(this.getResources().getColor(R.color.black));
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();
        storeHelper = SerializationUtil.getInstance();
        // Runs last because the list callbacks it registers use loadingDialog and storeHelper.
        initViews();
    }

    /**
     * Loads one page of records. With isPullRefresh true it restarts at page 1 and replaces the
     * adapter data. With false it appends the page already chosen by onLoadMore.
     */
    private void loadRecords(final boolean isPullRefresh) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            // Undoes onLoadMore's increment so the next load-more asks for the same page.
            if (!isPullRefresh) {
                pageIndex--;
            }
            recordList.finishLoading();
            ToastUtil.showToast(this, "网络未连接");
            this.noDataLayout.setVisibility(View.GONE);
            this.noNetLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);

            return;
        }
        final StoreDTO store = storeHelper.loadObject(StoreDTO.class, new LoginCallback(this));

        if (store == null) {
            ToastUtil.showToast(this, "未获取到门店信息");
            recordList.finishLoading();
            return;
        }
        final long storeSellerId;
        // A missing seller id is sent to the service as -1.
        if (store.getSellerId() != null) {
            storeSellerId = store.getSellerId();
        } else {
            storeSellerId = -1;
        }


        // Reset before the background task runs, because runInBackground reads the pageIndex field
        // when it executes, not a copied value.
        if (isPullRefresh) {
            this.pageIndex = 1;
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<CustomerAllCardRecordDTO>>() {

            @Override
            public List<CustomerAllCardRecordDTO> runInBackground() {

                ExpenseCardService service = ServiceFactory.getInstance().getService(ExpenseCardService.class);
                return service.getAllCardOperationRecord(storeSellerId, null, null, pageIndex, pageSize);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // A failed refresh replaces the list with the no-network layout. A failed
                // load-more keeps the list and rolls the page back.
                if (isPullRefresh) {
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ChuzhiActivity.this, e.getMessage());
                // The failed footer is shown only if the list is still in its loading state.
                if (recordList.isLoading()) {
                    recordList.showLoadFailed();
                    recordList.finishLoading();
                }
            }

            @Override
            public void onResult(List<CustomerAllCardRecordDTO> dtoList) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (dtoList != null && dtoList.size() > 0) {//list有数据，展示list
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                    // Clears any earlier no-more state before it may be set again below.
                    recordList.resetLoadMore();
                    if (isPullRefresh) {
                        // A first page shorter than 20 rows, say 7, means no further page exists.
                        // On load-more a short page does not set this, so the next load-more gets
                        // an empty list and sets it then.
                        if (dtoList.size() < pageSize) {
                            recordList.setNoMoreData();
                        }
                        recordAdapter.setData(dtoList);
                    } else {
                        recordAdapter.addAll(dtoList);
                    }
                } else {//没有拉到数据时

                    // An empty refresh clears the adapter and shows the empty layout. An empty
                    // load-more only marks the end of the list.
                    if (isPullRefresh) {
                        //一个都没有数据
                        noDataLayout.setVisibility(View.VISIBLE);
                        noNetLayout.setVisibility(View.GONE);
                        recordList.setVisibility(View.GONE);
                        recordAdapter.setData(null);
                        recordList.setEmptyView("暂无数据");
                    } else {
                        recordList.setNoMoreData();
                    }
                }

                // Reached on every result, empty or not, so the refresh or load indicator always
                // stops.
                recordList.finishLoading();
            }
        });

    }

    /**
     * Needs both a store id in preferences and a cached StoreDTO, and returns with a toast if
     * either is missing. The store id must be numeric, because it is parsed with Long.parseLong in
     * the background call.
     */
    private void loadBalance() {
        //判断门店信息是不是选过门店了
        final String storeId = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeIdKey, "");
        if (FormatUtils.isEmpty(storeId)) {
            ToastUtil.showToast(this, "未获取到门店信息");
            return;
        }

        //门店卖家信息
        final StoreDTO store = storeHelper.loadObject(StoreDTO.class, new LoginCallback(this));
        if (store == null) {
            ToastUtil.showToast(this, "未获取到门店信息");
            return;
        }
        //把卖家id拿出来
        final long sellerId;
        // Same -1 fallback for a missing seller id as in loadRecords.
        if (store.getSellerId() == null) {
            sellerId = -1;
        } else {
            sellerId = store.getSellerId();
        }

        loadData(new ServiceCallback<CustomerAssetInfoDTO>() {

            @Override
            public CustomerAssetInfoDTO runInBackground() {

                AssetService service = ServiceFactory.getInstance().getService(AssetService.class);

                return service.getMyAssetInfoInStore(sellerId, Long.parseLong(storeId));
            }

            @Override
            public void onResult(CustomerAssetInfoDTO dto) {
                if (dto != null) {
                    // A null total amount is treated as 0, so the text always shows a number after
                    // a reply.
                    expenseCardTotal = dto.getExpenseCardTotalAmount() == null ? 0.00 : dto.getExpenseCardTotalAmount();
                } else {
                    expenseCardTotal = 0.00;
                }
                balanceText.setText(FormatUtils.buildSizedAmount(expenseCardTotal, 30, 18));

            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // On failure the previous balance text stays as it was; only a toast is shown.
                ToastUtil.showToast(ChuzhiActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Binds the views, then builds the adapter and load listener before switching on refreshing,
     * so the list has both attached first.
     */
    private void initViews() {
        this.balanceText = (TextView) findViewById(R.id.tv_yu);
        this.buyLayout = (RelativeLayout) findViewById(R.id.rl_chuzhi_buy);
        this.sendLayout = (RelativeLayout) findViewById(R.id.rl_chuzhi_send);
        this.recordList = (CommonRefreshView) findViewById(R.id.lv_tradeRecoder);
        this.noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        this.noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
        buyLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        recordAdapter = new BaseRecyclerAdapter(this, R.layout.item_chuzhi_traderecorder) {
            @Override
            public void convert(CommonViewHolder holder, Object item) {
                if (item != null) {
                    CustomerAllCardRecordDTO dto = (CustomerAllCardRecordDTO) item;
                    bindRecord(holder, dto);
                }

            }
        };
        recordList.setAdapter(recordAdapter);
        recordList.setOnLoadListener(new CommonRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Advanced before loading; loadRecords decrements it again if the device is
                // offline or the request fails.
                pageIndex++;
                loadRecords(false);
            }

            @Override
            public void onRefresh() {

                // When offline, a refresh does not call loadRecords; it only stops a running
                // indicator and shows the failed state.
                if (NetworkUtils.isNetworkConnected(ChuzhiActivity.this)) {

                    loadRecords(true);

                } else {
                    if (recordList.isLoading()) {
                        recordList.showLoadFailed();
                        recordList.finishLoading();
                    }

                }
            }
        });
        recordList.setRefreshing(true);
    }

    /**
     * The buy row needs the stored store id and passes it as the "storeId" string extra. The send
     * row opens SendCardToFriend with no extras.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_chuzhi_buy://购买储值卡

                String storeId = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeIdKey, "");
                if (FormatUtils.isEmpty(storeId)) {
                    ToastUtil.showToast(this, "未获取到门店信息");
                    return;
                }

                Intent intent = new Intent(this, BuyGiftCardActivity.class);
                intent.putExtra("storeId", storeId);

                this.startActivity(intent);
                break;
            case R.id.rl_chuzhi_send://赠送储值卡
                Intent sendIntent = new Intent(this, SendCardToFriend.class);
                this.startActivity(sendIntent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the balance is fetched again, for example after
        // coming back from the buy screen.
        loadBalance();//显示余额
    }
}
