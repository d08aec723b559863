/*
 * Shows a themed promotion page for one store: a title, a banner image and a grid of goods, all
 * from a single photo-service response keyed by photoId and storeId. onCreate shows the loading
 * view, parses both ids from the intent and then calls initViews. initViews styles the title bar,
 * builds the grid adapter with storeId and starts the first load. A pull-down repeats the same
 * load. A failure or a storeId of -1 switches to the no-data view, and tapping a goods cell opens
 * its detail screen.
 */
package com.ixvarel.demeihui.business.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;
import com.x.mymall.unify.contract.service.AppUnifyPhotoService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.GridViewForScrollView;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshScrollView;
import com.ixvarel.demeihui.business.homepage.adapter.StoreGoodsAdapter;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.List;

/**
 * 专题详情
 */

public class ThemeDetail extends BaseActivity {
    //专题图片
    private ImageView themeImage;
    //缺省布局
    private RelativeLayout emptyLayout;
    //专题商品
    private GridViewForScrollView goodsGrid;
    //专题商品适配器
    private StoreGoodsAdapter goodsAdapter;
    //专题ID
    private long photoId;
    //门店ID
    private long storeId;
    //下拉刷新布局
    private PullToRefreshScrollView refreshLayout;
    private ImageDisplayHelper imageLoader;
    //上下文
    private Context context;

    /**
     * Fills every view from one response. A null response leaves the views with their previous
     * content, but the load view is still hidden and any pull still completes.
     */
    private void loadThemeDetail() {
        loadData(new ServiceCallback<UnifyPhotoDTO>() {
            @Override
            public UnifyPhotoDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUnifyPhotoService.class)
                        .getUnifyPhotoInfo(photoId, storeId, null);
            }

            @Override
            public void onResult(UnifyPhotoDTO unifyPhotoDTO) {
                if (unifyPhotoDTO != null) {
                    // Replaces the placeholder title set in initViews.
                    titleView.setText(unifyPhotoDTO.getTitleName());
                    imageLoader.displayImage(unifyPhotoDTO.getUnifyGoodsStoreBanner(), themeImage, null);
                    List<UnifyGoodsStoreDTO> goods = unifyPhotoDTO.getUnifyGoodsStoreDTOS();
                    // An empty or missing goods list swaps the grid for the empty layout without
                    // clearing the adapter's previous goods.
                    if (goods != null && goods.size() > 0) {
                        goodsGrid.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        goodsAdapter.setGoods(goods);
                    } else {
                        goodsGrid.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadView();
                if (refreshLayout.isPullRefreshing()) {
                    refreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                // Unlike a null result, an error switches to the no-data view; the pull is
                // completed here too, so the refresh gesture ends.
                super.onErrorCode(e, errorCode);
                showNoData();
                if (refreshLayout.isPullRefreshing()) {
                    refreshLayout.onRefreshComplete();
                }
                ToastUtil.showToast(context, e.getMessage());
            }

        });
    }

    private void initViews() {
        context = this;
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setText("活动专题");
        backButton.setVisibility(View.VISIBLE);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        imageLoader = new ImageDisplayHelper(context, R.mipmap.default_goods, R.mipmap.default_goods, null);
        themeImage = (ImageView) findViewById(R.id.image_theme);
        emptyLayout = (RelativeLayout) findViewById(R.id.container_no_address);
        goodsGrid = (GridViewForScrollView) findViewById(R.id.gridView_goods);
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the grid's adapter; its own store id goes to the detail
                // screen as storeId, and this page's store goes as currentStoreId.
                UnifyGoodsStoreDTO goodsDTO = (UnifyGoodsStoreDTO) parent.getAdapter().getItem(position);
                if (goodsDTO != null) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("storeId", goodsDTO.getStoreId().longValue());
                    intent.putExtra("goodsId", goodsDTO.getId().longValue());
                    intent.putExtra("currentStoreId", storeId);
                    context.startActivity(intent);
                }
            }
        });
        // The adapter receives storeId, so initViews must run after onCreate has parsed it.
        goodsAdapter = new StoreGoodsAdapter(context, storeId);
        goodsGrid.setAdapter(goodsAdapter);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshAndPullListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView, boolean isRefresh) {
                // Load-more is ignored because the whole theme arrives in one response.
                if (isRefresh) {
                    loadThemeDetail();
                }
            }
        });
        // storeId is -1 only when the intent's string extra was "-1", since onCreate parses it
        // without a default.
        if (storeId != -1) {
            loadThemeDetail();
        } else {
            showNoData();
        }
    }

    @Override
    public int getLayoutId() {
        // Sets loadViewEnabled as a side effect each time the layout id is requested.
        loadViewEnabled = true;
        return R.layout.activity_theme_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the intent is parsed, so the loading view is already up when the first load
        // starts.
        showLoadData();
        Intent intent = getIntent();
        // storeId arrives as a string extra and photoId as a long; Long.parseLong throws
        // NumberFormatException when the storeId extra is missing or not numeric, so callers must
        // supply it as a numeric string.
        storeId =  Long.parseLong(intent.getStringExtra("storeId"));
        long photoId =  intent.getLongExtra("photoId", -1);
        this.photoId = photoId;
        // Runs last because it uses both ids and starts the first load.
        initViews();
    }
}
