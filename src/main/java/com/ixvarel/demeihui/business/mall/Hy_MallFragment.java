/*
 * Shows one store's goods catalog: main categories in a left-hand list, and on the right a goods
 * list grouped under section headers, mirrored by a horizontal top-category strip and an
 * expandable grid. setStoreInfo starts the chain: loadMainCategories fetches the first-level
 * categories, then loadGoodsByCategory fetches the goods of the selected one, and
 * buildDisplayItems flattens them into displayItems while rebuilding topCategories in the same
 * order. mainCategoryIndex and topCategoryIndex are shared by the click callbacks, the scroll
 * listener and the two refresh handlers, and each change is pushed to the adapters. Cart counts
 * live in cartCounts, keyed by goods id; the plus and minus buttons change them and report each
 * change to the CartChangeListener set from outside.
 */
package com.ixvarel.demeihui.business.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsCategoryDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsItemDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragement;
import com.ixvarel.demeihui.baseutils.views.GridViewForScrollView;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.RefactorLinearLayoutManager;
import com.ixvarel.demeihui.baseutils.widget.CartBallAnimator;
import com.ixvarel.demeihui.business.homepage.SearchGoods;
import com.ixvarel.demeihui.business.my.test_interface.MyFooter;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城
 */

public class Hy_MallFragment extends BaseFragement implements MainCategoryAdapter.OnCategoryClickListener, TopCategoryAdapter.OnCategoryClickListener, TopGridCategoryAdapter.OnGridCategoryClickListener {

    private View rootView;

    private ImageView cartIcon;//购物车图标
    /**
     * Receives every count change from the plus and minus buttons. It is called without a null
     * check, so setCartListener must run before either button is used.
     */
    private CartChangeListener cartListener;
    private ListView mainCategoryList;
    private RecyclerView topCategoryRecycler;
    private GridViewForScrollView topCategoryGrid;
    private RecyclerView goodsRecycler;
    private RelativeLayout searchLayout;
    private TextView storeNameView;
    private String storeName;
    /**
     * Kept as text and parsed with Long.parseLong or Long.valueOf when a service call or an Intent
     * needs it, so a non-empty value must be numeric. An empty value means no store, and the load
     * methods stop early with a toast.
     */
    private String storeId;

    private MainCategoryAdapter mainCategoryAdapter;
    private TopCategoryAdapter topCategoryAdapter;
    private TopGridCategoryAdapter gridCategoryAdapter;
    private MallGoodsGroupAdapter goodsAdapter;

    /**
     * Tapping this view only closes the category grid panel (see onClick).
     */
    private View dismissView;
    /**
     * True while the grid panel is hidden. Every path that hides or shows the panel also swaps the
     * arrow icon, so the flag, the icon and topGridContainer's visibility stay in step.
     */
    private boolean categoryCollapsed = true;
    /**
     * Created once in onCreate and handed to goodsAdapter at construction. Later code only clears
     * and refills this same list object and never reassigns the field.
     */
    private List<MallGoodsSection> displayItems;

    private ImageView categoryArrowIcon;
    private RelativeLayout topGridContainer;
    /**
     * Positions here match positions in mainCategoryAdapter, so mainCategoryIndex indexes both. A
     * successful load replaces the list with a new one.
     */
    private List<UnifyGoodsCategoryDTO> mainCategories = new ArrayList<>();
    /**
     * Holds one entry per header row in displayItems, in the same order. scrollToCategory and the
     * scroll listener both depend on that alignment.
     */
    private List<UnifyGoodsCategoryDTO> topCategories = new ArrayList<>();

    private Context context;
    private LinearLayoutManager goodsLayoutManager;
    private DialogHelper loadingHelper;
    private Dialog loadingDialog;
    /**
     * Maps goods id to the count in the cart. setCartCounts can swap in a map supplied from
     * outside, and from then on the buttons change that map directly.
     */
    private HashMap<Long, Integer> cartCounts = new HashMap<>();
    private int mainCategoryIndex = 0;
    private int topCategoryIndex = 0;
    private MyFooter footer;
    private TextView footerText;
    private LinearLayout noDataLayout;
    private LinearLayout noNetLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set to false while a fly-to-cart animation runs and back to true in its onFinished, so
     * further plus taps are ignored until the current animation has ended.
     */
    private boolean canAddToCart=true;
    private GoodsActionListener goodsActionListener = new GoodsActionListener() {
        @Override
        public void onDecreaseClick(ImageView plusIcon, ImageView minusIcon, TextView countNumberView, UnifyGoodsStoreDTO goods) {
            if (goods == null) {
                return;
            }
            int count = 0;
            if (cartCounts != null && cartCounts.containsKey(goods.getId())) {
                count = cartCounts.get(goods.getId()) != null ? cartCounts.get(goods.getId()) : 0;
                if (count <= 0) {
                    count = 0;
                }
            }
            if (count > 1) {
                count = count - 1;
                cartCounts.put(goods.getId(), new Integer(count));
                countNumberView.setText("" + count);
            } else {
                count = count - 1;
                cartCounts.put(goods.getId(), new Integer(count));
                countNumberView.setText("" + count);
                minusIcon.setVisibility(View.GONE);
                countNumberView.setVisibility(View.GONE);
            }
            cartListener.onCartUpdated(cartCounts, goods);
        }

        @Override
        public void onGoodsClick(UnifyGoodsStoreDTO goods) {
            if (goods == null) {
                return;
            }
            String goodsId = "";
            if (goods.getId() != null) {
                goodsId = goods.getId() + "";
            }
            String storeId = "";
            if (goods.getStoreId() != null) {
                storeId = goods.getStoreId() + "";
            }
            Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("goodsId", Long.parseLong(goodsId));
            intent.putExtra("storeId", Long.parseLong(storeId));
            if (!FormatUtils.isEmpty(Hy_MallFragment.this.storeId)) {
                intent.putExtra("currentStoreId", Long.parseLong(Hy_MallFragment.this.storeId));
            }
            // The hosting activity starts the screen, so the result goes to that activity's
            // onActivityResult and not to this fragment.
            getActivity().startActivityForResult(intent, 666);
        }

        @Override
        public void onIncreaseClick(ImageView plusIcon, ImageView minusIcon, TextView countNumberView, UnifyGoodsStoreDTO goods) {
            if (goods == null) {
                return;
            }
            if(!canAddToCart){
                return;
            }
            if (goods.getStockStatus() != null && goods.getStockStatus()) {
                final int[] number = {0};
                int count = 0;
                if (cartCounts != null && cartCounts.containsKey(goods.getId())) {
                    count = cartCounts.get(goods.getId()) != null ? cartCounts.get(goods.getId()) : 0;
                    if (count > 0) {
                        number[0] = count;
                    }
                }

                // The limit is checked against the count before the increment: 999 passes and
                // becomes 1000 once the animation ends, while 1000 shows the limit toast.
                if (number[0] < 1000) {
                    // Without a cart icon set through setCartIcon, no animation starts, and
                    // so the count never changes and the listener is not called.
                    if (cartIcon != null) {
                        int[] from = new int[2];
                        plusIcon.getLocationInWindow(from);
                        int[] end = new int[2];
                        cartIcon.getLocationInWindow(end); // 购物车图标
                        // The count is only raised when the animation finishes, so the number
                        // shown and the stored count change after the ball reaches the cart icon,
                        // not at the moment of the tap.
                        CartBallAnimator animator = new CartBallAnimator(context);
                        animator.flyToTarget(plusIcon,cartIcon);
                        canAddToCart=false;
                        animator.setListener(new CartBallAnimator.AnimationEndListener() {
                            @Override
                            public void onFinished() {
                                canAddToCart=true;
                                number[0]++;
                                cartCounts.put(goods.getId(), new Integer(number[0]));
                                countNumberView.setText("" + number[0]);
                                countNumberView.setVisibility(View.VISIBLE);
                                //添加到购物车
                                minusIcon.setVisibility(View.VISIBLE);
                                // onCartRefresh is only called here, after an increase; the
                                // decrease path calls only onCartUpdated.
                                cartListener.onCartUpdated(cartCounts, goods);
                                cartListener.onCartRefresh();
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(context, "单次不超过1000个");
                }
            } else {
                ToastUtil.showToast(context, "商品暂时缺货");
            }
        }
    };

    /**
     * The fragment's own implementation is goodsActionListener, which is handed to goodsAdapter
     * through setGoodsListener in onCreateView.
     */
    public interface GoodsActionListener {
        void onIncreaseClick(ImageView plusIcon, ImageView minusIcon, TextView countNumberView, UnifyGoodsStoreDTO goods);

        void onDecreaseClick(ImageView plusIcon, ImageView minusIcon, TextView countNumberView, UnifyGoodsStoreDTO goods);

        void onGoodsClick(UnifyGoodsStoreDTO goods);
    }

    /**
     * Target of the fly-to-cart animation. While it is null, a tap on a plus button changes
     * nothing.
     */
    public void setCartIcon(ImageView icon) {
        this.cartIcon = icon;
    }

    public void setCartListener(CartChangeListener listener) {
        this.cartListener = listener;
    }

    /**
     * onCartUpdated receives the same map object this fragment keeps changing, together with the
     * goods that changed.
     */
    public interface CartChangeListener {
        void onCartUpdated(HashMap<Long, Integer> counts, UnifyGoodsStoreDTO goods);

        void onCartRefresh();
    }

    /**
     * Uses storeNameView and all three category adapters, so it must be called after onCreateView.
     * It only loads when both the name and the id are non-empty, but the selected positions are
     * reset to the first entries either way.
     */
    public void setStoreInfo(String storeId, String storeName) {
        Log.d("qwer", "mallfragment:   " + storeId + "   " + storeName);
        this.storeName = storeName;
        this.storeId = storeId;
        if (!FormatUtils.isEmpty(this.storeName) && !FormatUtils.isEmpty(this.storeId)) {
            storeNameView.setText(this.storeName);
            loadMainCategories();
        }
        mainCategoryIndex = 0;
        topCategoryIndex = 0;
        mainCategoryAdapter.setSelectedPosition(mainCategoryIndex);
        topCategoryAdapter.setSelectedPosition(topCategoryIndex);
        gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
    }

    /**
     * The fragment and goodsAdapter both keep the map passed in, so later plus and minus taps
     * change the caller's map.
     */
    public void setCartCounts(HashMap<Long, Integer> counts) {
        this.cartCounts = counts;
        goodsAdapter.setCartCounts(cartCounts);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Taps on the top strip and on the grid both lead to scrollToCategory, so the two behave
     * alike.
     */
    @Override
    public void onCategoryClick(int index) {
        scrollToCategory(index);
    }

    @Override
    public void onGridCategoryClick(int index) {
        scrollToCategory(index);
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Empties the goods list at once so that goods from the previous category vanish while the new
     * ones load. The loading dialog is shown only when there are main categories to load from. The
     * refresh handlers also call this with the index of the neighbouring category.
     */
    @Override
    public void onMainCategoryClick(int index) {
        goodsAdapter.removeFooterView(footer);
        displayItems.clear();
        goodsAdapter.notifyDataSetChanged();
        if (loadingDialog != null && !loadingDialog.isShowing() && mainCategories.size() > 0) {
            loadingDialog.show();
        }
        // 选中后自动关闭分类面板
        if (!categoryCollapsed) {
            categoryCollapsed = true;
            categoryArrowIcon.setImageResource(R.mipmap.icon_category_down);
            topGridContainer.setVisibility(View.GONE);
        }
        mainCategoryIndex = index;
        // A new main category starts again at its first top category, and all three adapters are
        // redrawn with the new selection.
        topCategoryIndex = 0;
        topCategoryAdapter.setSelectedPosition(topCategoryIndex);
        gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
        mainCategoryAdapter.setSelectedPosition(mainCategoryIndex);
        mainCategoryAdapter.notifyDataSetChanged();
        topCategoryAdapter.notifyDataSetChanged();
        gridCategoryAdapter.notifyDataSetChanged();
        mainCategoryList.smoothScrollToPosition(mainCategoryIndex);
        if (mainCategories.size() > 0) {
            loadGoodsByCategory(mainCategories.get(index).getId());
        }
    }

    public void onCategoryDismiss() {

    }

    /**
     * Finds the first header row whose text equals the chosen top category's name and scrolls the
     * goods list so that row is at the top. For example, with topCategories [A, B] and rows [H A,
     * g, g, H B, g], index 1 stops at row 3. If no header matches, it goes to row 0.
     */
    public void scrollToCategory(int index) {
        topCategoryIndex = index;
        topCategoryAdapter.setSelectedPosition(topCategoryIndex);
        topCategoryAdapter.notifyDataSetChanged();
        gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
        gridCategoryAdapter.notifyDataSetChanged();
        topCategoryRecycler.scrollToPosition(topCategoryIndex);
        if (topCategories.size() > 0 && displayItems.size() > 0) {
            String categoryName = topCategories.get(index).getName();
            int i = 0;
            for (; i < displayItems.size(); i++) {
                MallGoodsSection item = displayItems.get(i);
                if (item.isHeader && item.header.equals(categoryName)) {
                    break;
                }
            }
            // 未找到对应分类头时回到顶部
            if (i >= displayItems.size()) {
                i = 0;
            }
            goodsLayoutManager.scrollToPositionWithOffset(i, 0);
        }
        // 选中后自动关闭分类面板
        if (!categoryCollapsed) {
            categoryCollapsed = true;
            categoryArrowIcon.setImageResource(R.mipmap.icon_category_down);
            topGridContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Flips categoryCollapsed and sets the arrow icon and grid visibility to match the new state.
     */
    public void toggleCategoryPanel() {
        if (categoryCollapsed) {
            categoryCollapsed = false;
            categoryArrowIcon.setImageResource(R.mipmap.icon_category_up);
            topGridContainer.setVisibility(View.VISIBLE);
        } else {
            categoryCollapsed = true;
            categoryArrowIcon.setImageResource(R.mipmap.icon_category_down);
            topGridContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the arrow icon, the search bar and the dismiss view, which are registered in
     * onCreateView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_topCategory_mallfragment:
                toggleCategoryPanel();
                break;
            case R.id.rl_search_mallfragment:
                //跳转到商品搜索页面
                if (FormatUtils.isEmpty(storeId)) {
                    ToastUtil.showToast(getActivity(), "暂无门店数据");
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchGoods.class);
                // Long.valueOf throws on non-numeric text, so the empty check above is not enough
                // on its own.
                intent.putExtra("storeId", Long.valueOf(storeId));
                getActivity().startActivity(intent);
                break;
            case R.id.view_clickDismiss:
                if (!categoryCollapsed) {
                    categoryCollapsed = true;
                    categoryArrowIcon.setImageResource(R.mipmap.icon_category_down);
                    topGridContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs before onCreateView, which needs context and displayItems for its adapters. The loading
     * dialog is built once here and reused by every load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        SerializationUtil.getInstance();
        new LoginCallback(context);
        loadingHelper = new DialogHelper(context);
        loadingDialog = loadingHelper.buildLoadingDialog();
        displayItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall, container, false);
        //初始化Footer
        footer = new MyFooter(getActivity(), R.layout.footer_my);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_noNet);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_mallfragment);
        searchLayout.setOnClickListener(this);
        categoryArrowIcon = (ImageView) rootView.findViewById(R.id.iv_topCategory_mallfragment);
        categoryArrowIcon.setOnClickListener(this);
        goodsRecycler = (RecyclerView) rootView.findViewById(R.id.lv_goodsList_mallfragment);
        mainCategoryList = (ListView) rootView.findViewById(R.id.lv_mainCategory_mallfragment);
        topCategoryRecycler = (RecyclerView) rootView.findViewById(R.id.lv_topCategory_mallfragment);
        topCategoryGrid = (GridViewForScrollView) rootView.findViewById(R.id.gv_topCategory_mallfragment);
        topGridContainer = (RelativeLayout) rootView.findViewById(R.id.rl_topGridCategory_mallfragment);
        dismissView = rootView.findViewById(R.id.view_clickDismiss);
        dismissView.setOnClickListener(this);
        mainCategoryAdapter = new MainCategoryAdapter(context);
        mainCategoryAdapter.setCategoryClickListener(this);
        topCategoryAdapter = new TopCategoryAdapter(context);
        topCategoryAdapter.setOnCategoryClickListener(this);
        gridCategoryAdapter = new TopGridCategoryAdapter(context);
        gridCategoryAdapter.setCategoryClickListener(this);
        // The adapter is given the displayItems list created in onCreate, so refilling that list
        // and calling notifyDataSetChanged updates the goods list.
        goodsAdapter = new MallGoodsGroupAdapter(R.layout.item_mallgoods, R.layout.item_mallheader, displayItems);
        goodsAdapter.setGoodsListener(goodsActionListener);

        mainCategoryList.setAdapter(mainCategoryAdapter);
        topCategoryRecycler.setAdapter(topCategoryAdapter);
        // The top strip scrolls sideways so it can be scrolled to the selected top category.
        LinearLayoutManager topCategoryLayoutManager = new RefactorLinearLayoutManager(context);
        topCategoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topCategoryRecycler.setLayoutManager(topCategoryLayoutManager);
        topCategoryGrid.setAdapter(gridCategoryAdapter);
        goodsRecycler.setAdapter(goodsAdapter);

        goodsLayoutManager = new LinearLayoutManager(getActivity());
        goodsRecycler.setLayoutManager(goodsLayoutManager);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top
        // strip and grid do not follow the goods list as it scrolls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //SDKAPI级别大于等于23
            goodsRecycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //商品跟随上下滑动,右侧上方分类随之切换

                    //此时处于右侧列表的第几个
                    int lastVisibleItem = goodsLayoutManager.findLastVisibleItemPosition();
                    int number = 0;
                    // Counts the header rows from the top down to the position the layout manager
                    // reports, so number - 1 is the index of the section holding that row. For
                    // example, with rows [H, g, g, H, g] and position 4, two headers are seen and
                    // topCategoryIndex becomes 1. This holds because buildDisplayItems adds one
                    // header per top category, in the same order. The footer row after the items
                    // (reported when it shows) is not among displayItems.
                    for (int position = 0; position <= lastVisibleItem && position < displayItems.size(); position++) {
                        if (displayItems.get(position).isHeader) {
                            number++;
                        }
                    }
                    if (number > 0) {
                        topCategoryIndex = number - 1;
                        topCategoryAdapter.setSelectedPosition(topCategoryIndex);
                        topCategoryAdapter.notifyDataSetChanged();
                        gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
                        gridCategoryAdapter.notifyDataSetChanged();
                        topCategoryRecycler.scrollToPosition(topCategoryIndex);
                    }
                    //右侧列表已加载到底部,则不可以再加载
                    if (goodsLayoutManager.findLastCompletelyVisibleItemPosition() == displayItems.size() - 1) {
                        goodsRecycler.stopScroll();
                    }
                }
            });
        }
        // Steps back to the previous main category and reloads it. The index is kept at 0 or
        // above, so on the first category (index 0) the same category is loaded again.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(i refreshLayout) {
                //SmartRefreshLayout在刷新的时候做的事
                refreshLayout.c();
                mainCategoryIndex--;
                if (mainCategoryIndex < 0) {
                    mainCategoryIndex = 0;
                }
                onMainCategoryClick(mainCategoryIndex);
            }
        });

        // Steps on to the next main category. If none is left, the index goes back to its old
        // value and nothing loads; with 4 categories, index 3 becomes 4 and then 3 again.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            @Override
            public void b(i refreshLayout) {
                //SmartRefreshLayout在加载的时候要做的事
                refreshLayout.a();
                mainCategoryIndex++;
                if (mainCategoryIndex < mainCategories.size()) {
                    onMainCategoryClick(mainCategoryIndex);
                } else {
                    mainCategoryIndex--;
                }
            }
        });

        // Shows the name kept in storeName when this view is built after setStoreInfo has already
        // run.
        storeNameView = (TextView) rootView.findViewById(R.id.tv_storeName_mallfragment);
        if (!FormatUtils.isEmpty(storeName) && !FormatUtils.isEmpty(storeId)) {
            storeNameView.setText(storeName);
        }
        return rootView;
    }

    //加载数据
    private void loadGoodsByCategory(Long categoryId) {
        if (FormatUtils.isEmpty(storeId)) {
            ToastUtil.showToast(getActivity(), "门店信息为空");
            return;
        }
        // Clears the old top categories before the request, so the grid has no stale entries while
        // the new ones load.
        if (topCategories != null && topCategories.size() > 0) {
            topCategories.clear();
            if (gridCategoryAdapter != null) {
                gridCategoryAdapter.notifyDataSetChanged();
            }
            if (gridCategoryAdapter != null) {
                gridCategoryAdapter.notifyDataSetChanged();
            }
        }

        loadData(new ServiceCallback<List<UnifyGoodsItemDTO>>() {
            @Override
            public List<UnifyGoodsItemDTO> runInBackground() {
                // The service call is made in runInBackground, and loadData passes its return
                // value to onResult.
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).selectMallGoodsStoreList(categoryId);
            }

            @Override
            public void onErrorCode(Exception exception, int errorCode) {
                super.onErrorCode(exception, errorCode);
                noDataLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                goodsRecycler.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, exception.getMessage());
            }

            @Override
            public void onResult(List<UnifyGoodsItemDTO> unifyGoodsItemDTOList) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (unifyGoodsItemDTOList != null && unifyGoodsItemDTOList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                    categoryArrowIcon.setVisibility(View.VISIBLE);
                    // buildDisplayItems replaces topCategories, so the adapters are given the new
                    // list only after that call.
                    buildDisplayItems(unifyGoodsItemDTOList);
                    topCategoryIndex = 0;
                    topCategoryAdapter.setSelectedPosition(topCategoryIndex);
                    topCategoryAdapter.setCategories(topCategories);
                    gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
                    gridCategoryAdapter.setCategories(topCategories);
                    // The footer text depends on whether another main category follows. With 3
                    // categories, index 2 gets the end text and indexes 0 and 1 get the hint to
                    // scroll on to the next.
                    if (mainCategoryIndex == mainCategories.size() - 1) {
                        footerText.setText("已经到底了");
                    } else {
                        footerText.setText("上滑切换下一分类");
                    }
                    // Removing any footer before adding one keeps exactly one footer after
                    // repeated loads.
                    if (goodsAdapter.getFooterLayoutCount() != 0) {
                        goodsAdapter.removeFooterView(footer);
                    }
                    goodsAdapter.addFooterView(footer);
                    goodsAdapter.notifyDataSetChanged();
                    topCategoryRecycler.scrollToPosition(0);
                    goodsRecycler.scrollToPosition(0);
                } else {
                    //数据为空
                    categoryArrowIcon.setVisibility(View.INVISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    //处理数据，生成列表
    private void buildDisplayItems(List<UnifyGoodsItemDTO> list) {
        List<MallGoodsSection> goodsItems = new ArrayList<>();
        List<UnifyGoodsCategoryDTO> topCategoryList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UnifyGoodsItemDTO bean = list.get(i);
            if (bean != null) {
                UnifyGoodsCategoryDTO categoryDTO = new UnifyGoodsCategoryDTO();
                categoryDTO.setName(bean.getName());
                categoryDTO.setId(bean.getId());
                topCategoryList.add(categoryDTO);
                String name = "无";
                if (bean != null) {
                    name = bean.getName();
                }
                goodsItems.add(new MallGoodsSection(true, name));
                List<UnifyGoodsStoreDTO> goodsList = bean.getUnifyGoodsStoreDTOList();
                if (goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        goodsItems.add(new MallGoodsSection(goodsList.get(j)));
                    }
                }
            }
        }
        // topCategories is replaced with a new list, while displayItems is refilled in place
        // because goodsAdapter holds that list object.
        this.topCategories = topCategoryList;
        displayItems.clear();
        displayItems.addAll(goodsItems);
    }

    //加载大分类
    private void loadMainCategories() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), "网络未连接");
            noDataLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            goodsRecycler.setVisibility(View.GONE);
            return;
        }

        if (FormatUtils.isEmpty(storeId)) {
            ToastUtil.showToast(getActivity(), "门店信息为空");
            return;
        }

        if (mainCategories != null && mainCategories.size() > 0) {
            mainCategories.clear();
            if (mainCategoryAdapter != null) {
                mainCategoryAdapter.notifyDataSetChanged();
            }
        }
        loadData(new ServiceCallback<List<UnifyGoodsItemDTO>>() {
            @Override
            public List<UnifyGoodsItemDTO> runInBackground() {
                final AppUnifyGoodsService service = ServiceFactory.getInstance().getService(AppUnifyGoodsService.class);
                // storeId must be numeric here, or Long.parseLong throws.
                return service.getItemListByLevel(1, 1, Long.parseLong(storeId));
            }

            @Override
            public void onErrorCode(Exception exception, int errorCode) {
                super.onErrorCode(exception, errorCode);
                noDataLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                goodsRecycler.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, exception.getMessage());
            }

            @Override
            public void onResult(List<UnifyGoodsItemDTO> unifyGoodsItemDTOList) {
                if (unifyGoodsItemDTOList != null && unifyGoodsItemDTOList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                    List<UnifyGoodsCategoryDTO> categoryList = new ArrayList<>();
                    for (UnifyGoodsItemDTO bean : unifyGoodsItemDTOList) {
                        UnifyGoodsCategoryDTO categoryDTO = new UnifyGoodsCategoryDTO();
                        categoryDTO.setName(bean.getName());
                        categoryDTO.setId(bean.getId());
                        categoryList.add(categoryDTO);
                    }
                    mainCategories = categoryList;
                    mainCategoryAdapter.setSelectedPosition(mainCategoryIndex);
                    mainCategoryAdapter.setCategories(mainCategories);
                    // Keeps the current selection if it is still in range, and otherwise starts
                    // again at the first category. For example, index 5 with only 3 categories now
                    // resets both indexes to 0 and loads the first category.
                    if (mainCategoryIndex < mainCategories.size()) {
                        loadGoodsByCategory(mainCategories.get(mainCategoryIndex).getId());
                    } else {
                        mainCategoryIndex = 0;
                        topCategoryIndex = 0;
                        mainCategoryAdapter.setSelectedPosition(mainCategoryIndex);
                        topCategoryAdapter.setSelectedPosition(topCategoryIndex);
                        gridCategoryAdapter.setSelectedPosition(topCategoryIndex);
                        loadGoodsByCategory(mainCategories.get(0).getId());
                    }
                } else {
                    // An empty or null result clears every list and both top adapters, then shows
                    // the no-data layout.
                    categoryArrowIcon.setVisibility(View.INVISIBLE);
                    topCategoryAdapter.setSelectedPosition(0);
                    topCategoryAdapter.setCategories(new ArrayList<UnifyGoodsCategoryDTO>());
                    gridCategoryAdapter.setSelectedPosition(0);
                    gridCategoryAdapter.setCategories(new ArrayList<UnifyGoodsCategoryDTO>());
                    mainCategories.clear();
                    topCategories.clear();
                    displayItems.clear();
                    if (gridCategoryAdapter != null) {
                        gridCategoryAdapter.notifyDataSetChanged();
                    }
                    if (gridCategoryAdapter != null) {
                        gridCategoryAdapter.notifyDataSetChanged();
                    }
                    noDataLayout.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.GONE);
                }
            }
        });
    }
}
