/*
 * Runs the order confirmation screen for one store's cart group, which arrives in the intent.
 * Products bought past their promotional limit are split into a discounted row and a full-price
 * row for display. A chain of network loads fills the screen: store info, then store settings,
 * then the default address and store commission, then a server price calculation. In the code
 * shown, the screen only ever switches to pickup. Submitting either creates the order at once when
 * the calculated receivable is zero, or opens a receipts screen with the built submit DTO. A
 * registered receiver later either clears the ordered goods from the cached cart and closes the
 * screen, or asks the store page to refresh.
 */
package com.ixvarel.demeihui.business.cart;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.DeliverAddressDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.account.contract.service.AppDeliverAddressService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;
import com.x.mymall.store.contract.service.StoreService;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGiftTokenDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreCommDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.x.mymall.unify.contract.service.AppUnifySellerService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;
import com.ixvarel.demeihui.business.mall.PaySuccessActivity;
import com.ixvarel.demeihui.business.my.AddressEdit;
import com.ixvarel.demeihui.business.my.AddressSelect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Clicks from every registered view arrive in onClick and are dispatched by view id. Network work
 * goes through loadData with ServiceCallback objects. Each load step starts the next one from its
 * onResult.
 */
public class SubmitOrderActivity extends BaseActivity {


    /**
     * Is only ever set to false in this class, by the pickup tab handler. It picks the time source
     * in updateDeliverTime and decides whether buildSubmitDTO needs a delivery address.
     */
    private boolean isDelivery = false;// 是否配送

    //layout的操作
    private RelativeLayout rootLayout;//根布局，用于弹窗
    private RelativeLayout homeFlagLayout;
    private RelativeLayout selfFlagLayout;

    private ImageView titleBackIcon;

    //homeFlagLayout
    private TextView homeFlagText;

    //selfFlagLayout
    private TextView selfFlagText;


    //带人配送情况
    private RelativeLayout homeAddressLayout;
    private TextView addressText;
    private TextView personNameText;
    private TextView personPhoneText;
    private ImageView addressEditIcon;

    //没人配送情况
    private RelativeLayout noAddressLayout;
    private RelativeLayout noPersonInfoLayout;

    //自提带人情况
    private RelativeLayout selfPickInfoLayout;
    private TextView pickPhoneText;
    private TextView pickStoreText;
    private TextView pickStoreAddressText;

    //带人活动内容和时间
    private TextView activeTextHasPerson;
    private TextView activePeriodHasPerson;
    private RelativeLayout activeHasPersonLayout;

    //自提不带人
    private RelativeLayout selfPickNoPersonLayout;
    private TextView noPersonStoreText;
    private TextView noPersonStoreAddressText;

    //不带人活动时间
    private TextView activeTextNoPerson;
    private TextView activePeriodNoPerson;
    private RelativeLayout activeNoPersonLayout;

    //配送时间
    private RelativeLayout deliverTimeLayout;
    private TextView deliverTypeText;//配送方式  自提or配送
    private TextView deliverTypeDetailText;//具体 说明
    private TextView deliverTimeText;//具体 配送时间

    //配送商品名称与店铺活动等操作
    private TextView storeNameText;
    private TextView storeActiveText;

    //商品列表的布局
    private RelativeLayout totalCountLayout;
    private TextView totalGoodsCountText;//表明总共有多少件商品
    private ImageView expandIcon;//展开/收起图标


    //商品价格的总共计算
    private TextView goodsPriceText;//商品金额
    private TextView deliverPriceText;//配送费
    private TextView discountTotalText;//优惠总额
    private TextView deliverTotalPriceText;//合计

    //留言布局
    private RelativeLayout selectRemarkLayout;
    private TextView remarkText;

    //提交订单
    private TextView submitButton;
    private TextView submitPriceText;

    //加载弹窗
    private Dialog progressDialog;
    private DialogHelper dialogHelper;

    //缓存存取
    private SerializationUtil dataStore;
    /**
     * Passed to every dataStore load and save. The cached customer, the StoreDTO and the
     * LocalCartEntity are all read and written through it.
     */
    private LoginCallback cacheKey;

    //用户的基本信息
    private CustomerDTO customer;

    //配送地址
    private DeliverAddressDTO deliverAddress;

    //拆分后的商品列表
    List<CartGoodsEntity> goodsList = new ArrayList<>();
    /**
     * Shows either goodsList or collapsedGoodsList, depending on whether the list is folded.
     */
    private SubmitGoodsAdapter goodsAdapter;
    private ListView goodsListView;

    private String storeName;
    private String storeId;

    //传递过来的要填写订单的商品
    private CartStoreEntity orderGroup;

    //接收订单提交结果的广播
    private OrderResultReceiver orderResultReceiver;

    //商铺配送设置
    private StoreSettingsDTO storeSettings;//获取商铺的配送设置，以便于在选择配送方式的时候方便切换

    //优惠相关的控件
    private TextView couponDiscountText;
    private TextView goodsDiscountText;
    private TextView discountAmountText;
    private TextView couponDiscountTitle;
    private TextView goodsDiscountTitle;
    private TextView discountTitle;

    private LinearLayout couponDiscountLayout, discountLayout, deliverPriceLayout, goodsDiscountLayout;
    private ListViewForScrollView goodsScrollListView;
    private DiscountCouponAdapter giftTokenAdapter;//优惠券

    private LinearLayout rebateLayout;
    private TextView rebateText;


    //折叠时显示的前两个商品
    List<CartGoodsEntity> collapsedGoodsList;
    /**
     * Starts false to match initViews, which shows the folded two-entry list first. Only a click
     * on the count row changes it.
     */
    private boolean goodsListExpanded = false;

    //订单计算结果
    private UnifyOrderSubmitDTO orderSubmitDTO;
    /**
     * Sent with both the price calculation and the final submit. It changes only when the remark
     * dialog reports a selection.
     */
    private String orderRemark = "其他商品配送（缺货商品退款）";

    /**
     * Set from the store settings' delivery amount in refreshStoreSettings; a missing amount
     * counts as 0.
     */
    private double deliverFee = 0.00;//配送费
    /**
     * A running sum built in applyOrderAmounts: the card rebate plus each product's price saving.
     * The goods discount row shows it minus the rebate.
     */
    double totalDiscount = 0.00;//优惠金额
    /**
     * Increased by the server discount amount when discountType is 1 or 3. refreshStoreSettings
     * shows it as the discount total before applyOrderAmounts overwrites that text.
     */
    private double couponTotal = 0.00;//总的优惠金额
    /**
     * Stays 0 until calculateOrder returns, so every amount shown before then is 0. It is also
     * passed to the receipts screen as the real order amount.
     */
    private double receivableAmount = 0.00;//应付金额

    //获取当前的时间是大于这个范围内的 就显示 明天  否则今天
    private boolean isTomorrowDelivery;
    /**
     * Holds the chosen slot with "-" replaced by "~". buildSubmitDTO splits it on "~" and needs
     * both a [0] and a [1] part.
     */
    private String deliverTimeRange;
    /**
     * Holds a date part, a space and then 今天 or 明天. buildSubmitDTO keeps only the text before the
     * first space.
     */
    private String deliverDayLabel;
    /**
     * Passed to the time popup so the current choice is highlighted. It is updated when the user
     * picks a slot.
     */
    private int selectedTimeIndex = 0;

    //配送时间
    private List<String> deliverTimeOptions;
    private Dialog remarkDialog;
    private PopupWindow timePopup;

    /**
     * -1 means store settings have not loaded yet. The minimum-amount check on submit is skipped
     * until refreshStoreSettings replaces both values.
     */
    private double goodsTotal = -1;//总金额
    private double minDeliverAmount = -1;//最低配送金额

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes get the same handling. 222 comes back from AddressEdit (adding a new
        // address) and 333 from AddressSelect (choosing an address); both return the address under
        // "deliverAddressDto".
        if (resultCode == RESULT_OK && requestCode == 222) {
            deliverAddress = (DeliverAddressDTO) data.getSerializableExtra("deliverAddressDto");
            if (deliverAddress == null) {
                return;
            }
            showDeliverAddress(deliverAddress);
        }else if (resultCode == RESULT_OK && requestCode == 333) {
            deliverAddress = (DeliverAddressDTO) data.getSerializableExtra("deliverAddressDto");
            if (deliverAddress == null) {
                return;
            }
            showDeliverAddress(deliverAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataStore = SerializationUtil.getInstance();
        cacheKey = new LoginCallback(SubmitOrderActivity.this);
        // May be null. When it is, updateDeliverTime has no pickup hours to use and showStoreInfo
        // skips the store address and phone.
        customer = dataStore.loadObject(CustomerDTO.class, cacheKey);

        dialogHelper = new DialogHelper(this);
        progressDialog = dialogHelper.buildLoadingDialog();


        storeName = getIntent().getStringExtra("storeName");
        storeId = getIntent().getStringExtra("storeId");
        // splitGoodsByLimit reads this group straight away, so the activity expects the "data"
        // extra to be present.
        orderGroup = (CartStoreEntity) getIntent().getSerializableExtra("data");

        // Must run before initViews, because initViews reads goodsList to decide whether to fold
        // the list.
        splitGoodsByLimit();

        // The receiver is registered before any loading starts, so results of the submit flow are
        // caught while this screen is alive.
        orderResultReceiver = new OrderResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("submitOrderAction");
        // From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderResultReceiver, intentFilter);
        }

        // 初始化view
        initViews();
        // Starts the load chain: store info, then settings, then address, commission and the price
        // calculation.
        loadStoreInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate; it is unregistered here so it does not outlive
        // the activity.
        if (orderResultReceiver != null) {
            unregisterReceiver(orderResultReceiver);
        }
    }

    /**
     * 把超过优惠数量的商品拆分成优惠部分和原价部分
     */
    private void splitGoodsByLimit() {

        // Worked example: selectCount 5, limitCount 3, price 8, originalPrice 10 gives a locked
        // row of 3 at 8 and an unlocked row of 2 at 10. With selectCount 2 there is one locked row
        // of 2. With limitCount 0 the copy is added as it is, and locked is never set.
        for (CartGoodsEntity goodsEntity : orderGroup.getGoodsEntities()) {
            CartGoodsEntity limitedPart = copyGoodsItem(goodsEntity);
            CartGoodsEntity excessPart = copyGoodsItem(goodsEntity);

            // The copy has the same limitCount as goodsEntity, so this tests the source product's
            // limit.
            if (limitedPart.getLimitCount() > 0) {
                int goodCount = goodsEntity.getSelectCount();
                int limitCount = goodsEntity.getLimitCount();
                limitedPart.setLocked(true);//商品可以执行优惠活动

                if (goodCount > limitCount) {
                    limitedPart.setSelectCount(limitedPart.getLimitCount());
                    goodsList.add(limitedPart);//优惠部分

                    // The excess is the selected count minus the limit. The else branch guarantees
                    // it is positive here.
                    int excessCount = excessPart.getSelectCount() - excessPart.getLimitCount();
                    excessPart.setSelectCount(excessCount);
                    excessPart.setPrice(excessPart.getOriginalPrice());
                    excessPart.setLocked(false);//超出部分按原价
                    goodsList.add(excessPart);

                } else {
                    //未超过 直接添加
                    limitedPart.setSelectCount(goodsEntity.getSelectCount());
                    goodsList.add(limitedPart);
                }


            } else {
                goodsList.add(limitedPart);
            }
        }

    }

    /**
     * Makes a separate object so the two halves of a split entry can hold different quantities.
     * locked is not copied, so callers set it themselves.
     */
    private CartGoodsEntity copyGoodsItem(CartGoodsEntity goodsEntity) {
        CartGoodsEntity cartGoodsEntity = new CartGoodsEntity();
        cartGoodsEntity.setSelectCount(goodsEntity.getSelectCount());
        cartGoodsEntity.setGoodsName(goodsEntity.getGoodsName());
        cartGoodsEntity.setImageUrl(goodsEntity.getImageUrl());
        cartGoodsEntity.setLimitCount(goodsEntity.getLimitCount());
        cartGoodsEntity.setGoodsId(goodsEntity.getGoodsId());
        cartGoodsEntity.setHasGoods(goodsEntity.hasGoods());
        cartGoodsEntity.setLimitCount(goodsEntity.getLimitCount());
        cartGoodsEntity.setCartId(goodsEntity.getCartId());
        cartGoodsEntity.setOriginalPrice(goodsEntity.getOriginalPrice());
        // Copies the current price. The excess row then replaces it with originalPrice in
        // splitGoodsByLimit.
        cartGoodsEntity.setPrice(goodsEntity.getPrice());
        return cartGoodsEntity;
    }

    /**
     * 初始化views
     */
    private void initViews() {

        //折扣和优惠的控件
        couponDiscountLayout = findViewById(R.id.rl_coupon_discounted_after);
        // Each discount and rebate row starts as the layout defines it. applyOrderAmounts toggles
        // their visibility once the calculation returns.
        discountLayout = findViewById(R.id.rl_discounted_after);
        rebateLayout = findViewById(R.id.rl_rebate_after);
        TextView rebateAfterTile = findViewById(R.id.rebate_after_title);
        rebateText = findViewById(R.id.rebate_after);


        goodsDiscountLayout = findViewById(R.id.rl_goods_discounted);

        //优惠券列表
        giftTokenAdapter = new DiscountCouponAdapter(this);
        goodsScrollListView = findViewById(R.id.listView_goods);
        // This adapter lists the gift tokens returned by the price calculation. It stays empty
        // until applyOrderAmounts gives it a list.
        goodsScrollListView.setAdapter(giftTokenAdapter);

        //控件的数据

        discountAmountText = findViewById(R.id.discounted_after);
        couponDiscountText = findViewById(R.id.coupon_discounted_after);
        goodsDiscountText = findViewById(R.id.goods_discounted);

        couponDiscountTitle = findViewById(R.id.coupon_discounted_after_title);
        goodsDiscountTitle = findViewById(R.id.goods_discounted_title);
        discountTitle = findViewById(R.id.discounted_after_title);

        //根布局
        rootLayout = findViewById(R.id.rl_parent);

        titleBackIcon = findViewById(R.id.iv_title_submitOrderactivity);
        // Each listener registered with this goes to onClick below, which switches on the view id.
        titleBackIcon.setOnClickListener(this);
        //配送方式与提交的操作
        homeFlagText = findViewById(R.id.tv_toHomeFlag);
        selfFlagText = findViewById(R.id.tv_toSelfFlag);
        homeFlagLayout = findViewById(R.id.rl_toHome_flag);
        selfFlagLayout = findViewById(R.id.rl_toSelf_flag);
        homeFlagLayout.setOnClickListener(this);
        selfFlagLayout.setOnClickListener(this);

        //配送地址的控件
        homeAddressLayout = findViewById(R.id.rl_toHomeHasPersonInfo);
        addressText = findViewById(R.id.tv_deliverAddress_address);
        personNameText = findViewById(R.id.tv_deliverAddress_personName);
        personPhoneText = findViewById(R.id.tv_deliverAddress_personPhone);
        addressEditIcon = findViewById(R.id.iv_deliverAddress_edit);
        addressEditIcon.setOnClickListener(this);
        noAddressLayout = findViewById(R.id.rl_deliverAddress_NoPersonInfo);
        noPersonInfoLayout = findViewById(R.id.rl_deliverAddress_NoPersonInfo);
        // A click here opens AddressEdit with request code 222. The new address comes back through
        // onActivityResult.
        noPersonInfoLayout.setOnClickListener(this);//显示新的地址的操作


        //自提带人的所有控件的操作
        selfPickInfoLayout = findViewById(R.id.rl_selfPick_HasPersonInfo);
        RelativeLayout pickPersonInfoLayout = findViewById(R.id.rl_selfPick_pickPersonInfo);
        RelativeLayout pickStoreInfoLayout = findViewById(R.id.rl_selfPick_storeInfo);

        pickPhoneText = findViewById(R.id.tv_selfPick_pickPhone);
        pickStoreText = findViewById(R.id.tv_selfPick_store);
        pickStoreAddressText = findViewById(R.id.tv_selfPick_storeAddress);

        //设置存在的活动以及活动描述
        activeTextHasPerson = findViewById(R.id.tv_selfPick_activeTextHasPerson);
        activePeriodHasPerson = findViewById(R.id.tv_selfPick_activePeriodHasPerson);

        activeTextNoPerson = findViewById(R.id.tv_selfPick_activeTextNoPerson);
        activePeriodNoPerson = findViewById(R.id.tv_selfPick_activePeriodNoPerson);
        activeHasPersonLayout = findViewById(R.id.rl_activeHasPerson);

        //自提无人的情况
        selfPickNoPersonLayout = findViewById(R.id.rl_selfPick_noPickPersonInfo);
        RelativeLayout selfPickNoPersonAreaInfoLayout = findViewById(R.id.rl_selfPick_noPersonInfo_personArea);
        RelativeLayout noPersonStoreInfoLayout = findViewById(R.id.rl_selfPick_noPersonStoreInfo);

        noPersonStoreText = findViewById(R.id.tv_selfPick_noPersonStore);
        noPersonStoreAddressText = findViewById(R.id.tv_selfPick_noPersonStoreAddress);

        activeNoPersonLayout = findViewById(R.id.rl_activeNoPerson);

        //配送方式的时间
        deliverTimeLayout = findViewById(R.id.rl_deliverTime);
        // A click opens the time slot popup, but only after updateDeliverTime has filled
        // deliverTimeOptions.
        deliverTimeLayout.setOnClickListener(this);

        deliverTypeText = findViewById(R.id.tv_deliverTime_deliverText);
        deliverTypeDetailText = findViewById(R.id.tv_deliverTime_deliversdText);
        deliverTimeText = findViewById(R.id.tv_deliverTime_deliverTime);

        //配送商品名称与店铺活动等操作
        storeNameText = findViewById(R.id.tv_deliver_goodsList_storeName);
        storeActiveText = findViewById(R.id.tv_deliver_goodsList_activeText);

        //商品列表的布局
        totalCountLayout = findViewById(R.id.rl_deliver_totalCount);
        // A click toggles between the folded and the full goods list. It has an effect only when
        // more than two entries exist.
        totalCountLayout.setOnClickListener(this);
        totalGoodsCountText = findViewById(R.id.tv_deliver_totalGoodsCount);
        expandIcon = findViewById(R.id.iv_expand_submit);
        //商品价格的总共计算
        goodsPriceText = findViewById(R.id.tv_deliver_goodsPrice);
        deliverPriceText = findViewById(R.id.tv_deliver_deliverPrice);
        discountTotalText = findViewById(R.id.tv_deliver_deliverTotalCount);
        deliverTotalPriceText = findViewById(R.id.tv_deliver_deliverTotalPrice);
        deliverPriceLayout = findViewById(R.id.rl_deliver_deliverPrice);

        //留言布局
        selectRemarkLayout = findViewById(R.id.rl_deliver_selectRemark);
        selectRemarkLayout.setOnClickListener(this);

        //提交订单
        submitButton = findViewById(R.id.btn_submit);
        // A click runs the minimum-amount check and then submitOrder.
        submitButton.setOnClickListener(this);
        submitPriceText = findViewById(R.id.tv_deliver_submitPrice);

        remarkText = findViewById(R.id.tv_deliver_selectRemark);

        //默认选中自提
        selfFlagLayout.performClick();


        //商品列表的显示
        goodsListView = findViewById(R.id.lv_deliver);
        goodsAdapter = new SubmitGoodsAdapter(this);
        // initViews is called after splitGoodsByLimit, so goodsList is already filled when the
        // adapter gets its items.
        goodsListView.setAdapter(goodsAdapter);
        if (orderGroup != null) {
            // More than two entries fold the list to the first two. The split in
            // splitGoodsByLimit can make two entries out of one product.
            if (goodsList.size() > 2) {//超过两个时先折叠
                totalCountLayout.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.VISIBLE);

                //复制两个对象
                collapsedGoodsList = new ArrayList<>();
                // Adds the same entry objects that goodsList holds, so both lists share them.
                collapsedGoodsList.add(goodsList.get(0));
                collapsedGoodsList.add(goodsList.get(1));
                goodsAdapter.setItems(collapsedGoodsList);
            } else {
                totalCountLayout.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);

                // With two or fewer entries, collapsedGoodsList stays null. onClick only touches
                // it under the same size > 2 guard.
                goodsAdapter.setItems(goodsList);
            }

        }

    }


    /**
     * 点击事件   切换显示与隐藏之间
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.rl_deliver_totalCount:
                //展开或收起商品列表
                if (goodsList.size() > 2) {
                    totalCountLayout.setVisibility(View.VISIBLE);

                    if (!goodsListExpanded) {
                        goodsListExpanded = true;
                        goodsAdapter.setItems(goodsList);
                        expandIcon.setImageResource(R.mipmap.icon_arrow_up);
                    } else {
                        goodsListExpanded = false;//是否展开
                        goodsAdapter.setItems(collapsedGoodsList);
                        expandIcon.setImageResource(R.mipmap.icon_arrow_down);
                    }
                }
                break;
            case R.id.iv_title_submitOrderactivity:
                finish();
                break;
            case R.id.rl_toHome_flag:
                // The delivery tab only shows a one-button notice. isDelivery, the tab styling and
                // the layouts are left as they are.
                dialogHelper.showMessageOneButtonDialog("提示", "暂不支持配送", "取消", new DialogHelper.MessageListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_toSelf_flag:
                //切换到自提
                isDelivery = false;
                storeActiveText.setVisibility(View.GONE);

                submitButton.setText("提交订单");
                submitButton.setEnabled(true);

                // Runs from initViews before storeSettings is loaded. This is safe because the
                // pickup branch of updateDeliverTime reads the cached StoreDTO, not the settings.
                updateDeliverTime(storeSettings, isDelivery);//切换配送方式之后更新显示时间

                //1.配送费用的操作
                deliverPriceLayout.setVisibility(View.GONE);
                // Pickup has no delivery fee, and the receivable is calculated for pickup, so it is
                // shown as it is. Before the calculation returns, it is 0.
                deliverTotalPriceText.setText(FormatUtils.buildYuanAmount(receivableAmount, 9, 15, 10));
                submitPriceText.setText(FormatUtils.formatTwoDecimals(receivableAmount));

                //2.滑动的TabItem的切换
                homeFlagLayout.setBackgroundResource(R.mipmap.icon_submit_tohome);
                // The two tabs swap backgrounds and text colors so the pickup tab looks selected.
                homeFlagText.setTextColor(getResources().getColor(R.color.color_666666));

                selfFlagLayout.setBackgroundResource(R.drawable.shape_bg_whitesolid);
                selfFlagText.setTextColor(getResources().getColor(R.color.color_333333));

                //3.显示自提信息，隐藏配送地址
                selfPickInfoLayout.setVisibility(View.VISIBLE);
                // Pickup shows only the pickup-with-person block. Both address layouts are hidden
                // even when a default address was loaded.
                selfPickNoPersonLayout.setVisibility(View.GONE);
                homeAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.GONE);

                deliverTypeText.setText("自提时间");
                deliverTypeDetailText.setText("自提");
                break;

            case R.id.rl_deliverTime:
                //选择时间段的弹窗
                if (deliverTimeOptions != null && deliverTimeOptions.size() > 0) {
                    // Dims the activity window while the popup is open. The dismiss listener below
                    // puts the alpha back to 1.
                    setWindowAlpha(0.6f);
                    timePopup = dialogHelper.showDeliverTimePopup(deliverTimeOptions, deliverDayLabel, isDelivery, selectedTimeIndex, new DialogHelper.DeliverTimeListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            selectedTimeIndex = position;//确定选中的时间
                            // An option that contains "立即送达" carries extra text after "#". For an
                            // option such as "A-B#rest", only "A~B" is kept as the range.
                            if (!deliverTimeOptions.get(position).contains("立即送达")) {
                                deliverTimeRange = deliverTimeOptions.get(position).replace("-", "~");
                                deliverTimeText.setText(deliverTimeOptions.get(position).replace("-", "~"));
                            } else {
                                deliverTimeRange = deliverTimeOptions.get(position).split("#")[0].replace("-", "~");
                                deliverTimeText.setText(deliverTimeOptions.get(position).split("#")[0].replace("-", "~"));
                            }
                            // Dismissing here also fires the dismiss listener, so the window alpha
                            // comes back after a selection too.
                            timePopup.dismiss();
                        }
                    });
                    timePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    // Set after showAtLocation. It still covers every later dismissal, including
                    // the one in onItemSelected.
                    timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1f);
                        }
                    });
                } else {
                    ToastUtil.showToast(SubmitOrderActivity.this, "时间数据为空");
                }
                break;

            case R.id.rl_deliver_selectRemark:
                //选择留言
                remarkDialog = dialogHelper.showRemarkDialog(new DialogHelper.RemarkListener() {
                    @Override
                    public void onRemarkSelected(String remark) {
                        orderRemark = remark;
                        remarkText.setText(remark);
                        remarkDialog.dismiss();
                    }
                });

                break;
            case R.id.btn_submit:
                //判断是否达到最低下单金额
                if (minDeliverAmount != -1 && goodsTotal != -1) {
                    if (goodsTotal < minDeliverAmount) {
                        ToastUtil.showToast(SubmitOrderActivity.this, "商品金额满" + FormatUtils.formatTwoDecimals(minDeliverAmount) + "元才能下单");
                        return;
                    }
                }
                submitOrder();
                break;
            case R.id.iv_deliverAddress_edit:
                // Passes the current address, when there is one, so the selection screen can know
                // it. The result comes back with request code 333.
                intent = new Intent(this, AddressSelect.class);
                intent.putExtra("from", "submit");
                if (deliverAddress != null) {
                    intent.putExtra("deliverAddressDto", deliverAddress);
                }
                requestCode = 333;
                startActivityForResult(intent, requestCode);
                break;

            case R.id.rl_deliverAddress_NoPersonInfo:
                intent = new Intent(this, AddressEdit.class);
                intent.putExtra("tag", "add");
                requestCode = 222;
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not of a single view.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void submitOrder() {

        // Creates the order directly only when the calculation has returned, both amounts are
        // non-null and the receivable is 0. Every other case, including a calculation that has not
        // arrived, goes to the receipts screen.
        if (orderSubmitDTO != null) {
            if (orderSubmitDTO.getMergeCardPaymentAmount() != null && orderSubmitDTO.getReceivableAmount() != null) {
                if (orderSubmitDTO.getReceivableAmount() == 0) {
                    //应付为0时直接提交订单
                    createOrder();
                    return;
                }
            }
        }
        openReceipts();
    }

    private void createOrder() {

        // A null DTO means buildSubmitDTO failed a check and has already shown a toast.
        final UnifyOrderSubmitDTO submitDTO = buildSubmitDTO();
        if (submitDTO == null) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The service call is made in runInBackground; onResult and onErrorCode deal with its
        // outcome and dismiss the loading dialog.
        loadData(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {//后台执行 获取数据
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).createUnifyOrderForAPP(submitDTO);
            }

            @Override
            public void onResult(UnifyOrderDTO result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result != null) {

                    // A result without a create time is treated as a bad response. The screen
                    // shows a toast and closes.
                    if(result.getCreateTime() == null){
                        Toast.makeText(SubmitOrderActivity.this, "服务返回异常", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // Only statuses 3 and 4 open PaySuccessActivity and close this screen. Any
                    // other status leaves the screen open with no message.
                    if(result.getStatus() == 3 || result.getStatus() == 4){
                        Intent intent = new Intent(SubmitOrderActivity.this,PaySuccessActivity.class);
                        intent.putExtra("from",0);
                        intent.putExtra("pay_type",50);
                        intent.putExtra("amount", result.getActuallyAmount());
                        intent.putExtra("orderId", result.getId());
                        intent.putExtra("cardAmount", result.getMergeExpenseCardPaymentAmount());
                        // The create time is passed as formatted text, not as a Date.
                        intent.putExtra("createTime", FormatUtils.formatDateTimeSeconds(result.getCreateTime()));
                        startActivity(intent);
                        finish();
                    }

                } else {
                    ToastUtil.showToast(SubmitOrderActivity.this, "订单数据为空");
                }
            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
            }
        });
    }

    private void openReceipts() {
        // Builds the same DTO as createOrder, with the same checks and toasts.
        final UnifyOrderSubmitDTO submitDTO = buildSubmitDTO();
        if (submitDTO == null) {
            return;
        } else {
            Intent intent = new Intent(this, CommonReceiptsActivity.class);
            // This activity is not closed here. It closes when its receiver gets result 1.
            intent.putExtra("unifyOrderSubmit", submitDTO);
            if (!FormatUtils.isEmpty(storeName)) {
                intent.putExtra("storeName", storeName);
            }
            intent.putExtra("orderRealAmount",receivableAmount);
            startActivity(intent);
        }
    }

    private UnifyOrderSubmitDTO buildSubmitDTO() {
        final UnifyOrderSubmitDTO submitDTO = new UnifyOrderSubmitDTO();
        //1.填充数据 店铺  是否配送  地址ID  配送留言  开始使用时间     结束时间
        submitDTO.setStoreId(!FormatUtils.isEmpty(storeId) ? Long.parseLong(storeId) : Long.parseLong(null));
        submitDTO.setDelivery(isDelivery);//是否配送
        if (isDelivery) {
            if (deliverAddress == null) {
                ToastUtil.showToast(SubmitOrderActivity.this, "地址不能为空");
                return null;
            }
            // The address id is sent only for delivery. Pickup clears it, even when a default
            // address was loaded.
            submitDTO.setDeliveredAddressId(deliverAddress.getId());
        } else {
            submitDTO.setDeliveredAddressId(null);
        }

        submitDTO.setRemark(orderRemark);
        // Both values are set together in updateDeliverTime. They stay null when neither the
        // settings nor the cached opening hours gave a time range.
        if (deliverDayLabel == null || deliverTimeRange == null) {
            ToastUtil.showToast(SubmitOrderActivity.this, "请选择正确时间段");
            return null;
        }
        // Example: deliverDayLabel "<day> 今天" with deliverTimeRange "09:00~10:00" gives a start of
        // "<day> 09:00" and an end of "<day> 10:00".
        String dateStart = deliverDayLabel.split(" ")[0] + " " + deliverTimeRange.split("~")[0];
        String dateEnd = deliverDayLabel.split(" ")[0] + " " + deliverTimeRange.split("~")[1];

        CartTimeHelper cartTimeHelper = new CartTimeHelper(this);
        Date startTimeDate = cartTimeHelper.parseDateTime(dateStart);
        Date endTimeDate = cartTimeHelper.parseDateTime(dateEnd);
        // A null from either parse is treated as an invalid slot and stops the submit.
        if (startTimeDate == null || endTimeDate == null) {
            ToastUtil.showToast(SubmitOrderActivity.this, "请选择正确时间段");
            return null;
        }
        submitDTO.setDeliveryStartTime(startTimeDate);
        submitDTO.setDeliveryEndTime(endTimeDate);

        //2.填充商品数据
        List<UnifyOrderGoodsDTO> orderGoodsDtoList = new ArrayList<>();
        List<CartGoodsEntity> cartGoodsEntityList = orderGroup.getGoodsEntities();
        for (int i = 0; i < cartGoodsEntityList.size(); i++) {
            UnifyOrderGoodsDTO unifyOrderGoodsDTO = new UnifyOrderGoodsDTO();
            unifyOrderGoodsDTO.setGoodsId(Long.parseLong(cartGoodsEntityList.get(i).getGoodsId()));
            unifyOrderGoodsDTO.setQuantity(cartGoodsEntityList.get(i).getSelectCount());
            orderGoodsDtoList.add(unifyOrderGoodsDTO);
        }
        submitDTO.setUnifyOrderGoodsDTOList(orderGoodsDtoList);//商品列表

        // Uses the same type value as calculateOrder, so the calculated order and the submitted
        // order agree on it.
        submitDTO.setType(1);
        return submitDTO;
    }

    /**
     * Called only after store settings load successfully. It decides whether the store commission
     * is fetched.
     */
    private void loadDefaultAddress() {
        loadData(new ServiceCallback<DeliverAddressDTO>() {
            @Override
            public DeliverAddressDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppDeliverAddressService.class).getDefaultDeliverAddress();
            }

            @Override
            public void onResult(DeliverAddressDTO addressDTO) {
                // With no default address, the screen stays on pickup and the loading dialog is
                // closed here. The commission request is not made, so the activity rows keep their
                // layout defaults.
                if (addressDTO == null) {
                    //默认选择自提
                    selfFlagLayout.performClick();

                    homeAddressLayout.setVisibility(View.GONE);
                    noAddressLayout.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {
                    deliverAddress = addressDTO;

                    // showDeliverAddress makes the home address layout visible. The pickup click
                    // below runs afterwards and hides it again, so the order of these calls
                    // decides what is shown.
                    showDeliverAddress(deliverAddress);

                    // The commission is only requested when a default address exists.
                    loadStoreCommission(storeId);

                    //默认选中自提触发
                    selfFlagLayout.performClick();
                }
            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Builds the store's promotion texts from the commission DTO. storeTitle joins the delivery
     * minimum sentence, "；", the pickup threshold sentence and the cash amount. If there is a
     * delivery minimum but no market cash data, storeTitle ends with the separator. activeTitle
     * gets the pickup threshold and the cash amount plus a no-refund note.
     */
    private void loadStoreCommission(final String storeId) {
        loadData(new ServiceCallback<UnifyStoreCommDTO>() {
            @Override
            public UnifyStoreCommDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUnifySellerService.class)
                        .getUnifyStoreCommByStoreId(Long.parseLong(storeId));
            }

            @Override
            public void onResult(UnifyStoreCommDTO unifyStoreCommDTO) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (unifyStoreCommDTO != null) {
                    StoreSettingsDTO storeSettingsDTO = unifyStoreCommDTO.getStoreSettingsDTO();
                    MarketCashDTO marketCashDTO = unifyStoreCommDTO.getMarketCashDTO();
                    // A missing settings object or limit counts as 0, which leaves out the
                    // delivery minimum sentence.
                    double limitAmount = storeSettingsDTO != null && storeSettingsDTO.getLimitAmount() != null ? storeSettingsDTO.getLimitAmount() : 0.00;
                    String storeTitle = "";
                    String activeTitle = "";
                    // separator goes between the delivery minimum sentence and the pickup cash
                    // sentence.
                    String separator = "；";
                    if (limitAmount > 0) {
                        //配送起送金额
                        storeTitle += "配送订单满" + FormatUtils.formatTwoDecimals(storeSettingsDTO.getLimitAmount()) + "元起送" + separator;
                    }

                    if (marketCashDTO != null && marketCashDTO.getExecuteAmount() != null) {
                        storeTitle += "门店自提满" + FormatUtils.formatTwoDecimals(marketCashDTO.getExecuteAmount()) + "元可领最高";
                        activeTitle = "自提订单满" + FormatUtils.formatTwoDecimals(marketCashDTO.getExecuteAmount()) + "元，到店提货后即可获得最高";
                    }

                    if (marketCashDTO != null && marketCashDTO.getCashAmount() != null) {
                        storeTitle += FormatUtils.formatTwoDecimals(marketCashDTO.getCashAmount()) + "元现金";
                        activeTitle += FormatUtils.formatTwoDecimals(marketCashDTO.getCashAmount()) + "元现金(该活动不支持退款)";
                    }

                    // The "(" only comes from the cash sentence, so the grey span exists only when
                    // a cash amount was added. The span runs from that bracket to the end of the
                    // text.
                    if (activeTitle.contains("(")) {
                        //括号部分改成灰色
                        SpannableString spannableString = new SpannableString(activeTitle);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                                activeTitle.indexOf("("),
                                spannableString.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        activeTextHasPerson.setText(spannableString);
                        activeTextNoPerson.setText(spannableString);
                    } else {
                        activeTextHasPerson.setText(activeTitle);
                        activeTextNoPerson.setText(activeTitle);
                    }

                    // storeActiveText is hidden while pickup is selected, so this text is set but
                    // not shown in that mode.
                    storeActiveText.setText(storeTitle);

                    String periodTitle = "";
                    // With only an end date, periodTitle is "至" plus the date without the prefix.
                    // With neither date it stays empty.
                    if (marketCashDTO != null && marketCashDTO.getStartDate() != null) {
                        periodTitle = "限时返现活动：" + FormatUtils.formatDate(marketCashDTO.getStartDate());
                    }
                    if (marketCashDTO != null && marketCashDTO.getEndDate() != null) {
                        periodTitle += "至" + FormatUtils.formatDate(marketCashDTO.getEndDate());
                    }
                    activePeriodHasPerson.setText(periodTitle);

                    activePeriodNoPerson.setText(periodTitle);

                    // The activity rows are hidden only when both the period and the activity text
                    // are empty.
                    if (FormatUtils.isEmpty(periodTitle) && FormatUtils.isEmpty(activeTitle)) {
                        activeHasPersonLayout.setVisibility(View.GONE);
                        activeNoPersonLayout.setVisibility(View.GONE);
                    } else {
                        activeHasPersonLayout.setVisibility(View.VISIBLE);
                        activeNoPersonLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtil.showToast(SubmitOrderActivity.this, "门店活动数据为空");
                    activeHasPersonLayout.setVisibility(View.GONE);
                    activeNoPersonLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
                activeHasPersonLayout.setVisibility(View.GONE);
                activeNoPersonLayout.setVisibility(View.GONE);

            }
        });
    }


    /**
     * 显示配送地址
     */
    private void showDeliverAddress(final DeliverAddressDTO addressDTO) {
        // The address area and the detail are joined with a single space.
        addressText.setText(addressDTO.getAddressArea() + " " + addressDTO.getAddressDetail());
        personNameText.setText(addressDTO.getName());
        personPhoneText.setText(addressDTO.getPhoneNumber());
        homeAddressLayout.setVisibility(View.VISIBLE);
        noAddressLayout.setVisibility(View.GONE);
    }


    /**
     * Second step of the load chain. It only runs after store info was cached, and it reuses the
     * shared loading dialog.
     */
    private void loadStoreSettings() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadData(new ServiceCallback<StoreSettingsDTO>() {
            @Override
            public StoreSettingsDTO runInBackground() {
                return ServiceFactory.getInstance().getService(StoreService.class).getStoreSetting(Long.parseLong(storeId));
            }

            @Override
            public void onResult(StoreSettingsDTO settingsDTO) {

                if (settingsDTO != null) {
                    // Kept in a field because the pickup and delivery handlers call
                    // updateDeliverTime with it later.
                    storeSettings = settingsDTO;
                    refreshStoreSettings(settingsDTO);
                    loadDefaultAddress();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    ToastUtil.showToast(SubmitOrderActivity.this, "商城配送设置为空");
                }
                // Runs whether or not settings arrived, but not after a load error. This is the
                // only place the price calculation starts.
                calculateOrder();
            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
            }
        });
    }


    /**
     * 根据配送设置显示商品金额、配送费以及时间
     *
     * @param settingsDTO
     */
    private void refreshStoreSettings(StoreSettingsDTO settingsDTO) {

        // Example: products at originalPrice 10 × 3 and 4.5 × 2 give goodsPriceAll 39.0 and
        // goodsCountAll 5. Original prices are used over the unsplit group, so this is the total
        // before discounts.
        if (orderGroup != null) {

            double goodsPriceAll = 0.00;
            int goodsCountAll = 0;

            for (int i = 0; i < orderGroup.getGoodsEntities().size(); i++) {
                double goodsPrice = orderGroup.getGoodsEntities().get(i).getOriginalPrice();
                int goodCount = orderGroup.getGoodsEntities().get(i).getSelectCount();
                goodsPriceAll += goodsPrice * goodCount;//总的商品金额
                goodsCountAll += orderGroup.getGoodsEntities().get(i).getSelectCount();//总的件数
            }

            // A missing delivery amount counts as 0.
            double deliverPriceAll = settingsDTO.getDeliverAmount() != null ? settingsDTO.getDeliverAmount() : 0.00;
            //设置配送费
            deliverFee = deliverPriceAll;


            totalGoodsCountText.setText("共" + goodsCountAll + "件");

            // couponTotal is still 0 here unless a calculation already ran. applyOrderAmounts
            // later writes its own total to this view.
            discountTotalText.setText(FormatUtils.formatTwoDecimals(couponTotal));

            goodsPriceText.setText(FormatUtils.buildYuanAmount(goodsPriceAll, 9, 12, 8));//商品金额
            deliverPriceText.setText(FormatUtils.buildYuanAmount(deliverPriceAll, 9, 12, 8));//配送金额

            //更新数据
            goodsTotal = goodsPriceAll;
            // A missing limit becomes 0. That sets a real value, so the submit check runs and
            // always passes.
            minDeliverAmount = settingsDTO.getLimitAmount() != null ? settingsDTO.getLimitAmount() : 0.00;

            // calculateOrder starts only after this method returns, so these show 0 until the
            // calculation result replaces them.
            deliverTotalPriceText.setText(FormatUtils.buildYuanAmount(receivableAmount, 9, 15, 10));
            submitPriceText.setText(FormatUtils.buildYuanAmount(receivableAmount, 9, 12, 8));
        }

        //配送时间的设置
        updateDeliverTime(storeSettings, isDelivery);

    }

    //配送时间的显示
    private void updateDeliverTime(StoreSettingsDTO settingsDTO, boolean isDelivery) {
        // Finds today's time range and turns it into slots. Delivery uses the settings' start and
        // end times. Pickup uses the cached store opening hours with the start moved one hour
        // later. If no range is found, only a toast is shown and the previous options and
        // selection stay.
        String timeRange = null;

        if (isDelivery) {
            // In delivery mode settingsDTO must not be null; only the pickup branch works without
            // settings.
            timeRange = settingsDTO.getDeliverStartTime() + "-" + settingsDTO.getDeliverEndTime();
        } else {
            if (customer != null) {
                StoreDTO storeDTO = dataStore.loadObject(StoreDTO.class, cacheKey);
                if (storeDTO != null) {
                    String openTime = storeDTO.getOpeningHours();
                    // Expects opening hours in "start-end" form with an "hour:minute" start.
                    // Example: "08:30-21:00" becomes "9:30-21:00", because String.valueOf drops
                    // the leading zero.
                    String startHour = openTime.split("-")[0].split(":")[0];
                    String startMinute = openTime.split("-")[0].split(":")[1];

                    try {
                        int start = Integer.parseInt(startHour);
                        start += 1;
                        startHour = String.valueOf(start);
                        timeRange = startHour + ":" + startMinute + "-" + openTime.split("-")[1];//开始时间延后一小时
                    } catch (Exception e) {
                        // A non-numeric hour stops here and leaves deliverTimeOptions and the
                        // shown time as they were.
                        ToastUtil.showToast(SubmitOrderActivity.this, "营业时间有误");
                        return;
                    }
                } else {
                    timeRange = null;
                }
            } else {
                timeRange = null;
            }
        }
        if (!FormatUtils.isEmpty(timeRange)) {
            CartTimeHelper cartTimeHelper = new CartTimeHelper(this);

            //获取时间范围
            List<String> list = cartTimeHelper.getDeliverySlots(timeRange);
            deliverTimeOptions = list;

            // When the range is judged past for today, the day label is moved to tomorrow by
            // adding one day with Calendar.
            isTomorrowDelivery = cartTimeHelper.isPastDeliveryWindow(timeRange);
            //获取今天的日期或者时间

            if (isTomorrowDelivery) {
                //明天
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                Date tomorrow = calendar.getTime();
                String dateString = cartTimeHelper.formatDateTime(tomorrow);
                // Only the date part before the first space of the formatted date-time is kept.
                // buildSubmitDTO later joins it with a slot time.
                String tomorrowString = dateString.split(" ")[0];
                deliverDayLabel = tomorrowString + " " + "明天";
            } else {
                Date date = new Date();
                String dateString = cartTimeHelper.formatDateTime(date);
                String todayString = dateString.split(" ")[0];
                deliverDayLabel = todayString + " " + "今天";
            }

            // Preselects the first slot so a submit is possible without opening the popup. It uses
            // the same "#" and "~" handling as onItemSelected.
            if (deliverTimeOptions != null && deliverTimeOptions.size() > 0) {
                String firstOption = deliverTimeOptions.get(0);

                if (!firstOption.contains("立即送达")) {
                    deliverTimeRange = deliverTimeOptions.get(0).replace("-", "~");
                    deliverTimeText.setText(deliverTimeOptions.get(0).replace("-", "~"));
                } else {
                    deliverTimeRange = deliverTimeOptions.get(0).split("#")[0].replace("-", "~");
                    deliverTimeText.setText(deliverTimeOptions.get(0).split("#")[0].replace("-", "~"));
                }

            }

        } else {
            // The toast wording depends on the mode: no delivery time set, or no opening hours for
            // pickup.
            ToastUtil.showToast(SubmitOrderActivity.this, isDelivery ? "配送时间为空" : "营业时间为空");
        }

    }


    /**
     * 显示店铺相关信息
     */
    private void showStoreInfo() {
        if (!FormatUtils.isEmpty(storeName)) {
            storeNameText.setText(storeName);//店铺名字
            pickStoreText.setText(storeName);//自提时候的店铺名称
            noPersonStoreText.setText(storeName);//无人自提的时候的名称
        }
        // Reads the StoreDTO back from the cache, which loadStoreInfo saved just before calling
        // this. Without a customer, the store address and pickup phone are left unset.
        if (customer != null) {
            StoreDTO storeDTO = dataStore.loadObject(StoreDTO.class, cacheKey);
            if (storeDTO != null) {
                pickStoreAddressText.setText(storeDTO.getAddressDescription());//自提时候的店铺地址
                noPersonStoreAddressText.setText(storeDTO.getAddressDescription());//无人自提店铺地址
            } else {
                // Only the with-person address view gets the placeholder text; the no-person view
                // is left unchanged.
                pickStoreAddressText.setText("未获取到门店地址");//自提时候的店铺地址
            }
            pickPhoneText.setText(customer.getPhoneNumber());//自提时的电话
        }
    }

    /**
     * 获取店铺信息
     */
    private void loadStoreInfo() {
        // First step of the load chain, started from onCreate. The loading dialog it shows is
        // dismissed by whichever later step ends the chain or fails.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadData(new ServiceCallback<StoreDTO>() {
            @Override
            public StoreDTO runInBackground() {
                return ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(Long.parseLong(storeId));
            }

            @Override
            public void onResult(StoreDTO storeDTO) {
                if (storeDTO != null) {

                    //缓存店铺信息
                    dataStore.saveObject(storeDTO, cacheKey);

                    showStoreInfo();

                    //加载商铺的配送设置
                    loadStoreSettings();
                } else {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    ToastUtil.showToast(SubmitOrderActivity.this, "店铺数据为空");
                }
            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
            }
        });
    }

    /**
     * A non-static inner class, so it can call finish and the cart helpers of this activity.
     */
    class OrderResultReceiver extends BroadcastReceiver {

        /**
         * 1: 删除已下单的商品并关闭界面  2: 通知店铺页面刷新
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取操作结果
            int result = intent.getIntExtra("submitOrder", -1);
            if (result == 1) {
                removeCheckedGoods();
                //关闭当前界面
                finish();
            } else if (result == 2) {
                sendStoreRefreshBroadcast();
            }
        }
    }

    //从本地购物车中删除已下单的商品
    private void removeCheckedGoods() {

        //从缓存中获取到的购物车
        LocalCartEntity cachedCart = dataStore.loadObject(LocalCartEntity.class, new LoginCallback(SubmitOrderActivity.this));

        // Finds this store's group in the cached cart and removes every product whose id appears
        // in orderGroup, whatever quantity was ordered. It then drops empty entries and saves the
        // result as a new LocalCartEntity that replaces the cached cart.
        if (cachedCart != null && cachedCart.getCartEntityList() != null) {
            List<CartStoreEntity> adjustedCart = cachedCart.getCartEntityList();

            for (int i = 0; i < adjustedCart.size(); i++) {
                if (adjustedCart.get(i).getStoreId().equals(storeId)) {
                    // Marks first and removes afterwards, walking backwards so earlier indices
                    // stay valid. Example: goods [A, B, C] with A and C ordered give marks [t, f,
                    // t]; removing index 2 and then 0 leaves [B].
                    boolean[] orderedGoods = new boolean[adjustedCart.get(i).getGoodsEntities().size()];

                    for (int k = 0; k < adjustedCart.get(i).getGoodsEntities().size(); k++) {
                        orderedGoods[k] = false;
                        String goodId = adjustedCart.get(i).getGoodsEntities().get(k).getGoodsId();
                        for (int y = 0; y < orderGroup.getGoodsEntities().size(); y++) {
                            if (orderGroup.getGoodsEntities().get(y).getGoodsId().equals(goodId)) {
                                orderedGoods[k] = true;
                                break;
                            }
                        }
                    }
                    for (int m = orderedGoods.length - 1; m >= 0; m--) {
                        if (orderedGoods[m]) {
                            adjustedCart.get(i).getGoodsEntities().remove(m);
                        }
                    }
                    // Only the first group with a matching storeId is changed.
                    break;
                }
            }
            // Runs on the whole cart, so other stores with zero-count goods are cleaned up as
            // well.
            removeEmptyGroups(adjustedCart);

            LocalCartEntity localCartEntity = new LocalCartEntity();
            localCartEntity.setCartEntityList(adjustedCart);

            //覆盖缓存中的购物车
            dataStore.saveObject(localCartEntity, new LoginCallback(SubmitOrderActivity.this));
        }

    }

    //删除数量为0的商品以及没有商品的店铺
    private void removeEmptyGroups(List<CartStoreEntity> cartList) {
        // Removes goods with a selected count of 0, then removes stores whose remaining counts add
        // up to 0, including stores with no goods. Example: a store with counts [0, 2] keeps one
        // item; a store with [] is removed. Both removal loops walk backwards so pending indices
        // stay valid.
        boolean[] emptyStores = new boolean[cartList.size()];
        for (int i = 0; i < cartList.size(); i++) {
            boolean[] emptyGoods = new boolean[cartList.get(i).getGoodsEntities().size()];
            int storeGoodsCount = 0;
            for (int k = 0; k < cartList.get(i).getGoodsEntities().size(); k++) {
                if (cartList.get(i).getGoodsEntities().get(k).getSelectCount() == 0) {
                    emptyGoods[k] = true;
                } else {
                    emptyGoods[k] = false;
                    storeGoodsCount += cartList.get(i).getGoodsEntities().get(k).getSelectCount();
                }
            }
            for (int m = emptyGoods.length - 1; m >= 0; m--) {
                if (emptyGoods[m]) {
                    cartList.get(i).getGoodsEntities().remove(m);
                }
            }
            if (storeGoodsCount == 0) {
                emptyStores[i] = true;
            } else {
                emptyStores[i] = false;
            }
        }
        for (int i = emptyStores.length - 1; i >= 0; i--) {
            if (emptyStores[i]) {
                cartList.remove(i);
            }
        }
    }

    //通知店铺页面刷新
    private void sendStoreRefreshBroadcast() {
        // The "from" extra tells the receiver of "storeInfo_fresh" that the refresh came from the
        // submit flow.
        Intent intent = new Intent();
        intent.setAction("storeInfo_fresh");
        intent.putExtra("from", "submit");
        sendBroadcast(intent);
    }

    /**
     * Asks the server to price the order. It uses the same store, mode, remark, goods and type as
     * buildSubmitDTO, but without the address and the time window. The result is kept in
     * orderSubmitDTO, which submitOrder checks for a zero receivable.
     */
    private void calculateOrder() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        final UnifyOrderSubmitDTO submitDTO = new UnifyOrderSubmitDTO();

        //设置商铺ID
        submitDTO.setStoreId(!(FormatUtils.isEmpty(storeId)) ? Long.parseLong(storeId) : Long.parseLong(null));

        //配送方式
        submitDTO.setDelivery(isDelivery);

        //留言
        submitDTO.setRemark(orderRemark);

        //商品的列表
        List<UnifyOrderGoodsDTO> orderGoodsDtoList = new ArrayList<>();

        // Uses the unsplit group, so the server applies promotional limits itself from each
        // product's full count.
        List<CartGoodsEntity> goodsDetailList = orderGroup.getGoodsEntities();


        for (int i = 0; i < goodsDetailList.size(); i++) {
            UnifyOrderGoodsDTO unifyOrderGoodsDTO = new UnifyOrderGoodsDTO();

            unifyOrderGoodsDTO.setGoodsId(Long.parseLong(goodsDetailList.get(i).getGoodsId()));
            int goodsCount = goodsDetailList.get(i).getSelectCount();

            unifyOrderGoodsDTO.setQuantity(goodsDetailList.get(i).getSelectCount());
            orderGoodsDtoList.add(unifyOrderGoodsDTO);
        }

        //将实体类放置到集合中进行传递
        submitDTO.setUnifyOrderGoodsDTOList(orderGoodsDtoList);
        submitDTO.setType(1);

        loadData(new ServiceCallback<UnifyOrderSubmitDTO>() {
            @Override
            public UnifyOrderSubmitDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).calculateUnifyOrderForAPP(submitDTO);
            }

            @Override
            public void onResult(UnifyOrderSubmitDTO orderCalculateDTO) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (orderCalculateDTO != null) {
                    orderSubmitDTO = orderCalculateDTO;

                    // A null receivable is shown as 0. submitOrder checks the DTO's own value, not
                    // this field.
                    receivableAmount = orderCalculateDTO.getReceivableAmount() != null ? orderCalculateDTO.getReceivableAmount() : 0.00;
                    deliverTotalPriceText.setText(FormatUtils.buildYuanAmount(receivableAmount, 9, 15, 10));
                    submitPriceText.setText(FormatUtils.formatTwoDecimals(receivableAmount));

                    // Fills the discount rows only after the receivable has been shown.
                    applyOrderAmounts(orderCalculateDTO);
                }
            }

            @Override
            public void onErrorCode(final Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SubmitOrderActivity.this, e.getMessage());
            }
        });

    }

    /**
     * 显示订单的各项优惠金额
     */
    private void applyOrderAmounts(UnifyOrderSubmitDTO orderSubmitDTO) {

        // Fills the gift token list and the discount rows from the calculation. A card rebate is
        // added to totalDiscount and then taken away again for the goods discount row. Example:
        // rebate 5 and item savings 3 give totalDiscount 8, a goods discount row of 3, and a
        // discount total of 8 plus the gift token amounts.
        if (orderSubmitDTO.getGifttokenList() != null) {
            giftTokenAdapter.setCoupons(orderSubmitDTO.getGifttokenList());
        }

        double rebate = 0.00;

        // A null or 0.00 card amount hides the rebate row and adds nothing.
        if (orderSubmitDTO.getMergeCardPaymentAmount() != null && orderSubmitDTO.getMergeCardPaymentAmount() != 0.00) {
            rebateLayout.setVisibility(View.VISIBLE);
            rebate = orderSubmitDTO.getMergeCardPaymentAmount();
            rebateText.setText(FormatUtils.buildYuanAmount(rebate, 9, 12, 8));
            totalDiscount += orderSubmitDTO.getMergeCardPaymentAmount();
        } else {
            rebateLayout.setVisibility(View.GONE);
        }

        // discountType 1 uses the discount row and 3 uses the coupon row; each hides the other row
        // when it has an amount. Any other non-null type leaves both rows unchanged. A null type
        // hides both.
        if (orderSubmitDTO.getDiscountType() != null) {
            if (orderSubmitDTO.getDiscountType() == 1) {
                //折扣
                if (orderSubmitDTO.getDiscountAmount() != null && orderSubmitDTO.getDiscountAmount() > 0) {
                    couponDiscountText.setVisibility(View.GONE);
                    couponDiscountLayout.setVisibility(View.GONE);
                    couponDiscountTitle.setVisibility(View.GONE);

                    discountLayout.setVisibility(View.VISIBLE);
                    discountAmountText.setVisibility(View.VISIBLE);
                    discountTitle.setVisibility(View.VISIBLE);
                    discountAmountText.setText(FormatUtils.buildYuanAmount(orderSubmitDTO.getDiscountAmount(), 9, 12, 8));
                    couponTotal += orderSubmitDTO.getDiscountAmount();
                } else {
                    discountLayout.setVisibility(View.GONE);
                    discountAmountText.setVisibility(View.GONE);
                    discountTitle.setVisibility(View.GONE);
                }
            } else if (orderSubmitDTO.getDiscountType() == 3) {
                if (orderSubmitDTO.getDiscountAmount() != null && orderSubmitDTO.getDiscountAmount() > 0) {
                    discountLayout.setVisibility(View.GONE);
                    discountAmountText.setVisibility(View.GONE);
                    discountTitle.setVisibility(View.GONE);

                    couponDiscountText.setVisibility(View.VISIBLE);
                    couponDiscountTitle.setVisibility(View.VISIBLE);
                    couponDiscountLayout.setVisibility(View.VISIBLE);
                    couponDiscountText.setText(FormatUtils.buildYuanAmount(orderSubmitDTO.getDiscountAmount(), 9, 12, 8));
                    couponTotal += orderSubmitDTO.getDiscountAmount();
                } else {
                    couponDiscountText.setVisibility(View.GONE);
                    couponDiscountTitle.setVisibility(View.GONE);
                    couponDiscountLayout.setVisibility(View.GONE);
                }
            }
        } else {

            discountLayout.setVisibility(View.GONE);//隐藏
            discountAmountText.setVisibility(View.GONE);//折扣的显示
            discountTitle.setVisibility(View.GONE);//名称的显示

            couponDiscountText.setVisibility(View.GONE);
            couponDiscountTitle.setVisibility(View.GONE);
            couponDiscountLayout.setVisibility(View.GONE);
        }

        //赠品券商品的金额
        double goodsDiscounted = 0.00;

        // Per product, the saving is (originalPrice − price) × count, with count capped at
        // limitCount when the limit is positive. Example: original 10, price 8, count 5, limit 3
        // gives 2 × 3 = 6. The cap on unsplit entries matches the split rows. Products covered by
        // a gift token are skipped.
        if (orderGroup != null && orderGroup.getGoodsEntities().size() > 0) {

            for (CartGoodsEntity cartGoodsEntity : orderGroup.getGoodsEntities()) {
                if (orderSubmitDTO.getGifttokenList() != null && orderSubmitDTO.getGifttokenList().size() > 0) {
                    //赠品券中包含的商品不计算
                    boolean containsGiftToken = false;
                    for (UnifyOrderGiftTokenDTO giftTokenDTO : orderSubmitDTO.getGifttokenList()) {
                        if (giftTokenDTO.getGoodsId() == Long.parseLong(cartGoodsEntity.getGoodsId())) {
                            containsGiftToken = true;
                            break;
                        }
                    }

                    if (!containsGiftToken) {

                        int limitCount = cartGoodsEntity.getLimitCount();
                        int orderGoodsNum = cartGoodsEntity.getSelectCount();

                        //超过优惠数量时只按优惠数量计算
                        if (limitCount > 0 && orderGoodsNum > limitCount) {
                            totalDiscount += (cartGoodsEntity.getOriginalPrice() - cartGoodsEntity.getPrice()) * limitCount;
                        } else {
                            totalDiscount += (cartGoodsEntity.getOriginalPrice() - cartGoodsEntity.getPrice()) * orderGoodsNum;
                        }
                    }
                } else {
                    int limitCount = cartGoodsEntity.getLimitCount();
                    int orderGoodsNum = cartGoodsEntity.getSelectCount();

                    //超过优惠数量时只按优惠数量计算
                    if (limitCount > 0 && orderGoodsNum > limitCount) {
                        totalDiscount += (cartGoodsEntity.getOriginalPrice() - cartGoodsEntity.getPrice()) * limitCount;
                    } else {
                        totalDiscount += (cartGoodsEntity.getOriginalPrice() - cartGoodsEntity.getPrice()) * orderGoodsNum;
                    }
                }


            }
        }

        //商品的折扣的显示
        if (totalDiscount - rebate > 0) {
            goodsDiscountLayout.setVisibility(View.VISIBLE);
            goodsDiscountText.setVisibility(View.VISIBLE);
            goodsDiscountTitle.setVisibility(View.VISIBLE);

            goodsDiscountText.setText("\u00a5 " + FormatUtils.formatTwoDecimals(totalDiscount - rebate));
        } else {
            goodsDiscountLayout.setVisibility(View.GONE);
            goodsDiscountText.setVisibility(View.GONE);
            goodsDiscountTitle.setVisibility(View.GONE);
        }

        if (orderSubmitDTO.getGifttokenList() != null && orderSubmitDTO.getGifttokenList().size() > 0) {
            for (UnifyOrderGiftTokenDTO giftTokenDTO : orderSubmitDTO.getGifttokenList()) {
                // Each gift token adds its goods price minus that goods' discount amount.
                goodsDiscounted += giftTokenDTO.getUnifyOrderGoodsDTO().getPrice() - giftTokenDTO.getUnifyOrderGoodsDTO().getDiscountAmount();
            }
        }

        //当前总共优惠的金额
        discountTotalText.setText(FormatUtils.formatTwoDecimals(totalDiscount + goodsDiscounted));

    }

}
