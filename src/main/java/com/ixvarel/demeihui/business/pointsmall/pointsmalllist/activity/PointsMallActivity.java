/*
 * Shows a paged list of goods that can be bought with reward points, and lets the user narrow it
 * by store and points band and sort it. onCreate builds the views, then loadStores fetches the
 * store list and adds every returned store id to selectedStoreIds before it calls loadGoods(true),
 * so the first goods request already carries the store filter. loadGoods reads the shared fields
 * minPrice, maxPrice, sortType, page and selectedStoreIds on the background call and appends the
 * results to goodsList, which the adapter displays directly. The filter drawer and the sort toggle
 * change those fields and reload from page 1.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.service.StoreService;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter.PointsMallAdapter;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.store.popup.ShopFilterDrawer;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.util.ArrayList;
import java.util.List;

public class PointsMallActivity extends BaseActivity {
    /**
     * Lower bound of the points band, set only by setPriceRange; 0 means no lower limit beyond
     * zero.
     */
    private int minPrice;
    /**
     * Upper bound of the points band; 0 is sent to the service as null, which leaves the top of
     * the band open.
     */
    private int maxPrice;
    /**
     * Starts at 3, which the request sends as null; toggleSortOrder then switches between 1 and 2.
     */
    private int sortType;
    private int pageSize;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so a failed or empty fetch asks for the same page again.
     */
    private int page;
    private PointsMallAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list instance, so it is cleared and appended in place and
     * never reassigned; it must exist before initViews runs.
     */
    private List<UnifyRewardPointsGoodsDTO> goodsList;
    private i refreshLayout;
    private LinearLayout defaultLayout;
    private LinearLayout shopFilterLayout;
    private LinearLayout pointsSortLayout;
    private ImageView arrowUpView;
    private ImageView arrowDownView;
    private LinearLayout noWifiLayout;
    private ShopFilterDrawer shopFilterDrawer;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    private Context context;
    /**
     * Comes from the "store_id" extra. It is the fallback filter when no store is checked in the
     * drawer, and it is passed on when an item is opened.
     */
    private String storeId;
    /**
     * Store ids sent with every goods request. loadStores fills it with all returned stores, and a
     * drawer confirm replaces it with the checked ones.
     */
    private List<Long> selectedStoreIds;
    /**
     * Stores offered in the filter drawer, which receives this list when the drawer is first
     * created.
     */
    private List<StoreDTO> storeList;

    /**
     * Defaults: no points band, sortType 3, pages of 30 starting at page 1.
     */
    public PointsMallActivity() {
        this.minPrice = 0;
        this.maxPrice = 0;
        this.sortType = 3;
        this.pageSize = 30;
        this.page = 1;
    }

    /**
     * Maps the drawer's band index to bounds and then always reloads from page 1. For example,
     * index 2 gives 2000 to 3000, index 5 gives 5000 with an open top, and -1 clears both. Any
     * other index leaves the bounds as they were but still reloads.
     */
    private void setPriceRange(int indexPriceRangeOption) {
        switch (indexPriceRangeOption) {
            case -1:
                minPrice = 0;
                maxPrice = 0;
                break;
            case 0:
                minPrice = 0;
                maxPrice = 1000;
                break;
            case 1:
                minPrice = 1000;
                maxPrice = 2000;
                break;
            case 2:
                minPrice = 2000;
                maxPrice = 3000;
                break;
            case 3:
                minPrice = 3000;
                maxPrice = 4000;
                break;
            case 4:
                minPrice = 4000;
                maxPrice = 5000;
                break;
            case 5:
                minPrice = 5000;
                maxPrice = 0;
                break;
        }
        loadGoods(true);
    }

    /**
     * Fetches one page. With refresh true it resets to page 1 and empties the list first, so the
     * results replace the list instead of appending to it.
     */
    private void loadGoods(final boolean refresh) {
        // Emptying and notifying before the request removes stale rows at once, and it restarts
        // page numbering for the new filter or sort.
        if (refresh) {
            page = 1;
            goodsList.clear();
            adapter.notifyDataSetChanged();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<UnifyRewardPointsGoodsDTO>>() {
            @Override
            public List<UnifyRewardPointsGoodsDTO> runInBackground() {
                // Fields are read when the background call runs. With maxPrice 0 and sortType 3,
                // both arguments go as null, so the service applies no upper bound and no explicit
                // order.
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getUnifyIntegralList(minPrice, maxPrice == 0 ? null : maxPrice, selectedStoreIds, sortType == 3 ? null : sortType, page, pageSize);
            }

            @Override
            public void onErrorCode(Exception exception, int code) {
                // On error the loading dialog is hidden, the adapter's load-more is marked failed,
                // the no-network layout is shown and the exception message is toasted.
                super.onErrorCode(exception, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                adapter.loadMoreFail();
                if (refresh) {
                    refreshLayout.c();
                } else
                    refreshLayout.a();
                noWifiLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(context, exception.getMessage());
            }

            @Override
            public void onResult(List<UnifyRewardPointsGoodsDTO> goodsData) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                noWifiLayout.setVisibility(View.GONE);
                // Only a non-empty page hides the empty-state layout, advances page and appends
                // rows.
                if (goodsData != null && goodsData.size() > 0) {
                    defaultLayout.setVisibility(View.GONE);
                    page++;
                    goodsList.addAll(goodsData);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    if (refresh) {
                        refreshLayout.c();
                    } else
                        refreshLayout.a();
                } else {
                    // Empty or null result: the empty-state layout appears only when the list
                    // holds nothing at all, so an empty later page keeps the rows already shown.
                    adapter.loadMoreFail();
                    if (refresh)
                        refreshLayout.b();
                    else
                        refreshLayout.d();
                    if (goodsList != null && goodsList.size() <= 0) {
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Any state other than 1, including the initial 3, goes to 1 and highlights the up arrow.
     * State 1 goes to 2 and highlights the down arrow. So the first tap always gives 1, and each
     * later tap alternates. The reload is started before the icons change.
     */
    private void toggleSortOrder() {
        if(sortType != 1){
            sortType = 1;
            loadGoods(true);
            arrowDownView.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
            arrowUpView.setBackground(getResources().getDrawable(R.mipmap.icon_arrow_up_orange));
        } else { //desc order
            sortType = 2;
            loadGoods(true);
            arrowDownView.setBackground(getResources().getDrawable(R.mipmap.icon_arrow_down_orange));
            arrowUpView.setBackground(getResources().getDrawable(R.mipmap.arrow_up));
        }
    }

    private void bindSortArrows() {
        arrowUpView = findViewById(R.id.iv_ps_arrow_up);
        arrowDownView = findViewById(R.id.iv_ps_arrow_down);
        ImageView iconFilter = findViewById(R.id.iv_sf_t);
    }

    /**
     * Sets the title text, colour, size, back icon and background of the title bar.
     */
    private void initTitleBar() {
        titleView.setText("积分商城");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setTextSize(20f);
        backButton.setImageResource(R.mipmap.arrow_left);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
    }

    /**
     * Must run after goodsList is created, because the adapter wraps it. The filter and sort rows
     * route taps to onClick.
     */
    private void initViews() {
        noWifiLayout = findViewById(R.id.ll_no_wifi);
        defaultLayout = findViewById(R.id.ll_default);
        recyclerView = findViewById(R.id.recycler_view);
        pointsSortLayout = findViewById(R.id.ll_points_sort);
        shopFilterLayout = findViewById(R.id.ll_shop_filter);
        LinearLayout shopFilterSortLayout = findViewById(R.id.ll_filter);
        shopFilterLayout.setOnClickListener(this);
        pointsSortLayout.setOnClickListener(this);
        arrowUpView = findViewById(R.id.iv_ps_arrow_up);
        arrowDownView = findViewById(R.id.iv_ps_arrow_down);
        ImageView iconFilter = findViewById(R.id.iv_sf_t);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointsMallAdapter(goodsList);
        adapter.closeLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped goods object and the launch storeId.
                // position indexes goodsList directly, as the adapter displays that list.
                Intent intent = new Intent(PointsMallActivity.this, PointsGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The goods go under the DTO's simple class name inside a Bundle extra named
                // "bundle", which is the layout StoreOfPointsActivity reads.
                bundle.putSerializable(UnifyRewardPointsGoodsDTO.class.getSimpleName(), goodsList.get(position));
                bundle.putString("storeId", storeId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        // This listener appends the next page, while the one below reloads from page 1.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            @Override
            public void b(i refreshLayout) {
                loadGoods(false);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(i refreshLayout) {
                loadGoods(true);
            }
        });
    }

    /**
     * Clears storeList first, shows the loading dialog and fetches every store that has points
     * goods.
     */
    private void loadStores() {
        storeList.clear();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<StoreDTO>>() {
            @Override
            public List<StoreDTO> runInBackground() {
                return ServiceFactory.getInstance().getService(StoreService.class).getUnifyGoodsStoreList();
            }

            @Override
            public void onErrorCode(Exception exception, int code) {
                super.onErrorCode(exception, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                noWifiLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(context, exception.getMessage());
            }

            @Override
            public void onResult(List<StoreDTO> storeData) {
                noWifiLayout.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Every returned store id is added, so the first goods request covers all of them.
                // Both branches load goods, so the list is requested even when no stores come
                // back.
                if (storeData != null && storeData.size() > 0) {
                    storeList.addAll(storeData);
                    for (StoreDTO singleStoreInfo : storeData) {
                        selectedStoreIds.add(singleStoreInfo.getId());
                    }
                    loadGoods(true);
                } else {
                    loadGoods(true);
                }
            }
        });
    }

    /****************************************************************
     * Function: applyBottomInsets
     * Description: 判断底部有无虚拟导航键
     ****************************************************************/
    public void applyBottomInsets(Activity activity, final ResultCallback callback) {
        // A null activity returns without registering anything.
        if (activity == null) {
            return;
        }
        final int initNavigationBarH = getNavigationBarHeight(activity);
        // Only on API 20 (KITKAT_WATCH) and later. Each time insets are applied, hasNavigationBar
        // is set from whether the bottom system-window inset is positive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int bottomInset = 0;
                    if (insets != null) {
                        bottomInset = insets.getSystemWindowInsetBottom();
                        PointsMallActivity.this.hasNavigationBar = bottomInset > 0 ? true : false;
                    }
                    if (callback != null) {
                        // The callback fires only when the bottom inset is no larger than the
                        // height measured at registration, and it is always called with false.
                        if (bottomInset <= initNavigationBarH) {
                            callback.onResult(false, bottomInset);
                        }
                    }
                    // Returns the view's own inset handling, so registering this listener keeps
                    // the default behaviour.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_mall;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_shop_filter:
                // The drawer is built only on the first tap, with hasNavigationBar as it is at
                // that moment, and later taps reuse it. A fresh listener is attached on every tap.
                if (shopFilterDrawer == null) {
                    shopFilterDrawer = new ShopFilterDrawer(this, storeList, hasNavigationBar);
                }
                shopFilterDrawer.setDrawerShopListener(new ShopFilterDrawer.ShopFilterListener() {
                    @Override
                    public void onConfirm(List<StoreOption> storeOptionList, int indexPriceRangeOption) {
                        // Rebuilds the store filter from the checked options. If none is checked,
                        // it falls back to the launch storeId. setPriceRange then applies the band
                        // and reloads from page 1.
                        selectedStoreIds.clear();
                        for (StoreOption singleStoreData : storeOptionList) {
                            if (singleStoreData.isChecked()) {
                                selectedStoreIds.add(Long.valueOf(singleStoreData.getId()));
                            }
                        }
                        if (selectedStoreIds.size() < 1) {
                            selectedStoreIds.add(Long.parseLong(storeId));
                        }
                        setPriceRange(indexPriceRangeOption);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                com.lxj.xpopup.a_2.a_3 popupBuilder = new com.lxj.xpopup.a_2.a_3(this);
                popupBuilder.a(com.lxj.xpopup.c.d.Right);
                popupBuilder.a(Boolean.valueOf(true));
                popupBuilder.a(true);
                BasePopupView popupView = shopFilterDrawer;
                popupBuilder.a(popupView);
                popupView.n();
                break;
            case R.id.ll_points_sort:
                toggleSortOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are set up before initViews because the adapter and the callbacks use them, and
        // loadStores runs last so that its results land in views that already exist.
        super.onCreate(savedInstanceState);
        applyBottomInsets(this, new ResultCallback() {
            @Override
            public void onResult(boolean isDisplay, int bottomHeight) {
                if (isDisplay) {
                    hasNavigationBar = true;
                }
            }
        });
        context = this;
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.createLoadingDialog("");
        storeId = getIntent().getStringExtra("store_id");
        storeList = new ArrayList<>();
        goodsList = new ArrayList<>();
        selectedStoreIds = new ArrayList<>();
        initTitleBar();
        initViews();
        bindSortArrows();
        loadStores();
    }

}
