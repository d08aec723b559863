/*
 * Shows the details of one coupon ticket and lets the user claim it, open a code screen to use it,
 * or dial the ticket's store. onCreate reads the launching intent's extras, builds the views, and,
 * when an order id is present, loadTicketDetail fetches the ticket in the background through
 * loadData. On success the result replaces ticketDto and bindTicketData fills the screen according
 * to the ticket type: 1 for a gift ticket, 2 for a store-wide discount and 3 for a marketing
 * discount. The "from" extra picks both the action button's label and what a click on it does.
 * ticketDto and phoneNumber are shared between the click handlers, the service callbacks and the
 * permission result callback.
 */
package com.ixvarel.demeihui.business.coupon;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.GiftGoodsDto;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.dto.GiftUseTimeRuleDTO;
import com.x.mymall.store.contract.service.GiftDefService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.CustomTitleOfScrollView;
import com.ixvarel.demeihui.business.coupon.adapter.GoodsListAdapter;
import com.ixvarel.demeihui.business.homepage.paycode.CodeActivity;
import com.ixvarel.demeihui.business.login.LoginActivity;

import java.sql.Time;
import java.util.Date;
import java.util.List;

public class TicketsDetail extends BaseActivity {

    private TextView giftTitleView, backTextView, discountView, shopNameView, shopAddressView,
            namePriceView, supportTimeView, storeCountView, goodsTotalPriceView, giftNameView,
            realDescriptionView, realNoticeView, transButton;
    private LinearLayout moreStoreLayout, goodsManageLayout;
    private ListView giftListView;
    private RelativeLayout callPhoneLayout;
    private ImageView moreStoreIcon, giftPictureView;
    private CustomTitleOfScrollView titleScrollView;
    private WebView descriptionWebView, noticeWebView;

    private GoodsListAdapter goodsAdapter;

    /**
     * Starts as the serializable "data" extra and is replaced by the loaded ticket when
     * loadTicketDetail succeeds. Both click branches that read it check it for null first, so a
     * click before loading finishes works on the extra or shows a toast.
     */
    private GiftTokenDefAppDTO ticketDto;
    private DialogHelper dialogHelper;
    private Dialog progressDialog;
    /**
     * Raw intent strings. orderId and orderType are parsed as long and int in loadTicketDetail,
     * and storeId is parsed only when fromSource is not "7". fromSource also selects the button
     * text and the button action.
     */
    private String orderId, storeId, orderType, fromSource;

    /**
     * Requested with request code 886, the same code onRequestPermissionsResult matches before it
     * handles the result.
     */
    private String[] permissions = new String[]{
            //拨打电话
            Manifest.permission.CALL_PHONE
    };
    /**
     * Kept as a field, not a local, because the permission callbacks run later and must dial the
     * number already trimmed in onClick.
     */
    private String phoneNumber = "";//门店电话

    /**
     * Both placeholder arguments use the same default goods image, which bindTicketData also sets
     * directly when a ticket has no image URL.
     */
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(this,
            R.mipmap.icon_default_goodsdetail,
            R.mipmap.icon_default_goodsdetail, null);

    @Override
    public int getLayoutId() {
        return R.layout.activity_tickets_detail;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the switch below handles only this screen's
        // ids, and other ids fall to default.
        super.onClick(v);
        String message;
        switch (v.getId()) {
            case R.id.tv_back_new://返回
                finish();
                break;
            case R.id.btn_trans://领取或使用
                // When no customer is cached, checkLogin has already started LoginActivity, so the
                // click simply ends here.
                if (!checkLogin()) {
                    return;
                }
                if (ticketDto == null) {
                    message = "券数据为空";
                    ToastUtil.showToast(this, message);
                    return;
                }
                // Source "7" claims the ticket and source "8" uses it. Any other source does
                // nothing here, and for source "9" bindTicketData hides the button.
                if (fromSource.equals("7")) {
                    // The value comes from the loaded ticket's type, where -1 marks a missing type.
                    int ticketType = -1;
                    if (ticketDto.getGiftDefType() != null) {
                        ticketType = ticketDto.getGiftDefType();
                    }
                    if (ticketType == -1) {
                        message = "券数据有误";
                        ToastUtil.showToast(this, message);
                        return;
                    }
                    // Type 1 is claimed through createFreeGifttokenOrder and type 3 through
                    // createMarketingGoodsFreeGifttokenOrder. Type 2 only shows a toast, and any
                    // other positive value does nothing.
                    if (ticketType == 1) {//礼品券
                        claimGift(ticketDto);
                    } else if (ticketType == 2) {//折扣券
                        message = "不支持全场券";
                        ToastUtil.showToast(this, message);
                    } else if (ticketType == 3) {//折扣券
                        claimMarketingGift(ticketDto);
                    }
                } else if (fromSource.equals("8")) {
                    int ticketType = -1;
                    if (ticketDto.getGiftDefType() != null) {
                        ticketType = ticketDto.getGiftDefType();
                    }
                    if (ticketType == -1) {
                        message = "券数据有误";
                        ToastUtil.showToast(this, message);
                    }
                    // Type 1 opens the code screen with the ticket's own extras. Types 2 and 3
                    // both open CodeActivity with the same action string and no extras.
                    if (ticketType == 1) {//礼品券
                        openCodeScreen(ticketDto);
                        return;
                    } else if (ticketType == 2) {//折扣券
                        Intent discountIntent = new Intent(this, CodeActivity.class);
                        discountIntent.setAction("com.xpengj.Customer.dynamic");
                        startActivity(discountIntent);
                    } else if (ticketType == 3) {
                        Intent codeIntent = new Intent(this, CodeActivity.class);
                        codeIntent.setAction("com.xpengj.Customer.dynamic");
                        startActivity(codeIntent);
                    }
                }
                break;
            case R.id.rl_call_phone:
                // One check covers both a ticket that is not loaded yet and a ticket that has no
                // store attached.
                StoreDTO storeDTO = ticketDto == null ? null : ticketDto.getStoreDTO();
                if (storeDTO == null) {
                    message = "未获取到门店信息";
                    ToastUtil.showToast(this, message);
                    return;
                }
                phoneNumber = storeDTO.getTelephoneNumber();
                if (FormatUtils.isEmpty(phoneNumber)) {
                    message = "门店电话为空";
                    ToastUtil.showToast(this, message);
                    return;
                }
                // Only the part before the first comma is dialed; for example "111,222" becomes
                // "111".
                if (phoneNumber.contains(",")) {
                    phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf(","));
                }
                //android 6.0运行时权限申请(打电话)
                if (Build.VERSION.SDK_INT >= 23) {//判断是否为android6.0系统版本
                    // Request code 886 must match the check in onRequestPermissionsResult. Both
                    // the onGranted callback and that method end in showDialDialog with the
                    // trimmed phoneNumber.
                    PermissionHelper.requestPermissions(this, permissions, 886, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showDialDialog(phoneNumber);
                        }
                    });
                } else {
                    // Below API level 23, permissions are granted at install time, so the dial
                    // dialog is shown without a runtime request.
                    showDialDialog(phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One loading dialog is built here and reused by loadTicketDetail, claimGift and
        // claimMarketingGift. Each shows it only if it is hidden and dismisses it in both onResult
        // and onErrorCode.
        dialogHelper = new DialogHelper(this);
        progressDialog = dialogHelper.buildLoadingDialog();
        SerializationUtil serializationUtil = SerializationUtil.getInstance();
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        orderId = intent.getStringExtra("orderId");//订单编号
        storeId = intent.getStringExtra("storeId");
        orderType = intent.getStringExtra("orderType");
        // The passed ticket gives the click handlers something to act on before the fetch
        // completes, and it stays in use if the fetch returns null or fails.
        ticketDto = (GiftTokenDefAppDTO) intent.getSerializableExtra("data");
        // initViews calls findViewById right after super.onCreate, so the layout named by
        // getLayoutId has to be inflated by then.
        initViews();
        // With no order id nothing is fetched, bindTicketData never runs, and the views keep their
        // layout defaults.
        if (!FormatUtils.isEmpty(orderId)) {
            loadTicketDetail();
        } else {
            ToastUtil.showToast(this, "订单数据为空");
        }
    }

    private void initViews() {
        // Looks up every view, registers this activity as the click listener for the back, call,
        // more-store and action views, and attaches the goods adapter that bindTicketData fills
        // later.
        giftPictureView = (ImageView) findViewById(R.id.iv_giftPicture);
        discountView = (TextView) findViewById(R.id.tv_ticketsDiscount);
        titleScrollView = (CustomTitleOfScrollView) findViewById(R.id.scrollview);
        titleScrollView.setView(findViewById(R.id.rl_title));
        titleScrollView.setType(1);
        giftTitleView = (TextView) findViewById(R.id.gift_title);
        giftTitleView.setText("券详情");
        giftTitleView.setTextSize(18.0F);
        backTextView = (TextView) findViewById(R.id.tv_back_new);
        backTextView.setOnClickListener(this);
        ImageView redBgView = (ImageView) findViewById(R.id.iv_redBg);
        giftNameView = (TextView) findViewById(R.id.gift_name);
        namePriceView = (TextView) findViewById(R.id.tv_ticketsNameAndPrice);
        supportTimeView = (TextView) findViewById(R.id.tv_tickets_supportTime);
        RelativeLayout supportStoreLayout = (RelativeLayout) findViewById(R.id.rl_supportStore);
        storeCountView = (TextView) findViewById(R.id.use_store_count);
        moreStoreIcon = (ImageView) findViewById(R.id.iv_ticketsDetail_moreStore);
        shopNameView = (TextView) findViewById(R.id.tv_shopName);
        shopAddressView = (TextView) findViewById(R.id.tv_shopAddress);
        callPhoneLayout = (RelativeLayout) findViewById(R.id.rl_call_phone);
        callPhoneLayout.setOnClickListener(this);
        goodsManageLayout = (LinearLayout) findViewById(R.id.ll_goods_manage);
        moreStoreLayout = (LinearLayout) findViewById(R.id.ll_moreAdaptStore);
        moreStoreLayout.setOnClickListener(this);
        giftListView = (ListView) findViewById(R.id.lv_gift_list);
        goodsTotalPriceView = (TextView) findViewById(R.id.tv_goodsTotalPrice);
        realDescriptionView = (TextView) findViewById(R.id.tv_RealDescription);
        realNoticeView = (TextView) findViewById(R.id.tv_RealNotice);
        descriptionWebView = (WebView) findViewById(R.id.web_description);
        noticeWebView = (WebView) findViewById(R.id.web_notice);
        transButton = (TextView) findViewById(R.id.btn_trans);
        transButton.setOnClickListener(this);
        goodsAdapter = new GoodsListAdapter(this);
        giftListView.setAdapter(goodsAdapter);
    }

    //检查是否登录，如果没有登录，则跳转到登录界面
    private boolean checkLogin() {
        // A non-null cached CustomerDTO counts as logged in. Otherwise the login screen is started
        // and false tells the caller to stop.
        LoginCallback loginCallback = new LoginCallback(this);
        CustomerDTO customerDTO = SerializationUtil.getInstance().loadObject
                (CustomerDTO.class, loginCallback);
        if (customerDTO != null) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    //绑定券详细数据
    private void bindTicketData() {
        // A missing type is drawn as a gift ticket here (1), while onClick treats a missing type
        // as invalid (-1). Every later section branches on this value.
        int ticketType = 1;
        if (ticketDto.getGiftDefType() != null) {
            ticketType = ticketDto.getGiftDefType();
        }
        // Source "7" shows a buy label for type 2 and a claim label otherwise, "8" shows a use
        // label, and "9" hides the button. Other sources keep the visibility set in the layout.
        boolean isFromSeven = fromSource.equals("7");
        if (isFromSeven) {
            transButton.setVisibility(View.VISIBLE);
            transButton.setText(ticketType == 2 ? "立即购买" : "立即领取");
        } else if (fromSource.equals("8")) {
            transButton.setVisibility(View.VISIBLE);
            transButton.setText("立即使用");
        } else if (fromSource.equals("9")) {
            transButton.setVisibility(View.GONE);
        }
        if (ticketDto == null) {
            ToastUtil.showToast(this, "券数据为空");
            return;
        }
        // Store-wide discount: the value is printed with one decimal, so a valueAmount of 8.5
        // shows "8.5" and the name "全场8.5折券". A null amount prints "0.0". Other types show the
        // ticket image or the default picture, with the ticket name.
        if (ticketType == 2) {//全场折扣
            discountView.setVisibility(View.VISIBLE);
            double discount = 0;
            if (ticketDto.getValueAmount() != null) {
                discount = ticketDto.getValueAmount();
            }
            discountView.setText(String.format("%.1f", discount));
            giftPictureView.setImageResource(R.mipmap.icon_big_ticketsdiscount);
            giftNameView.setText("全场" + String.format("%.1f", discount) + "折券");
        } else {
            discountView.setVisibility(View.GONE);
            String giftURL = ticketDto.getImageUrl();
            if (!FormatUtils.isEmpty(giftURL)) {
                imageLoader.displayImage(giftURL, giftPictureView, null);
            } else {
                giftPictureView.setImageResource(R.mipmap.icon_default_goodsdetail);
            }
            giftNameView.setText(ticketDto.getName());
        }
        // Price section by type: 2 shows the sell price, 1 shows the face value and the summed
        // goods total, and 3 shows a colored discount label, the goods list and its total.
        if (ticketType == 2) {//全场折扣
            giftTitleView.setText("折扣券详情");
            double price = 0;
            if (ticketDto.getSellAmount() != null) {
                price = ticketDto.getSellAmount();
            }
            namePriceView.setText("¥ " + FormatUtils.formatTwoDecimals(price));
            storeCountView.setVisibility(View.GONE);
            moreStoreIcon.setVisibility(View.GONE);
            goodsManageLayout.setVisibility(View.GONE);
        } else if (ticketType == 1) {//礼品券
            giftTitleView.setText("礼品券详情");
            double totalPrice = 0;
            double faceValue = 0;
            // A null face value hides the price line instead of printing zero.
            if (ticketDto.getValueAmount() == null) {
                namePriceView.setVisibility(View.GONE);
            } else {
                namePriceView.setVisibility(View.VISIBLE);
                faceValue = ticketDto.getValueAmount();
                namePriceView.setText("价值：¥ " + FormatUtils.formatTwoDecimals
                        (faceValue));
            }
            storeCountView.setVisibility(View.GONE);
            moreStoreIcon.setVisibility(View.GONE);
            goodsManageLayout.setVisibility(View.GONE);
            List<GiftGoodsDto> goodsList = ticketDto.getGoodsList();
            // The total is the sum of count times price over all goods, with null count or price
            // taken as 0. For example 2 × 10.0 plus 1 × 5.5 gives 25.5, which is then passed to
            // formatTwoDecimals.
            if (goodsList != null && goodsList.size() > 0) {
                goodsAdapter.setGoods(goodsList);

                for (int i = 0; i < goodsList.size(); i++) {
                    int count = 0;
                    double price = 0.0;
                    if (goodsList.get(i).getGoodsCount() != null) {
                        count = goodsList.get(i).getGoodsCount();
                    }
                    if (goodsList.get(i).getGoodsPrice() != null) {
                        price = goodsList.get(i).getGoodsPrice();
                    }
                    totalPrice += count * price;
                }
            }
            goodsTotalPriceView.setText("¥ " + FormatUtils.formatTwoDecimals(totalPrice));
        } else if (ticketType == 3) {//营销折扣券
            giftTitleView.setText("折扣券详情");
            double discount = 0;
            if (ticketDto.getValueAmount() != null) {
                discount = ticketDto.getValueAmount();
            }
            double totalPrice = 0;
            List<GiftGoodsDto> goodsList = ticketDto.getGoodsList();
            String label = "";
            if (goodsList != null && goodsList.size() > 0) {
                // Only the first goods item's name appears in the label, even when the list holds
                // several items.
                String goodsName = goodsList.get(0).getGoodsName();
                label = String.format("%.1f", discount) + "折券 （限" + goodsName + "使用）";
                goodsAdapter.setGoods(goodsList);

                for (int i = 0; i < goodsList.size(); i++) {
                    int count = 0;
                    double price = 0.0;
                    if (goodsList.get(i).getGoodsCount() != null) {
                        count = goodsList.get(i).getGoodsCount();
                    }
                    if (goodsList.get(i).getGoodsPrice() != null) {
                        price = goodsList.get(i).getGoodsPrice();
                    }
                    totalPrice += count * price;
                }
            }
            // The label is empty when there are no goods. For a discount of 9 with goods "X" it
            // reads "9.0折券 （限X使用）", and the span colors everything from the first space onward
            // with color_333333.
            SpannableString builder = new SpannableString(label);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources
                    ().getColor(R.color.color_333333));
            // Guards the empty label, for which indexOf would return -1 and the span could not be
            // set.
            if (label.contains(" ")) {
                builder.setSpan(blackSpan, label.indexOf(" "), label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            namePriceView.setText(builder);
            storeCountView.setVisibility(View.GONE);
            moreStoreIcon.setVisibility(View.GONE);
            goodsManageLayout.setVisibility(View.VISIBLE);
            goodsTotalPriceView.setText("¥ " + FormatUtils.formatTwoDecimals(totalPrice));
        }

        // Without a store the name and address show "--". storeName stays empty and is later
        // embedded as empty in the type 3 texts.
        StoreDTO storeDTO = ticketDto.getStoreDTO();
        String storeName = "";
        if (storeDTO == null) {
            ToastUtil.showToast(this, "未获取到门店信息");
            shopNameView.setText("--");
            shopAddressView.setText("--");
        } else {
            storeName = storeDTO.getName();
            shopNameView.setText(storeName);
            shopAddressView.setText(storeDTO.getAddressDescription());
        }
        // Both validity dates go through formatSlashDate and are joined with "-" for the header;
        // the same strings are reused in the type 2 and type 3 texts below.
        Date startDate = ticketDto.getStartDate();
        Date endDate = ticketDto.getEndDate();
        String startTime = FormatUtils.formatSlashDate(startDate);
        String endTime = FormatUtils.formatSlashDate(endDate);
        supportTimeView.setText("有效期：" + startTime + "-" + endTime);
        // Gift tickets render their description and usage notice as HTML in the two WebViews and
        // hide the plain TextViews. The other types do the reverse.
        if (ticketType == 1) {//礼品券
            descriptionWebView.setVisibility(View.VISIBLE);
            noticeWebView.setVisibility(View.VISIBLE);
            realDescriptionView.setVisibility(View.GONE);
            realNoticeView.setVisibility(View.GONE);
            descriptionWebView.loadDataWithBaseURL(null, ticketDto.getDescription(), "text/html", "UTF-8", null);
            descriptionWebView.reload();
            noticeWebView.loadDataWithBaseURL(null, ticketDto.getUseNoticeContent(), "text/html", "UTF-8", null);
            noticeWebView.reload();
        } else if (ticketType == 2) {//折扣券
            descriptionWebView.setVisibility(View.GONE);
            noticeWebView.setVisibility(View.GONE);
            realDescriptionView.setVisibility(View.VISIBLE);
            realNoticeView.setVisibility(View.VISIBLE);
            // The default text is the date range. When a use-time rule exists it is replaced by
            // weekdays and a time range; for example weekList [0, 6] with times 09:00 and 21:00
            // gives "每周一、周日，09:00至21:00全场消费可使用".
            String timeString = "在" + startTime + "至" + endTime + "期间，";
            GiftUseTimeRuleDTO giftUseTimeRuleDTO = ticketDto.getGiftUseTimeRuleDTO();
            if (giftUseTimeRuleDTO != null) {
                timeString = "每" + buildWeekText(ticketDto) + "，" + buildTimeRangeText(ticketDto);
            }
            realDescriptionView.setText(timeString);
            // The notice for store-wide discount tickets is fixed text and does not depend on the
            // ticket's fields.
            String noticeStr = "1、该券可通过示例商城APP线上支付使用；\n" +
                    "2、该券可通过到店出示示例商城App会员码使用；\n" +
                    "3、本券不找零，不兑现。";
            realNoticeView.setText(noticeStr);
        } else if (ticketType == 3) {//营销折扣券
            descriptionWebView.setVisibility(View.GONE);
            noticeWebView.setVisibility(View.GONE);
            realDescriptionView.setVisibility(View.VISIBLE);
            realNoticeView.setVisibility(View.VISIBLE);
            // Built from the dates, the one-decimal discount, the store name and the ticket name.
            // A null valueAmount is printed as "0.0".
            String timeString = startTime + " 至 " + endTime;
            double discount = 0.0;
            if (ticketDto.getValueAmount() != null) {
                discount = ticketDto.getValueAmount();
            }
            timeString += " 凭券享受 " + String.format("%.1f", discount) + " 折" + "  购买 " +
                    storeName + " 售卖的 ";
            timeString += ticketDto.getName() + " 商品一件，每张券限一件商品享受优惠";
            realDescriptionView.setText(timeString);
            // A null or zero limit is shown as unlimited claiming per person; any other value N is
            // shown as "限领 N张".
            int limitNumber = 0;
            if (ticketDto.getLimitNumber() != null) {
                limitNumber = ticketDto.getLimitNumber();
            }
            String noticeStr = "1、活动日期：" + startTime + " 至 " + endTime + "；\n" +
                    "2、活动门店：" + storeName + "；\n" +
                    "3、每人";
            if (limitNumber == 0) {
                noticeStr += "领取无限制；";
            } else {
                noticeStr += "限领 " + limitNumber + "张；";
            }
            noticeStr += "\n" +
                    "4、每张券限一件商品享受优惠；\n" +
                    "5、每个订单限使用一张券";
            realNoticeView.setText(noticeStr);
        }

    }

    //领取礼品券
    private void claimGift(final GiftTokenDefAppDTO ticket) {
        // Claims a gift ticket by creating a free order for its id in the background. A non-null
        // order shows a success toast, and an error shows the exception message. ticketDto and the
        // screen are not refreshed afterwards.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(MallOrderService.class).createFreeGifttokenOrder(ticket.getId());
            }

            @Override
            public void onResult(MallOrderDTO value) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (value != null) {
                    ToastUtil.showToast(TicketsDetail.this, "领取成功");
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(TicketsDetail.this, e.getMessage());
            }
        });
    }

    //领取营销折扣券
    private void claimMarketingGift(final GiftTokenDefAppDTO ticket) {
        // Follows the same flow as claimGift, but creates the order through
        // createMarketingGoodsFreeGifttokenOrder. It is used for type 3 tickets from source "7".
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                return ServiceFactory.getInstance().getService(MallOrderService.class).createMarketingGoodsFreeGifttokenOrder(ticket.getId());
            }

            @Override
            public void onResult(MallOrderDTO value) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (value != null) {
                    ToastUtil.showToast(TicketsDetail.this, "领取成功");
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(TicketsDetail.this, e.getMessage());
            }
        });
    }


    private void openCodeScreen(GiftTokenDefAppDTO ticketDto) {
        // Opens CodeActivity with the goods action string and the extras it reads: a fixed type
        // 23, the start date, the seller id, the gift id and a count of one. Only gift tickets add
        // a title and a description.
        Intent intent = new Intent(this, CodeActivity.class);
        if (ticketDto.getGiftDefType() == 1) {//礼品券
            intent.putExtra("title", "使用礼品券");
            intent.putExtra("desc", "给收银员扫一扫使用礼品券");
        }
        intent.putExtra("type", 23);
        intent.putExtra("date", ticketDto.getStartDate());
        intent.putExtra("seller_id", ticketDto.getSellerId());
        intent.putExtra("gift_id", ticketDto.getId());
        intent.putExtra("gift_count", Integer.parseInt("1"));
        intent.setAction("com.xpengj.Customer.goods_dynamic");
        startActivity(intent);
    }

    //加载
    private void loadTicketDetail() {
        // Source "7" fetches the ticket by order id and type. Every other source uses the
        // store-scoped lookup, which also needs a numeric storeId.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadData(new ServiceCallback<GiftTokenDefAppDTO>() {
            @Override
            public GiftTokenDefAppDTO runInBackground() {
                GiftDefService giftDefService = ServiceFactory.getInstance().getService(GiftDefService.class);
                if (fromSource.equals("7")) {
                    return giftDefService.getGiftTokenDefById(Long.parseLong(orderId), Integer.parseInt(orderType));
                } else {
                    return giftDefService.getGiftTokenDefByIdInStore(Long.parseLong(storeId), Long.parseLong(orderId), Integer.parseInt(orderType));
                }
            }

            @Override
            public void onResult(GiftTokenDefAppDTO giftTokenDefAppDTO) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null result keeps the previous ticketDto, which may be the intent extra, and
                // leaves the screen unbound.
                if (giftTokenDefAppDTO != null) {
                    ticketDto = giftTokenDefAppDTO;
                    bindTicketData();
                } else {
                    ToastUtil.showToast(TicketsDetail.this, "订单数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(TicketsDetail.this, e.getMessage());
            }
        });
    }

    /**
     * Concatenates weekdayName for each weekList entry in list order, so [0, 6] gives "周一、周日". A
     * missing rule or an empty or null list gives "".
     */
    private String buildWeekText(GiftTokenDefAppDTO giftTokenDefAppDTO) {
        String weekString = "";
        if (giftTokenDefAppDTO.getGiftUseTimeRuleDTO() == null || giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getWeekList() == null
                || giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getWeekList().size() == 0) {//周期

            return weekString;
        } else {
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getWeekList().size(); i++) {
                strBuffer.append(weekdayName(giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getWeekList().get(i)));
            }
            weekString = strBuffer.toString();
        }


        return weekString;
    }

    /**
     * Uses only the first two time ranges, as start and end, and ignores the rest. A single entry
     * leaves the end empty, so [09:00] gives "09:00至全场消费可使用". A missing or empty list gives "".
     */
    private String buildTimeRangeText(GiftTokenDefAppDTO giftTokenDefAppDTO) {
        String timeString = "";
        if (giftTokenDefAppDTO.getGiftUseTimeRuleDTO() == null || giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList() == null
                || giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList().size() == 0) {//时段

            return timeString;
        } else {
            String startTimeString = "";
            String endTimeString = "";
            if (giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList().size() < 2) {
                startTimeString = formatTime(giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
            } else {
                startTimeString = formatTime(giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
                endTimeString = formatTime(giftTokenDefAppDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(1));
            }
            timeString = startTimeString + "至" + endTimeString;
            timeString += "全场消费可使用";
        }
        return timeString;
    }

    /**
     * Zero-pads the hour and the minute to two digits, so 9:5 becomes "09:05". Values of two
     * digits pass through unchanged.
     */
    private String formatTime(Time time) {
        String hour = time.getHours() + "";
        String minute = time.getMinutes() + "";
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }

    /**
     * Maps 0 through 6 to Monday through Sunday. Indices 0 to 5 carry a trailing "、" separator, 6
     * has none, and any other value returns "".
     */
    private String weekdayName(int index) {
        String week = "";
        switch (index) {
            case 0:
                week = "周一、";
                break;
            case 1:
                week = "周二、";
                break;
            case 2:
                week = "周三、";
                break;
            case 3:
                week = "周四、";
                break;
            case 4:
                week = "周五、";
                break;
            case 5:
                week = "周六、";
                break;
            case 6:
                week = "周日";
                break;
        }
        return week;
    }

    //显示拨打电话的dialog
    private void showDialDialog(final String phone) {
        // The empty check is repeated because the permission callbacks reach this method without
        // passing through onClick. The dialog lists the single number, and tapping it opens the
        // dialer prefilled through ACTION_DIAL without placing a call. The catch turns a missing
        // dialer app into a toast.
        String message;
        if (FormatUtils.isEmpty(phone)) {
            message = "门店电话为空";
            ToastUtil.showToast(this, message);
            return;
        }
        String[] numbers = {phone};
        dialogHelper.showNumberDialog(numbers, "取消", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//增加标记
                    startActivity(call);
                } catch (Exception e) {
                    Toast.makeText(TicketsDetail.this, "没有找到可拨号的程序!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Held in a field so the listener callbacks can dismiss the dialog instance that
     * showTwoButtonDialog returned.
     */
    Dialog permissionDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Any denied entry leads to the settings prompt; otherwise the stored phoneNumber is
        // dialed. An empty grantResults array, as with an interrupted request, counts as no
        // denial.
        if (886 == requestCode) {//打电话权限回调
            boolean hasDeny = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//是否有拒绝过
                    hasDeny = true;
                }
            }
            if (hasDeny) {
                showPermissionDialog("已禁用打电话权限，如需打电话请手动授予");
            } else {
                showDialDialog(phoneNumber);//拨打电话
            }
        }
    }

    //显示设置权限dialog
    private void showPermissionDialog(String msg) {
        // onCancelClick dismisses the dialog and opens this app's system settings page, while
        // onConfirmClick only dismisses it. The dialog shows the labels "设置" and "取消".
        permissionDialog = dialogHelper.showTwoButtonDialog(msg, "设置", "取消", new DialogHelper.TwoButtonListener() {
            @Override
            public void onConfirmClick() {
                //取消
                permissionDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                //设置
                permissionDialog.dismiss();
                //启动系统设置中的权限页面
                Uri packageURI = Uri.parse("package:" + getPackageName());
                // The "package:" URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's details
                // page to open, here this app, taken from getPackageName.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        });
    }
}
