/*
 * Shows one cash-back promotion passed in the launching Intent and lets the user add its goods to
 * a locally saved cart. The screen shows the promotion's dates, participation limit, first store,
 * reward text, a purchase progress bar and the promoted goods. onCreate reads the store id and the
 * promotion, derives the total share count and the trimmed cash amount, then builds the views. It
 * then starts a background fetch that refreshes the progress and may poll again every ten seconds
 * through pollHandler. The goods list shows two items until expanded. Adding to the cart loads the
 * serialized cart into cartStores, raises the item's count or inserts it, and writes the whole
 * cart back.
 */
package com.ixvarel.demeihui.business.homepage.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.dto.MarketCashGoodsDTO;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.cart.CartGoodsEntity;
import com.ixvarel.demeihui.business.cart.CartStoreEntity;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;
import com.ixvarel.demeihui.business.homepage.promotion.adapter.CombineAdapter;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects a MarketCashExDTO extra keyed by its simple class name, which is required because
 * onCreate dereferences it, and an optional numeric "storeId" string extra.
 */
public class BuyParticularGoodsActivity extends BaseActivity {
    /**
     * -2 marks that no store id came with the Intent; both cart helpers skip their work while it
     * stays -2.
     */
    private long storeId = -2;
    /**
     * 加入购物车的商品 id
     */
    private long selectedGoodsId = -2;
    private TextView storeNameText;
    private TextView storeAddressText;
    private TextView storePhoneText;
    private TextView promotionDurationText;
    private TextView promotionLimitedText;
    private TextView promotionDescribeText;
    private TextView alreadyBuyText;
    private TextView remainText;
    private ProgressBar progressBar;
    private RecyclerView combineRecyclerView;
    private CombineAdapter combineAdapter;
    /**
     * The goods shown in the list; the adapter holds this same list, so it is edited in place and
     * each edit is followed by notifyDataSetChanged.
     */
    private List<MarketCashGoodsDTO> combineGoods;
    private ImageView arrowImage;
    private TextView checkMoreStoreText;
    /**更多商品区域*/
    private LinearLayout recyclerLayout;

    private LinearLayout checkMoreLayout;
    private LinearLayout checkMoreContainer;
    private TextView checkMoreText;
    private MarketCashExDTO promotion;
    /**
     * Remaining stock taken from the promotion at launch, or 0 when the field is absent.
     */
    private int stockNumber;
    /**
     * Total shares shown: stock × 1.28 rounded up, so a stock of 100 gives 128; also used as the
     * progress bar's maximum.
     */
    private int maxCount;
    private Context context;
    private DialogHelper dialogHelper;
    /**
     * 序列化数据管理者
     */
    private SerializationUtil dataManager;
    /**
     * 检查缓存帮助类
     */
    private LoginCallback cacheHelper;
    /**
     * The prefix and unit wrap the amount in the reward line; buildDescribeText styles only the
     * characters between them, so the span offsets depend on the prefix length.
     */
    String promotionPrefix = "购买以下商品，每件获赠";
    String cashUnit = "元现金";
    /**
     * Text form of the cash amount, set in onCreate and shortened by trimCashAmount before the
     * views are built.
     */
    String cashAmountText = "0";
    /**
     * 缓存中的购物车数据
     */
    List<CartStoreEntity> cartStores = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_particular_goods;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_check_more: // 展开剩余商品
                // Comparing the shown count with the full list decides the toggle. With two or
                // fewer goods the counts are already equal, so a tap only collapses, which redraws
                // the same items.
                if (combineGoods.size() == promotion.getUnifyGoodsStoreDTOList().size()) { // 已全部展开，点击收起
                    collapseGoods();
                } else {
                    showMoreGoods();
                }
                break;
            case R.id.tv_check_more_store: // 查看更多门店
                Intent intent = new Intent(this, CheckMoreStoreActivity.class);
                // Passes the whole promotion so the next screen can list every store.
                intent.putExtra(MarketCashExDTO.class.getSimpleName(), promotion);
                startActivity(intent);
                break;

        }
    }

    /**
     * The bought count is maxCount minus the remaining number plus executeCount. With maxCount
     * 128, number 100 and executeCount 5 it shows 33 bought and 95 left, and the bar (max 128)
     * sits at 33. If either server field is null, the count stays 0 and all shares show as left.
     */
    private void refreshProgress(MarketCashExDTO marketingCash) {
        int boughtCount = 0;
        if (marketingCash.getNumber() != null && marketingCash.getExecuteCount() != null) {
            boughtCount = maxCount - marketingCash.getNumber() + marketingCash.getExecuteCount();
        }
        String alreadyBuy = "已有" + boughtCount + "人购买";
        String remain = "剩余" + (maxCount - boughtCount) + "份";
        alreadyBuyText.setText(alreadyBuy);
        remainText.setText(remain);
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
     * Fetches the latest promotion detail off the main thread through loadData and a
     * ServiceCallback, then updates the progress from the result.
     */
    private void loadPromotionProgress() {

        loadData(new ServiceCallback<MarketCashExDTO>() {
            @Override
            public MarketCashExDTO runInBackground() {
                return ServiceFactory.getInstance()
                        .getService(AppMarketingCashService.class)
                        .getMarketingCashDetail(promotion.getId());
            }

            @Override
            public void onResult(MarketCashExDTO marketingCash) {
                if (marketingCash != null) {
                    refreshProgress(marketingCash);
                    // 满足条件时 10 秒后再次刷新
                    int executeCount = marketingCash.getExecuteCount() == null ? 0 : marketingCash.getExecuteCount();
                    double max = maxCount;
                    // Polls again only when executeCount plus 28% of maxCount (truncated to an
                    // int) reaches maxCount. With maxCount 128 that share is 35, so a repoll
                    // follows once executeCount is 93 or more. The isDestroyed check stops a late
                    // result from scheduling work after onDestroy has cleared the handler.
                    if (!isDestroyed() && executeCount + (int) (max * 0.28) >= maxCount) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPromotionProgress();
                            }
                        }, 1000 * 10);
                    }
                }

            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                // Shows the exception message as a toast after the base callback's own error
                // handling.
                ToastUtil.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * Fills every view from promotion. It must run after maxCount and cashAmountText are set,
     * because it sets the bar's maximum, the reward text and the first progress from them.
     */
    private void initViews() {
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        titleView.setText("返现活动");
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkMoreText = findViewById(R.id.check_more);
        arrowImage = findViewById(R.id.iv_arrow);
        // 设置返现活动是时间
        promotionDurationText = findViewById(R.id.tv_promotion_duration);
        // A missing start or end date shows as a dash.
        String startDate = promotion.getStartDate() == null ? "-" : FormatUtils.formatSlashDate(promotion.getStartDate());
        String endDate = promotion.getEndDate() == null ? "-" : FormatUtils.formatSlashDate(promotion.getEndDate());
        String duration = "活动时间: " + startDate + "—" + endDate;
        promotionDurationText.setText(duration);
        promotionLimitedText = findViewById(R.id.tv_promotion_limited);
        // A null or zero limit means unlimited, and the limit line is hidden in that case.
        if (promotion.getLimit() == null || promotion.getLimit() == 0) {
            promotionLimitedText.setText("该活动不限制参与次数");
            promotionLimitedText.setVisibility(View.GONE);
        } else {
            promotionLimitedText.setText("该活动每人限制参与" + promotion.getLimit() + "次");
        }
        recyclerLayout = findViewById(R.id.ll_recycler_view);
        // 设置单门店地址信息
        storeNameText = findViewById(R.id.tv_store_name);
        storeAddressText = findViewById(R.id.tv_store_address);
        storePhoneText = findViewById(R.id.tv_store_phone);
        checkMoreStoreText = findViewById(R.id.tv_check_more_store);
        checkMoreStoreText.setOnClickListener(this);
        // The more-stores link appears only when the promotion has two or more stores; the first
        // store is always shown inline below.
        if (promotion.getStoreDTOList() != null && promotion.getStoreDTOList().size() > 1) {
            checkMoreStoreText.setVisibility(View.VISIBLE);
        } else {
            checkMoreStoreText.setVisibility(View.GONE);
        }
        checkMoreLayout = findViewById(R.id.ll_check_more);
        checkMoreContainer = findViewById(R.id.tv_check_more);
        checkMoreLayout.setOnClickListener(this);
        // There are three cases for the goods. None hides the list area. One or two shows the row
        // but hides the expand control, since nothing is folded. Three or more shows both.
        if (promotion.getUnifyGoodsStoreDTOList() == null || promotion.getUnifyGoodsStoreDTOList().size() == 0){
            checkMoreContainer.setVisibility(View.GONE);
            checkMoreContainer.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.GONE);
        } else if (promotion.getUnifyGoodsStoreDTOList().size() <= 2) {
            checkMoreLayout.setVisibility(View.VISIBLE);
            checkMoreContainer.setVisibility(View.GONE);
        } else {
            checkMoreLayout.setVisibility(View.VISIBLE);
            checkMoreContainer.setVisibility(View.VISIBLE);
        }
        // Shows the list area again whenever goods exist.
        if (promotion.getUnifyGoodsStoreDTOList() != null && promotion.getUnifyGoodsStoreDTOList().size() > 0) {
            recyclerLayout.setVisibility(View.VISIBLE);
        }
        // Only the first store is shown: its name, its two address parts joined with no separator,
        // and its phone. Null fields become empty text.
        if (promotion.getStoreDTOList() != null && promotion.getStoreDTOList().size() > 0) {
            String storeName = promotion.getStoreDTOList().get(0).getName() == null ? "" : promotion.getStoreDTOList().get(0).getName();
            storeNameText.setText(storeName);
            String storeAddress1 = promotion.getStoreDTOList().get(0).getAddressDescription() == null ? "" : promotion.getStoreDTOList().get(0).getAddressDescription();
            String storeAddress2 = promotion.getStoreDTOList().get(0).getAddressDetail() == null ? "" : promotion.getStoreDTOList().get(0).getAddressDetail();
            storeAddressText.setText(storeAddress1 + storeAddress2);
            String storePhone = promotion.getStoreDTOList().get(0).getTelephoneNumber() == null ? "" : promotion.getStoreDTOList().get(0).getTelephoneNumber();
            storePhoneText.setText(storePhone);
        }

        // 当前剩余库存，已购人数，剩余份数
        alreadyBuyText = findViewById(R.id.tv_already_buy);
        remainText = findViewById(R.id.tv_remain);
        promotionDescribeText = findViewById(R.id.tv_promotion_describe);
        promotionDescribeText.setText(buildDescribeText());
        progressBar = findViewById(R.id.progress_bar);
        // The bar's maximum must be set before refreshProgress so the first progress value is
        // measured against maxCount.
        progressBar.setMax(maxCount);
        // Seeds the progress from the promotion passed in, before the network result arrives.
        refreshProgress(promotion);
        // combine recycler view
        combineGoods = new ArrayList<>();
        combineRecyclerView = findViewById(R.id.rv_buy_combine);
        combineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given combineGoods itself, which the initial fill, expand and collapse
        // methods later edit.
        combineAdapter = new CombineAdapter(combineGoods);
        combineAdapter.closeLoadAnimation();
        combineAdapter.isFirstOnly(false);
        combineRecyclerView.setAdapter(combineAdapter);
        combineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 打开组合商品详情
                String goodsId = "" + combineGoods.get(position).getId();
                String storeIdText = "" + storeId;
                String currentStoreIdText = "" + BuyParticularGoodsActivity.this.storeId;

                // Opens the tapped item's detail screen with its goods id and this screen's store
                // id, both as long extras.
                Intent intent = new Intent(BuyParticularGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", Long.parseLong(goodsId));
                intent.putExtra("storeId", Long.parseLong(storeIdText));
                if (!FormatUtils.isEmpty(currentStoreIdText)) {
                    intent.putExtra("currentStoreId", Long.parseLong(currentStoreIdText));
                }
                startActivity(intent);
            }
        });
        combineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-to-cart child view reacts. When no store id was passed, the toast
                // reports it, and the add call then saves the cart back unchanged, because both
                // cart helpers skip on storeId -2.
                if (view.getId() == R.id.tv_add_shopping_cart) {
                    // 加入购物车
                    ToastUtil.showToast(BuyParticularGoodsActivity.this, storeId == -2 ? "未获取到门店信息" : "成功加入购物车");
                    addGoodsToCart(combineGoods.get(position));
                }
            }
        });
        // 设置组合商品视图
        showInitialGoods();
    }

    /**
     * Appends rather than replaces. With three or more goods only the first two are added,
     * otherwise all of them, so the caller must start from an empty combineGoods, as collapseGoods
     * ensures. It also resets the toggle label and the down arrow.
     */
    private void showInitialGoods() {
        if (promotion.getUnifyGoodsStoreDTOList() != null) {
            if (promotion.getUnifyGoodsStoreDTOList().size() > 2) {
                combineGoods.add(promotion.getUnifyGoodsStoreDTOList().get(0));
                combineGoods.add(promotion.getUnifyGoodsStoreDTOList().get(1));
            } else {
                combineGoods.addAll(promotion.getUnifyGoodsStoreDTOList());
            }
        }
        combineAdapter.notifyDataSetChanged();
        checkMoreText.setText("查看更多");
        arrowImage.setImageResource(R.mipmap.icon_arrow_down_black);
    }

    /**
     * Appends goods from index 2 on, so it assumes exactly the first two are shown. Afterwards the
     * shown count equals the full list, and the label switches to collapse with an up arrow.
     */
    private void showMoreGoods() {
        for (int i = 2; i < promotion.getUnifyGoodsStoreDTOList().size(); i++) {
            combineGoods.add(promotion.getUnifyGoodsStoreDTOList().get(i));
        }
        combineAdapter.notifyDataSetChanged();
        if (combineGoods.size() == promotion.getUnifyGoodsStoreDTOList().size()) {
            checkMoreText.setText("点击收起");
            arrowImage.setImageResource(R.drawable.icon_arrow_up_gray);
        }
    }

    /**
     * Drops the fractional part for whole amounts. A zero amount becomes "0", and "12.0" becomes
     * "12" because the text after the dot is "0". Text without a dot is left as it is.
     */
    private void trimCashAmount() {
        if (promotion.getCashAmount().doubleValue() == 0) {
            cashAmountText = "0";
        } else if (cashAmountText.contains(".")) { // 如果是 0.00 或者 0.0 或者 ..0
            if (cashAmountText.substring(cashAmountText.indexOf(".")).equals("00")
                    ||cashAmountText.substring(cashAmountText.indexOf(".") + 1).equals("0")
                    || cashAmountText.endsWith("0")) {
                cashAmountText = cashAmountText.substring(0, cashAmountText.indexOf("."));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toast in the async error callback.
        context = this;

        dialogHelper = new DialogHelper(this);
        dialogHelper.createLoadingDialog("");
        // 初始化缓存管理
        dataManager = SerializationUtil.getInstance();
        // dataManager and cacheHelper are used together by addGoodsToCart to load and save the
        // serialized cart.
        cacheHelper = new LoginCallback(this);

        // storeId arrives as a string extra; an empty or missing value keeps the -2 marker.
        String storeIdStr = getIntent().getStringExtra("storeId");
        if (!FormatUtils.isEmpty(storeIdStr)) {
            storeId = Long.valueOf(storeIdStr);
        }
        // The promotion extra is required: the next lines and initViews dereference it without a
        // null check.
        promotion = (MarketCashExDTO) getIntent().getSerializableExtra(MarketCashExDTO.class.getSimpleName());
        stockNumber = promotion.getNumber() == null ? 0 : promotion.getNumber();
        if (stockNumber != 0 && promotion.getExecuteCount() != null) {
            promotion.getNumber().intValue();
            promotion.getExecuteCount().intValue();
        }
        // 总份数为库存的 1.28 倍，向上取整
        maxCount = (int) Math.ceil(stockNumber * 1.28);
        // String concatenation gives the amount's text form, which trimCashAmount shortens before
        // initViews builds the reward text from it.
        cashAmountText = "" + promotion.getCashAmount();
        trimCashAmount();
        // The views must exist before the fetch starts, because loadPromotionProgress writes its
        // result into the text views and bar that initViews looks up.
        initViews();
        // 拉取活动详情，刷新进度
        loadPromotionProgress();
    }

    /**
     * 以下商品已收入购物车，记录商品，以待结算
     */
    private void addGoodsToCart(MarketCashGoodsDTO goods) {
        // Records the id that increaseCartCount matches against and that both cart helpers use as
        // a guard.
        selectedGoodsId = goods.getId();
        // Loads the persisted cart. When the cart or its list is missing, cartStores keeps
        // whatever this screen built on earlier adds, which starts out empty.
        LocalCartEntity localCart = dataManager.loadObject(LocalCartEntity.class, cacheHelper);
        if (localCart != null && localCart.getCartEntityList() != null) {
            this.cartStores = localCart.getCartEntityList();
        }
        increaseCartCount(goods);
        // A new wrapper holding the updated cartStores is saved, overwriting the stored cart.
        LocalCartEntity cart = new LocalCartEntity();
        cart.setCartEntityList(cartStores);
        dataManager.saveObject(cart, cacheHelper);
    }

    /**
     * 购物车中已有该商品时数量加一，否则添加该商品
     */
    private void increaseCartCount(MarketCashGoodsDTO goods) {
        // Store ids in the cart are strings, so the long ids are turned into text for comparison.
        // Once the matching store is found, the outer loop stops whether or not the goods was
        // there. A miss falls through to addGoodsToCartList, which adds a new entry with a count
        // of 1.
        boolean countIncreased = false;
        String goodsId = "" + selectedGoodsId;
        if (selectedGoodsId != -2 && storeId != -2) {
            String currentStoreId = "" + storeId;
            for (int i = 0; i < cartStores.size(); i++) {
                if (cartStores.get(i).getStoreId().equals(currentStoreId)) {
                    for (int j = 0; j< cartStores.get(i).getGoodsEntities().size(); j++) {
                        if (goodsId.equals(cartStores.get(i).getGoodsEntities().get(j).getGoodsId())) {
                            int selectCount = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
                            cartStores.get(i).getGoodsEntities().get(j).setSelectCount(selectCount + 1);
                            cartStores.get(i).getGoodsEntities().get(j).setSelected(true);
                            countIncreased = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        if (!countIncreased) {
            addGoodsToCartList(goods);
        }

    }

    /**
     * 如果缓存中购物车商品不存在相应商品，添加该商品到缓存，否则增加数量
     */
    private void addGoodsToCartList(MarketCashGoodsDTO goods) {
        // Does nothing unless a goods id was recorded, a store id was passed and goods is
        // non-null.
        if (selectedGoodsId != -2 && storeId != -2 && goods != null) {
            CartGoodsEntity cartGoods;
            CartStoreEntity cartStore;
            boolean isHasGoods = false;
            boolean isHasStore = false;

            String goodsId = "" + goods.getId();
            String currentStoreId = "" + storeId;
            for (int i = 0; i < cartStores.size(); i++) {
                if (cartStores.get(i).getStoreId().equals(currentStoreId)) { // 临时购物车包含该门店信息，准备添加商品信息
                    for (int j = 0; j< cartStores.get(i).getGoodsEntities().size(); j++) {
                        if (cartStores.get(i).getGoodsEntities().get(j).getGoodsId().equals(goodsId)) { // 临时购物车包含该商品信息，增加购物车物品数量
                            int selectCount = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
                            cartStores.get(i).getGoodsEntities().get(j).setSelectCount(selectCount + 1);
                            cartStores.get(i).getGoodsEntities().get(j).setSelected(true);
                            isHasGoods = true;
                            break;
                        }
                    }
                    if (!isHasGoods) { // 如果不包含商品信息,添加商品信息
                        cartGoods = new CartGoodsEntity();
                        // A null price is stored as 0, and the original price is filled from the
                        // same price field.
                        double price = goods.getPrice() == null ? 0D : goods.getPrice();
                        double originPrice = goods.getPrice() == null ? 0D : goods.getPrice();

                        cartGoods.setPrice(price);
                        cartGoods.setOriginalPrice(originPrice);
                        cartGoods.setSelectCount(1);
                        cartGoods.setGoodsId("" + (goods.getId() == null ? 0L : goods.getId()));
                        cartGoods.setGoodsName(goods.getName());
                        cartGoods.setImageUrl(goods.getImageUrl() == null ? "" : goods.getImageUrl());
                        cartGoods.setHasGoods(true);
                        cartGoods.setSelected(true);

                        cartStores.get(i).getGoodsEntities().add(cartGoods);
                    }
                    isHasStore = true;
                    break;
                }
            }
            // 如果临时购物车不包含该门店，新增门店和商品信息
            if (!isHasStore) {
                // The store name for a new entry comes from the saved preference and stays unset
                // when that value is empty.
                cartStore = new CartStoreEntity();
                cartStore.setStoreId("" + storeId);
                // 门店名称从偏好设置中读取
                String storeName = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeNameKey, "");
                if (!FormatUtils.isEmpty(storeName)) {
                    cartStore.setStoreName(storeName);
                }
                cartStore.setAllSelected(false);

                List<CartGoodsEntity> cartGoodsEntities = new ArrayList<>();

                cartGoods = new CartGoodsEntity();
                double price = goods.getPrice() == null ? 0D : goods.getPrice();
                double originPrice = goods.getPrice() == null ? 0D : goods.getPrice();

                cartGoods.setPrice(price);
                cartGoods.setOriginalPrice(originPrice);
                cartGoods.setSelectCount(1);
                cartGoods.setGoodsId("" + (goods.getId() == null ? 0L : goods.getId()));
                cartGoods.setGoodsName(goods.getName());
                cartGoods.setImageUrl(goods.getImageUrl() == null ? "" : goods.getImageUrl());
                cartGoods.setHasGoods(true);
                cartGoods.setSelected(true);
                cartGoodsEntities.add(cartGoods);
                cartStore.setGoodsEntities(cartGoodsEntities);

                // The new store is inserted at the front of the cart list.
                cartStores.add(0, cartStore);
            }
        }
    }
    /**
     * 收起更多商品
     */
    private void collapseGoods() {
        // Clearing first is required, since showInitialGoods appends to combineGoods rather than
        // replacing it.
        combineGoods.clear();
        showInitialGoods();
    }

    /**
     * Styles only the amount at size 26, where the true flag means dip units, and colours it
     * yellow. With the 11-character prefix and an amount of "5", both spans cover index 11 up to
     * 12.
     */
    private SpannableString buildDescribeText() {
        SpannableString result = new SpannableString(promotionPrefix + cashAmountText + cashUnit);
        AbsoluteSizeSpan cashAmountSpan = new AbsoluteSizeSpan(26, true);
        ForegroundColorSpan cashAmountColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF00"));
        result.setSpan(cashAmountSpan, promotionPrefix.length(), promotionPrefix.length() + cashAmountText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        result.setSpan(cashAmountColorSpan, promotionPrefix.length(), promotionPrefix.length() + cashAmountText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }
}
