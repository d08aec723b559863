/*
 * Lists gift tokens from AssetService.getGiftTokenListForApp page by page, with pull-to-refresh
 * and load-more. On refresh, loadCoupons resets to page 1 and empties the shared coupons list. It
 * then requests pageSize items at pageIndex. Each non-empty page is appended and advances
 * pageIndex, so load-more continues where the last page ended. A failed request shows
 * noWifiLayout, and an empty result with no rows loaded shows the empty-state view.
 */
package com.ixvarel.demeihui.business.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.coupon.adapter.MyCouponExpireAdapter;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpireCouponActivity extends BaseActivity {
    private i refreshLayout;
    private RecyclerView recyclerView;
    private MyCouponExpireAdapter adapter;
    private LinearLayout noWifiLayout;
    private List<CustomerGiftTokenDTO> coupons;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    /**
     * Next page to request, counted from 1; advanced only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Items asked for per request. Example: pages of 20 and then 5 items bring coupons to 25 rows
     * and pageIndex to 3; the next empty page changes neither.
     */
    private int pageSize = 20;
    private LinearLayout defaultLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expire_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.createLoadingDialog("");
        getIntent().getStringExtra("storeId");
        coupons = new ArrayList<>();
        setupTitleBar();
        initViews();
    }

    private void setupTitleBar(){
        titleView.setText("失效券");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews(){
        noWifiLayout = findViewById(R.id.ll_no_wifi);
        defaultLayout = findViewById(R.id.ll_default);
        defaultLayout.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on coupons itself, so loadCoupons changes that list in place and
        // notifies rather than replacing it.
        adapter = new MyCouponExpireAdapter(coupons);
        adapter.closeLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(i refreshlayout) {
                loadCoupons(true);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            @Override
            public void b(i refreshlayout) {
                loadCoupons(false);
            }
        });
        loadCoupons(true);
    }

    /**
     * With refresh true it starts over from page 1 with an empty list; with false it appends the
     * next page.
     */
    private void loadCoupons(final boolean refresh) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (refresh) {
            pageIndex = 1;
            coupons.clear();
            adapter.notifyDataSetChanged();
        }
        loadData(new ServiceCallback<List<CustomerGiftTokenDTO>>() {
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On failure pageIndex and the list stay as they were, so the next load-more asks
                // for the same page again.
                noWifiLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(ExpireCouponActivity.this, e.getMessage());
                if (refresh) {
                    refreshLayout.c();
                } else {
                    refreshLayout.a();
                }
            }

            // pageIndex is read when the request runs, after any reset above, so a refresh always
            // asks for page 1.
            @Override
            public List<CustomerGiftTokenDTO> runInBackground() {
                // 4---- 已失效
                return ServiceFactory.getInstance().getService(AssetService.class)
                        .getGiftTokenListForApp(4,pageIndex,pageSize,null);
            }

            @Override
            public void onResult(List<CustomerGiftTokenDTO> pageCoupons) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                noWifiLayout.setVisibility(View.GONE);
                // Null and empty pages are treated the same: nothing is appended and pageIndex
                // stays put.
                if (pageCoupons != null && pageCoupons.size() > 0) {
                    pageIndex++;
                    defaultLayout.setVisibility(View.GONE);
                    ExpireCouponActivity.this.coupons.addAll(pageCoupons);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    if (refresh) {
                        refreshLayout.c();
                    } else {
                        refreshLayout.a();
                    }
                } else {
                    adapter.loadMoreFail();
                    // The empty-state view appears only when no rows are loaded at all; an empty
                    // later page keeps the existing rows visible.
                    if (ExpireCouponActivity.this.coupons.size() < 1) {
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                    if (refresh) {
                        refreshLayout.b();
                    } else {
                        refreshLayout.d();
                    }
                }
            }
        });
    }
}
