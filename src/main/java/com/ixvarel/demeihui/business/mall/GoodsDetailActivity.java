/*
 * Shows one product and lets the user add it to a locally stored cart. onCreate finds the views
 * and reads the store and goods ids from the intent. Each onResume reloads the saved cart list,
 * then fetches the goods and binds price, stock, name, banner images and HTML description through
 * bindGoods. The stepper sets a quantity that add-to-cart merges into cartStores, either into an
 * existing goods entry or a new goods or store entry. The badge counts selected, in-stock items of
 * currentStoreId, and onPause writes cartStores back to storage.
 */
package com.ixvarel.demeihui.business.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.GoodsLimitParser;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.CustomScrollView;
import com.ixvarel.demeihui.baseutils.widget.BadgeView;
import com.ixvarel.demeihui.business.cart.CartGoodsEntity;
import com.ixvarel.demeihui.business.cart.CartStoreEntity;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private XBanner banner;
    private TextView priceView;
    private TextView unitNameView;
    private TextView originPriceView;
    private TextView markView;
    private TextView nameView;
    private TextView cutButton, addButton;
    private TextView countView, cartNumView;
    private WebView webView;
    private LinearLayout detailTitleView;
    private TextView addToCartButton;
    private ImageView hasGoodsView;
    private ImageView toCartView;

    /**
     * Number of items the next add-to-cart adds. It starts at 1 and changeQuantity keeps it at 0
     * or above. It is added to any count already in the cart, not put in its place.
     */
    private int quantity = 1;

    private ImageDisplayHelper imageLoader;
    /**
     * Shared cart state. onResume replaces it with the stored list when one exists, add-to-cart
     * changes it in place, and onPause saves it.
     */
    private List<CartStoreEntity> cartStores = new ArrayList<>();

    private ImageView backView;
    private TextView storeNameView;

    private RelativeLayout noGoodsLayout;

    private SerializationUtil objectStore;
    private LoginCallback loginCallback;

    /**
     * -2 means "not passed": onCreate reads the intent extras with -2 as their default. Cart
     * matching in bindGoods, addCurrentToCart and addLoadedGoodsToCart is skipped while either id is
     * still -2.
     */
    private long storeId = -2;
    private long goodsId = -2;
    /**
     * Store whose entries the badge counts. A store entry created by addLoadedGoodsToCart uses
     * this id. It also falls back to -2 when the extra is absent.
     */
    private long currentStoreId;

    /**
     * Set from the last bound DTO. A null stock status counts as out of stock. The stepper and
     * add-to-cart refuse to act while it is false.
     */
    private boolean inStock = false;

    private ImageView backShowView;
    private RelativeLayout titleLayout;
    private CustomScrollView scrollView;
    private TextView sloganView;

    /**
     * Null until the first non-null load result. A later null result keeps the previous DTO.
     */
    private UnifyGoodsStoreDTO goodsDto;

    /**
     * Shows the loading view, fetches the goods through the service and binds them. Because
     * onResume calls it, the data is fetched again on every resume.
     */
    private void loadGoods(final long storeId, final long goodsId) {
        showLoadData();
        loadData(new ServiceCallback<UnifyGoodsStoreDTO>() {
            @Override
            public UnifyGoodsStoreDTO runInBackground() {
                // Fetched by store id and goods id. The DTO returned here is passed to onResult.
                return ServiceFactory.getInstance()
                        .getService(AppUnifyGoodsService.class)
                        .getUnifyGoodsByGoodsId(storeId, goodsId);
            }

            @Override
            public void onResult(UnifyGoodsStoreDTO dto) {
                hideLoadView();
                // On a null result only a toast is shown, so goodsDto and the bound views keep
                // their previous state.
                if (dto != null) {
                    goodsDto = dto;
                    bindGoods(dto);
                } else {
                    ToastUtil.showToast(GoodsDetailActivity.this, "未获取到商品数据");
                }
            }

            @Override
            public void onError(Exception e) {
                // Both failure paths show the no-data view before the base class handles the
                // error.
                showNoData();
                super.onError(e);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                showNoData();
                super.onErrorCode(e, code);
            }
        });
    }

    /**
     * Filled once. After the first bind it is never empty, so later binds keep the first banner
     * images.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Builds one BannerItem per URL and hands the list to the banner. Auto-play is on only when
     * there is more than one image.
     */
    private void loadBannerImages(UnifyGoodsStoreDTO dto) {
        imageUrls.clear();
        if (dto.getUnifyGoodsDTO() != null && dto.getUnifyGoodsDTO().getImageUrlArray() != null) {
            imageUrls.addAll(dto.getUnifyGoodsDTO().getImageUrlArray());
        } else {
            imageUrls.add("");
        }
        List<BannerItem> list = new ArrayList<>();
        list.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            for (String url : imageUrls) {
                BannerItem bean = new BannerItem();
                bean.setUrl(url);
                list.add(bean);
            }
        }
        banner.setBannerData(list);
        // For example, 3 URLs turn auto-play on and 1 URL turns it off. startAutoPlay is still
        // called in both cases.
        banner.setAutoPlayAble(list.size() > 1);
        banner.startAutoPlay();
    }

    /**
     * Fills every detail view from the DTO and syncs this goods' cart entry with the fresh stock
     * and limit before the badge is recomputed.
     */
    private void bindGoods(final UnifyGoodsStoreDTO dto) {
        // Loads the banner only on the first bind, because loadBannerImages always leaves
        // imageUrls non-empty.
        if (imageUrls.size() == 0) {
            loadBannerImages(dto);
        }
        sloganView = (TextView) findViewById(R.id.tv_slogan);
        int limitCount = GoodsLimitParser.getLimitCount(dto);
        // The slogan appears only for a positive per-order limit, and the limit number is put into
        // its text.
        if (limitCount > 0) {
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setText("每单限" + limitCount + "份优惠");
        } else {
            sloganView.setVisibility(View.GONE);
        }
        Double price = dto.getPrice();
        Double memberPrice = dto.getExecPrice();
        // Without an exec price the plain price is the main price and the original price and mark
        // are hidden. With one, the exec price is the main price and the plain price is shown
        // struck through.
        if (memberPrice == null) {
            priceView.setText(FormatUtils.buildYuanAmount(price, 16, 30, 18));
            unitNameView.setText(" /" + dto.getUnitName());
            originPriceView.setVisibility(View.GONE);
            markView.setVisibility(View.GONE);
        } else {
            originPriceView.setVisibility(View.VISIBLE);
            markView.setVisibility(View.VISIBLE);
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setText(FormatUtils.buildYuanAmount(memberPrice, 16, 30, 18));
            unitNameView.setText(" /" + dto.getUnitName());
            originPriceView.setText(FormatUtils.formatTwoDecimals(price));
        }
        inStock = dto.getStockStatus() != null ? dto.getStockStatus().booleanValue() : false;
        // Out of stock hides add-to-cart and shows the no-goods layout. The count view shows 0,
        // but the quantity field is left unchanged.
        if (inStock) {
            hasGoodsView.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.VISIBLE);
            noGoodsLayout.setVisibility(View.GONE);
        } else {
            hasGoodsView.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.GONE);
            noGoodsLayout.setVisibility(View.VISIBLE);
            countView.setText(0 + "");
        }

        // Ids are compared as strings, for example storeId 15 matches the entry "15". A stored
        // limit is replaced only by a positive new limit, so a limit that is now 0 leaves the old
        // value in place.
        if (goodsId != -2 && storeId != -2) {
            String storeIdText = "" + storeId;
            for (int i = 0; i < cartStores.size(); i++) {
                if (cartStores.get(i).getStoreId().equals(storeIdText)) {
                    String goodsIdText = "" + goodsId;
                    for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
                        if (goodsIdText.equals(cartStores.get(i).getGoodsEntities().get(j).getGoodsId())) {
                            cartStores.get(i).getGoodsEntities().get(j).setHasGoods(inStock);
                            if (limitCount > 0) {
                                cartStores.get(i).getGoodsEntities().get(j).setLimitCount(limitCount);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Recomputed after the sync, because getCartCount skips entries marked out of stock.
        showCartCount(getCartCount());
        // The mallSpec suffix has the same form as the cart entry names built in
        // addLoadedGoodsToCart.
        nameView.setText(dto.getName() + (dto.getMallSpec() != null ? (" " + "约" + dto.getMallSpec() + "克") : ""));
        // The description is HTML, loaded with a null base URL. Its title row is hidden together
        // with the WebView when the description is empty.
        if (!FormatUtils.isEmpty(dto.getDescription())) {
            detailTitleView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, dto.getDescription(), "text/html", "UTF-8", null);
            webView.reload();
        } else {
            webView.setVisibility(View.GONE);
            detailTitleView.setVisibility(View.GONE);
        }
        addToCartButton.invalidate();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the view id picks the action.
        super.onClick(view);
        int resId = view.getId();
        switch (resId) {
            case R.id.btn_cut:
                // The stepper and add-to-cart are all rejected with a toast while the goods are
                // out of stock.
                if (!inStock){
                    ToastUtil.showToast(this, "该商品暂时缺货");
                    return;
                }
                changeQuantity(-1);
                break;
            case R.id.btn_add:
                if (!inStock){
                    ToastUtil.showToast(this, "该商品暂时缺货");
                    return;
                }
                changeQuantity(1);
                break;
            // Only MainActivity is started. switchToCartIntent is sent as a broadcast, with
            // action "switch2cart" and extra order=cart, after this screen is finished.
            case R.id.btn_to_cart:
                Intent switchToCartIntent = new Intent();
                switchToCartIntent.setAction("switch2cart");
                switchToCartIntent.putExtra("order", "cart");
                startActivity(new Intent(GoodsDetailActivity.this, MainActivity.class));
                finish();
                sendBroadcast(switchToCartIntent);
                break;
            case R.id.btn_add_cart:
                if (!inStock){
                    ToastUtil.showToast(this, "该商品暂时缺货");
                    return;
                }
                // Quantity reaches 0 after pressing minus from 1. Adding is then refused and the
                // user is asked to choose a count.
                if (quantity > 0) {
                    ToastUtil.showToast(this, "成功加入购物车");
                    addCurrentToCart();
                } else {
                    ToastUtil.showToast(GoodsDetailActivity.this, "请选择商品数量");
                }
                break;
            // Only the floating title's back button comes here. iv_back has its own listener set
            // in onCreate.
            case R.id.iv_back_show:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseTitleBar(false);
        super.onCreate(savedInstanceState);

        // Created before initBanner, because the banner adapter loads images through it.
        imageLoader = new ImageDisplayHelper(this,
                R.mipmap.icon_default_goodsdetail,
                R.mipmap.icon_default_goodsdetail, null);

        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        objectStore = SerializationUtil.getInstance();

        loginCallback = new LoginCallback(this);

        new BadgeView(this);
        priceView = (TextView) findViewById(R.id.goods_price);
        unitNameView = (TextView) findViewById(R.id.tv_unit_name);
        TextView priceTag = (TextView) findViewById(R.id.price_tag);

        initBanner();

        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        // Store name from preferences, or an empty string when none is saved.
        String savedStoreName = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeNameKey, "");
        storeNameView.setText(savedStoreName);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_show);

        backShowView = (ImageView) findViewById(R.id.iv_back_show);
        scrollView = (CustomScrollView) findViewById(R.id.goods_scroll_view);

        backShowView.setOnClickListener(this);

        cartNumView = (TextView) findViewById(R.id.tv_cart_num);
        originPriceView = (TextView) findViewById(R.id.goods_origin_price);
        markView = (TextView) findViewById(R.id.tv_mark);
        nameView = (TextView) findViewById(R.id.goods_name);
        cutButton = (TextView) findViewById(R.id.btn_cut);

        countView = (TextView) findViewById(R.id.btn_count);
        addButton = (TextView) findViewById(R.id.btn_add);
        webView = (WebView) findViewById(R.id.goods_web);
        detailTitleView = (LinearLayout) findViewById(R.id.tv_detailTetxTitle);
        toCartView = (ImageView) findViewById(R.id.btn_to_cart);
        addToCartButton = (TextView) findViewById(R.id.btn_add_cart);
        noGoodsLayout = (RelativeLayout) findViewById(R.id.rl_no_goods);
        ImageView noGoodsImg = (ImageView) findViewById(R.id.iv_no_goods);
        TextView noGoodsTip = (TextView) findViewById(R.id.tv_no_goods);
        hasGoodsView = (ImageView) findViewById(R.id.iv_has_goods);
        TextView hasGoodsTip = (TextView) findViewById(R.id.tv__noGoods);
        // Matches the UTF-8 charset that bindGoods passes to loadDataWithBaseURL.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Must run after titleLayout, backView and scrollView are found, because the listener uses
        // all three.
        initScrollListener();
        cutButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        toCartView.setOnClickListener(this);
        Intent intent = getIntent();
        // Read here so onResume, which runs after onCreate, loads the goods with them. Missing
        // extras give -2.
        storeId = intent.getLongExtra("storeId", -2);
        goodsId = intent.getLongExtra("goodsId", -2);
        currentStoreId = intent.getLongExtra("currentStoreId", -2);
    }

    /**
     * Clamps at 0 with no upper bound. For example, 1 becomes 0 on minus, and a second minus gives
     * -1, which is reset to 0.
     */
    private void changeQuantity(int delta) {
        quantity = quantity + delta;
        if (quantity > 0) {
            countView.setText(quantity + "");
        } else {
            quantity = 0;
            countView.setText(0 + "");
        }
    }

    // Adds the loaded goods to the cart, creating the store entry when it is missing
    private void addLoadedGoodsToCart() {
        // Does nothing until the goods have loaded and both intent ids were passed.
        if (goodsId == -2 || storeId == -2 || goodsDto == null) {
            return;
        }
        // Matches by the ids in the DTO, which can differ from the intent ids used by
        // addCurrentToCart.
        String goodsIdText = "" + goodsDto.getId();
        String storeIdText = "" + goodsDto.getStoreId();
        boolean hasStoreEntry = false;
        for (int i = 0; i < cartStores.size(); i++) {
            if (cartStores.get(i).getStoreId().equals(storeIdText)) {
                hasStoreEntry = true;
                boolean hasGoodsEntry = false;
                for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
                    if (cartStores.get(i).getGoodsEntities().get(j).getGoodsId().equals(goodsIdText)) {
                        hasGoodsEntry = true;
                        int limitCount = GoodsLimitParser.getLimitCount(goodsDto);
                        if (limitCount > 0) {
                            cartStores.get(i).getGoodsEntities().get(j).setLimitCount(limitCount);
                        }
                        // For example, 2 already in the cart plus quantity 3 gives 5, and the
                        // entry is marked selected.
                        int selectNum = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
                        cartStores.get(i).getGoodsEntities().get(j).setSelectCount(quantity + selectNum);
                        cartStores.get(i).getGoodsEntities().get(j).setSelected(true);
                        break;
                    }
                }
                if (!hasGoodsEntry) {
                    CartGoodsEntity bean = new CartGoodsEntity();
                    // The unit price is the exec price, else the plain price, else 0.0. For
                    // example, a null exec price with price 8.0 gives 8.0.
                    double unitPrice = goodsDto.getExecPrice() != null ? goodsDto.getExecPrice().doubleValue() : (goodsDto.getPrice() == null ? 0.0 : goodsDto.getPrice().doubleValue());
                    int limitCount = GoodsLimitParser.getLimitCount(goodsDto);
                    if (limitCount > 0) {
                        bean.setLimitCount(limitCount);
                    }
                    double originPrice = goodsDto.getPrice() != null ? goodsDto.getPrice().doubleValue() : 0.0;
                    bean.setPrice(unitPrice);
                    bean.setOriginalPrice(originPrice);
                    bean.setSelectCount(quantity);
                    // A null goods id is stored as "0".
                    bean.setGoodsId("" + (goodsDto.getId() != null ? goodsDto.getId().longValue() : 0));
                    bean.setGoodsName(goodsDto.getName() + (goodsDto.getMallSpec() == null ? "" : (" " + "约" + goodsDto.getMallSpec() + "克")));
                    bean.setImageUrl(goodsDto.getUnifyGoodsDTO() != null ? goodsDto.getUnifyGoodsDTO().getImageUrl() : "");
                    if (goodsDto.getStockStatus() != null && goodsDto.getStockStatus().booleanValue()) {
                        bean.setHasGoods(true);
                    } else {
                        bean.setHasGoods(false);
                    }
                    bean.setSelected(true);
                    cartStores.get(i).getGoodsEntities().add(bean);
                }
                break;
            }
        }
        // A new store entry takes currentStoreId, not the DTO's store id. It is inserted at the
        // front of the list and starts with allSelected false.
        if (!hasStoreEntry) {
            CartStoreEntity store = new CartStoreEntity();
            store.setStoreId(String.valueOf(currentStoreId));
            String storeName = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeNameKey, "");
            // The store name is set only when the saved preference is not empty.
            if (!FormatUtils.isEmpty(storeName)) {
                store.setStoreName(storeName);
            }
            store.setAllSelected(false);
            List<CartGoodsEntity> goodsEntities = new ArrayList<>();
            CartGoodsEntity bean = new CartGoodsEntity();
            double unitPrice = goodsDto.getExecPrice() != null ? goodsDto.getExecPrice().doubleValue() : (goodsDto.getPrice() == null ? 0.0 : goodsDto.getPrice().doubleValue());
            int limitCount = GoodsLimitParser.getLimitCount(goodsDto);
            if (limitCount > 0) {
                bean.setLimitCount(limitCount);
            }
            double originPrice = goodsDto.getPrice() != null ? goodsDto.getPrice().doubleValue() : 0.0;
            bean.setPrice(unitPrice);
            bean.setOriginalPrice(originPrice);
            bean.setSelectCount(quantity);
            bean.setGoodsId("" + (goodsDto.getId() != null ? goodsDto.getId().longValue() : 0));
            bean.setGoodsName(goodsDto.getName() + (goodsDto.getMallSpec() == null ? "" : (" " + "约" + goodsDto.getMallSpec() + "克")));
            bean.setImageUrl(goodsDto.getUnifyGoodsDTO() != null ? goodsDto.getUnifyGoodsDTO().getImageUrl() : "");
            if (goodsDto.getStockStatus() != null && goodsDto.getStockStatus().booleanValue()) {
                bean.setHasGoods(true);
            } else {
                bean.setHasGoods(false);
            }
            bean.setSelected(true);
            goodsEntities.add(bean);
            store.setGoodsEntities(goodsEntities);
            cartStores.add(0, store);
        }
    }

    /**
     * Sums selectCount over entries that are both selected and in stock, in the store whose id
     * equals currentStoreId. Other stores are ignored, and a missing store gives 0. For example,
     * entries (3, selected, in stock) and (2, not selected) give 3.
     */
    private int getCartCount() {
        int num = 0;
        for (int i = 0; i < cartStores.size(); i++) {
            String storeIdText = "" + currentStoreId;
            if (cartStores.get(i).getStoreId().equals(storeIdText)) {
                for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
                    if (cartStores.get(i).getGoodsEntities().get(j).isSelected() && cartStores.get(i).getGoodsEntities().get(j).hasGoods()) {
                        int goodsNum = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
                        num = num + goodsNum;
                    }
                }
                break;
            }
        }
        return num;
    }

    /**
     * The adapter casts every model to BannerItem, so the banner must only be given BannerItem
     * lists, as loadBannerImages does.
     */
    private void initBanner() {
        banner = (XBanner) findViewById(R.id.goods_img);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerItem item = (BannerItem) model;
                imageLoader.displayImage((String) item.getXBannerUrl(), (ImageView) view, null);
            }
        });
    }

    private void initScrollListener() {
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollPositionChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Past 200 pixels of scroll the floating title bar with its own back button
                // appears and the plain back icon hides. At 200 or less it is the other way round.
                if (scrollY > 200) {
                    titleLayout.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Adds quantity to the matching entry, or creates one, then refreshes the badge from the
     * updated list.
     */
    private void addCurrentToCart() {
        // Matches the cart by the ids from the intent. When nothing matches, it falls back to
        // addLoadedGoodsToCart, which matches by the ids in the loaded DTO instead.
        boolean hasGoodsEntry = false;
        if (goodsId != -2 && storeId != -2) {
            String storeIdText = "" + storeId;
            for (int i = 0; i < cartStores.size(); i++) {
                if (cartStores.get(i).getStoreId().equals(storeIdText)) {
                    String goodsIdText = "" + goodsId;
                    for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
                        if (goodsIdText.equals(cartStores.get(i).getGoodsEntities().get(j).getGoodsId())) {
                            hasGoodsEntry = true;
                            int limitCount = GoodsLimitParser.getLimitCount(goodsDto);
                            if (limitCount > 0) {
                                cartStores.get(i).getGoodsEntities().get(j).setLimitCount(limitCount);
                            }
                            int num = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
                            cartStores.get(i).getGoodsEntities().get(j).setSelectCount(quantity + num);
                            cartStores.get(i).getGoodsEntities().get(j).setSelected(true);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        if (!hasGoodsEntry) {
            addLoadedGoodsToCart();
        }
        showCartCount(getCartCount());
    }

    /**
     * The badge is hidden at 0, though its text is still set.
     */
    public void showCartCount(int num) {
        cartNumView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        cartNumView.setText(num + "");
    }

    /**
     * Also sets the inherited loadViewEnabled flag before returning the layout.
     */
    @Override
    public int getLayoutId() {
        loadViewEnabled = true;
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed, and then set to null.
        if (webView != null) {

            ViewParent parent = webView.getParent();

            if (parent != null) {

                ((ViewGroup) parent).removeView(webView);

            }



            if (webView != null) {

                webView.removeAllViews();

                webView.destroy();

                webView = null;

            }

        }
        super.onDestroy();
    }

    /**
     * Consumes the back key by running backView's click handler, which finishes the screen.
     * backShowView is used only when backView is null. Other keys return false without calling the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backView != null) {
                backView.performClick();
                return true;
            }
            if (backShowView != null) {
                backShowView.performClick();
            }

            return true;

        }

        return false;

    }

    /**
     * Saves the whole cartStores list, so cart changes made on this screen persist only once it
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalCartEntity localCartEntity = new LocalCartEntity();
        localCartEntity.setCartEntityList(cartStores);
        objectStore.saveObject(localCartEntity, loginCallback);
    }

    /**
     * Keeps the current list when nothing is stored. Then loads the goods again, which rebinds all
     * views against the reloaded cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalCartEntity localCartEntity = objectStore.loadObject(LocalCartEntity.class, loginCallback);
        if (localCartEntity != null && localCartEntity.getCartEntityList() != null) {
            cartStores = localCartEntity.getCartEntityList();
        }
        loadGoods(storeId, goodsId);
    }

    /**
     * Stops the banner auto-play only once images have been loaded.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (imageUrls != null && imageUrls.size() > 0) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Holds one image URL and returns it through getXBannerUrl to the adapter set in initBanner.
     */
    private class BannerItem extends SimpleBannerInfo {

        String url;

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }
}
