/*
 * Shows the gift token definitions a store offers and lets the user claim them. The storeId extra
 * selects the store. loadCoupons clears the shared giftTokens list, fetches every definition in
 * one StoreService request, and fills the list in onResult. The pull-to-refresh and load-more
 * listeners both route back into loadCoupons. A tap on an item's tv_take child picks a claim path
 * by giftDefType once checkLogin passes, and each claim creates an order through MallOrderService.
 * Every request shows the shared loadingDialog first and dismisses it in both onResult and
 * onErrorCode.
 */
package com.ixvarel.demeihui.business.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.service.StoreService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.coupon.adapter.CouponAdapter;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterActivity extends BaseActivity {

    private i refreshLayout;
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    /**
     * Backing list shared with couponAdapter; after a load it holds only the rows from the latest
     * refresh, because a load-more result adds nothing.
     */
    private List<GiftTokenDefAppDTO> giftTokens;
    /**
     * Made visible by any failed coupon load and hidden again by the next successful one.
     */
    private LinearLayout noWifiLayout;
    /**
     * Empty-state view: hidden at start and after a non-empty refresh, shown when a refresh
     * returns null or an empty list.
     */
    private LinearLayout defaultLayout;
    private TextView goMallView;
    /**
     * Read once from the launching Intent; runInBackground parses it with Long.valueOf, so it must
     * be a decimal number string, and a null or non-numeric value throws NumberFormatException
     * there.
     */
    private String storeId;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    /**
     * Overwritten by every checkLogin call with the stored customer, or with null when none is
     * stored.
     */
    private CustomerDTO customer;
    private int pageIndex = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new DialogHelper(this);
        // The dialog must exist before initViews runs, because initViews starts the first load
        // and that load shows the dialog.
        loadingDialog = dialogHelper.createLoadingDialog("");
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        // Built before initViews because the adapter is constructed from this list. The list is
        // later cleared and appended in place, each time followed by notifyDataSetChanged.
        giftTokens = new ArrayList<>();
        setupTitleBar();
        initViews();
    }

    private void setupTitleBar() {
        titleView.setText("领券中心");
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
        goMallView = findViewById(R.id.tv_go_mall);
        goMallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to a caller that started this screen for a result, then closes
                // it; the click does nothing else.
                CouponCenterActivity.this.setResult(Activity.RESULT_OK);
                CouponCenterActivity.this.finish();
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new CouponAdapter(giftTokens);
        couponAdapter.closeLoadAnimation();
        couponAdapter.isFirstOnly(false);
        recyclerView.setAdapter(couponAdapter);
        // The listener is a field declared below; field initializers run during construction,
        // before onCreate, so it is already non-null here.
        couponAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Both listeners call the same loader: pull-to-refresh passes true and load-more passes
        // false.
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
        // The first load runs as a refresh, so it starts from an empty list.
        loadCoupons(true);
    }

    /**
     * With refresh true it empties giftTokens before the request; with refresh false the list is
     * kept and the result is not added, so load-more only settles the footer and refresh layout.
     * Example: a refresh returning 3 definitions leaves giftTokens at 3 rows, and a following
     * load-more leaves it at 3.
     */
    private void loadCoupons(final boolean refresh) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (refresh) {
            pageIndex = 1;
            giftTokens.clear();
            // Notified right after clearing so the RecyclerView stops showing old rows while the
            // request runs.
            couponAdapter.notifyDataSetChanged();
        }
        loadData(new ServiceCallback<List<GiftTokenDefAppDTO>>() {
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                // Any failure, not only a network one, shows noWifiLayout; the list keeps whatever
                // it held, which after a refresh is nothing.
                noWifiLayout.setVisibility(View.VISIBLE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                couponAdapter.loadMoreFail();
                if (refresh) {
                    refreshLayout.c();
                } else {
                    refreshLayout.a();
                }
                ToastUtil.showToast(CouponCenterActivity.this, e.getMessage());
            }

            @Override
            public List<GiftTokenDefAppDTO> runInBackground() {
                // Only onResult adds these items to the adapter's list.
                return ServiceFactory.getInstance().getService(StoreService.class)
                        .getEnableGiftByStoreId(Long.valueOf(storeId));
            }

            @Override
            public void onResult(List<GiftTokenDefAppDTO> loadedTokens) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                noWifiLayout.setVisibility(View.GONE);
                // A load-more result adds no rows: the request takes no page arguments, so the
                // full set already arrived with the last refresh.
                if (!refresh) {
                    couponAdapter.loadMoreFail();
                    refreshLayout.d();
                }else {
                    // Null and empty results are treated alike and show the empty-state view.
                    if (loadedTokens != null && loadedTokens.size() > 0) {
                        defaultLayout.setVisibility(View.GONE);
                        pageIndex++;
                        giftTokens.addAll(loadedTokens);
                        couponAdapter.notifyDataSetChanged();
                        couponAdapter.loadMoreComplete();
                        if (refresh) {
                            refreshLayout.c();
                        } else {
                            refreshLayout.a();
                        }
                    } else {
                        defaultLayout.setVisibility(View.VISIBLE);
                        couponAdapter.loadMoreFail();
                        if (refresh) {
                            refreshLayout.b();
                        } else {
                            refreshLayout.d();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only clicks on the tv_take child are handled. giftDefType picks the action: 1 claims through
     * receiveFreeGift, 2 shows a not-supported toast, and 3 claims through receiveMarketingGift. A
     * null type or any other value does nothing. Each case checks login first, and when that fails
     * checkLogin has already opened LoginActivity, so the early return just stops here.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            if (view.getId() == R.id.tv_take) {
                // position indexes giftTokens directly, which holds because the adapter was built
                // on this same list.
                if (giftTokens.get(position).getGiftDefType() != null) {
                    int  giftDefType = giftTokens.get(position).getGiftDefType();
                    switch (giftDefType) {
                        case 1://免费领取
                            if (checkLogin()){
                                receiveFreeGift(giftTokens.get(position));
                            }else {
                                return;
                            }
                            break;
                        case 2://全场券,不支持
                            if (checkLogin()) {
                                ToastUtil.showToast(CouponCenterActivity.this, "不支持全场券");
                            }else {
                                return;
                            }
                            break;
                        case 3://营销商品赠券
                            if (checkLogin()) {
                                receiveMarketingGift(giftTokens.get(position));
                            }else {
                                return;
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Claims a type 3 definition by creating a marketing-goods free gift token order for its id. A
     * null order dismisses the dialog with no message, and the coupon list is not reloaded after
     * either outcome.
     */
    private void receiveMarketingGift(final GiftTokenDefAppDTO giftTokenDef){
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CouponCenterActivity.this, e.getMessage());
            }

            @Override
            public MallOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(MallOrderService.class)
                        .createMarketingGoodsFreeGifttokenOrder(giftTokenDef.getId());
            }

            @Override
            public void onResult(MallOrderDTO mallOrderDTO) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mallOrderDTO != null) {
                    ToastUtil.showToast(CouponCenterActivity.this,"领取成功");
                }
            }

        });
    }

    /**
     * Same flow as receiveMarketingGift, but for type 1 definitions through
     * createFreeGifttokenOrder.
     */
    private void receiveFreeGift(final GiftTokenDefAppDTO giftDef){
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CouponCenterActivity.this, e.getMessage());
            }

            @Override
            public MallOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(MallOrderService.class)
                        .createFreeGifttokenOrder(giftDef.getId());
            }

            @Override
            public void onResult(MallOrderDTO mallOrderDTO) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mallOrderDTO != null) {
                    ToastUtil.showToast(CouponCenterActivity.this,"领取成功");
                }
            }

        });
    }

    /**
     * Returns true when SerializationUtil yields a stored CustomerDTO. Otherwise it starts
     * LoginActivity without waiting for a result, so the user must tap again after logging in.
     */
    private boolean checkLogin(){
        //获取用户
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        if (customer == null){
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

}
