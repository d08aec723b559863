/*
 * Lists marketing cash promotions for the store whose id arrives in the "storeId" intent extra,
 * fetched 50 per page from AppMarketingCashService. promotionList is shared with
 * PromotionListAdapter, so loads change it in place and then call notifyDataSetChanged.
 * loadData(true) clears the list and restarts at page 1, while loadData(false) asks for pageIndex,
 * which only advances after a result that contains data. onCreate makes the first load directly,
 * and the two listeners registered on the refresh layout call loadData(false) and loadData(true).
 */
package com.ixvarel.demeihui.business.homepage.promotion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvarel.demeihui.util.NetworkUtils;
import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.homepage.promotion.adapter.PromotionListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店促销
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private String storeId;
    private RecyclerView recyclerView;
    private LinearLayout noWifiLayout;
    private LinearLayout emptyLayout;

    /**
     * Holds the next page to request. After a first page of data it becomes 2, and an error or
     * empty result leaves it unchanged so the same page is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    /**
     * This same instance is given to the adapter, so it has to be cleared and refilled, never
     * reassigned.
     */
    private List<MarketCashExDTO> promotionList = new ArrayList<>();
    private PromotionListAdapter adapter;
    private i refreshLayout;

    private DialogHelper loadingHelper;
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the toasts inside the callbacks can use the activity as their context.
        context = this;
        loadingHelper = new DialogHelper(this);
        this.loadingDialog = loadingHelper.createLoadingDialog("");
        // Read before initListView, which passes the id to the adapter.
        storeId = getIntent().getStringExtra("storeId");
        //无网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "网络状况不佳");
        }
        // The title bar and list are set up first, because loadData uses adapter and the layout
        // views.
        setupTitleBar();
        initListView();
        loadData(true);
    }

    /**
     * 初始化列表布局
     */
    private void initListView() {
        noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi);
        emptyLayout = (LinearLayout) findViewById(R.id.iv_default);
        refreshLayout = (i) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.promotion_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PromotionListAdapter(promotionList, storeId);
        recyclerView.setAdapter(adapter);
        // This listener loads the next page and keeps the current rows.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {

            @Override
            public void b(final i refreshlayout) {
                loadData(false);
            }
        });
        // This listener reloads everything from page 1.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(final i refreshlayout) {
                loadData(true);
            }
        });
    }

    private void loadData(final boolean first) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        //第一次加载时重置pageIndex
        if (first) {
            pageIndex = 1;
            promotionList.clear();
            adapter.notifyDataSetChanged();
        }
        // A missing or empty storeId dismisses the dialog and shows "店铺信息获取失败" (failed to get
        // store information).
        if (storeId == null || storeId.equals("")) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast(context, "店铺信息获取失败");
        }
        executeTask(new ServiceCallback<List<MarketCashExDTO>>() {
            @Override
            public List<MarketCashExDTO> runInBackground() {
                // Parses storeId into a long (for example "1024" becomes 1024L) and reads
                // pageIndex when the task runs.
                return ServiceFactory.getInstance().getService(AppMarketingCashService.class).getMarketingCashList(Long.valueOf(storeId), pageIndex, pageSize);
            }

            @Override
            public void onResult(List<MarketCashExDTO> data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any response that arrives hides the no-network layout, including an empty one.
                noWifiLayout.setVisibility(View.GONE);
                if (data != null && data.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    // Advanced only when data came back, so an empty page is requested again on
                    // the next load.
                    pageIndex++;
                    promotionList.addAll(data);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    if (first) {
                        refreshLayout.c();
                    } else {
                        refreshLayout.a();
                    }
                } else {
                    adapter.loadMoreFail();
                    if (first) {
                        refreshLayout.b();
                    } else {
                        refreshLayout.d();
                    }
                    // The empty layout appears only when nothing is loaded at all, so an empty
                    // later page keeps the rows already shown.
                    if (promotionList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorCode(Exception error, int code) {
                super.onErrorCode(error, code);
                // Every error shows the no-network layout, whatever the cause, and leaves
                // pageIndex unchanged.
                noWifiLayout.setVisibility(View.VISIBLE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                adapter.loadMoreFail();
                if (first) {
                    refreshLayout.c();
                } else {
                    refreshLayout.a();
                }
                ToastUtil.showToast(context, error.getMessage());
            }

        });
    }

    private void setupTitleBar() {
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // The back button just finishes the activity.
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("活动列表");
        titleView.setTextColor(getResources().getColor(R.color.black));
    }
}
