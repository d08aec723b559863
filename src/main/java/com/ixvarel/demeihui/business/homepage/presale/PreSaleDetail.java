/*
 * Shows one presale product in one of two modes picked by the "from" extra: from the presale list
 * it fetches the presale by numeric id and lets the user pick a store and buy; from an order it
 * fetches the presale record by order number and shows that order's store. Both loaders show the
 * loading dialog, fetch through runTask, and on success fill the same views via showPreSale or
 * showPreSaleRecord. Buying needs a logged-in customer and a chosen store: a tap without a store
 * opens the store picker, a later tap builds a UnifyOrderSubmitDTO for CommonReceiptsActivity.
 * Calling the store asks for CALL_PHONE under request code 886 on Android 6.0 and later.
 */
package com.ixvarel.demeihui.business.homepage.presale;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.CustomScrollView;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;

import java.util.ArrayList;
import java.util.List;

public class PreSaleDetail extends BaseActivity {

    private ImageView goodsImage;
    private ImageView titleBackIcon; //标题栏的返回
    private ImageView backIcon;
    private TextView goodsPriceView;
    private TextView goodsNameView;
    private TextView preSaleTimeView;
    private TextView buyButton;
    private TextView storeNameView;
    private TextView shopAddressView;
    private TextView storeMoreView;
    private WebView descriptionWebView;
    private CustomScrollView scrollView;
    private RelativeLayout titleLayout;
    private View storeInfoLine;
    private LinearLayout preSaleLayout;
    private LinearLayout bottomLayout;

    private LinearLayout storeInfoArea;
    private RelativeLayout callPhoneLayout;


    private String source;
    private String idOrNumber;  //把订单号或者预售商品号 传过来
    private UnifyPreSaleRecordDTO preSaleRecord;
    private UnifyPreSaleDTO preSale;
    private CustomerDTO customer;
    private Dialog loadingDialog;
    private DialogHelper dialogHelper;

    private TextView exchangeTimeView;
    private TextView itemNameView;
    private TextView itemCountView;
    private TextView itemPriceView;
    private TextView totalCountView;
    private TextView totalPriceView;
    /**
     * Permission set passed to PermissionHelper with request code 886, the same code
     * onRequestPermissionsResult checks before dialing.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    Dialog permissionDialog;

    /**
     * Set to true only by the store picker callbacks and never reset, so after the first pick
     * every buy tap goes straight to submitOrder.
     */
    private boolean storeSelected = false;  //门店是否被选择

    /**
     * The default goods image is passed for both image arguments, and showPreSale and
     * showPreSaleRecord also set it directly when the URL is empty.
     */
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(this, R.mipmap.icon_default_goodsdetail,
            R.mipmap.icon_default_goodsdetail, null);
    /**
     * -1 means no store has been picked yet; it is handed to the picker dialog as the current
     * choice and replaced by the picked index.
     */
    private int storeIndex = -1;
    /**
     * May hold several numbers separated by commas; the call handler overwrites it with the part
     * before the first comma, so later taps see the trimmed number.
     */
    private String storeTelephone = ""; //选中的商铺的电话
    /**
     * Kept as text and parsed to a long in submitOrder; "-1" is stored when the chosen store has
     * no id.
     */
    private String storeId = "";
    /**
     * Set from the first detail row's price (list mode) or origin amount (order mode), with 0 when
     * that value is null.
     */
    private double itemTotalPrice = 0; //单项商品总价
    /**
     * Only showPreSale sets this, so in order mode it stays 0; submitOrder sends it as
     * orderRealAmount.
     */
    private double salePrice = 0; //预售商品单价


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_sale_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only "preSaleList" and "preSaleOrder" trigger a load below; any other value leaves the
        // layout as inflated with nothing fetched.
        source = getIntent().getStringExtra("from");
        idOrNumber = getIntent().getStringExtra("idOrNumber");
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();

        // Views must be bound before either loader starts, because the loader callbacks write into
        // them.
        initViews();

        // An empty id stops here after the views are bound, so the screen shows the bare layout
        // with a toast.
        if (FormatUtils.isEmpty(idOrNumber)) {
            ToastUtil.showToast(this, "订单号为空");
            return;
        }

        // List mode reveals the presale time block, the bottom buy bar and the store picker link,
        // then loads by presale id.
        if (source.equals("preSaleList")) { //预售列表-》预售商品详情
            preSaleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            storeMoreView.setVisibility(View.VISIBLE);
            loadPreSale(idOrNumber);
        } else if (source.equals("preSaleOrder")) { //订单详情-》预售商品详情
            // Order mode hides the buy bar and picker; the store shown comes from the fetched
            // record instead.
            preSaleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            storeMoreView.setVisibility(View.GONE);
            loadPreSaleRecord(idOrNumber);
        }
    }

    /**
     * Fills the shared views from a presale fetched by id and keeps its price in salePrice for
     * submitOrder; a null price counts as 0.
     */
    private void showPreSale(UnifyPreSaleDTO preSale) {
        String imageUrl = preSale.getImageUrl();
        if (!FormatUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(imageUrl, goodsImage, null);
        } else {
            goodsImage.setImageResource(R.mipmap.icon_default_goodsdetail);
        }

        salePrice = preSale.getSalePrice() != null ? preSale.getSalePrice() : 0;
        goodsPriceView.setText(FormatUtils.buildSizedAmount(salePrice, 28, 16));
        goodsNameView.setText(preSale.getName());

        //        预售时间
        String preSaleTime = FormatUtils.formatSlashDate(preSale.getOpenStartDate())
                + "-" + FormatUtils.formatSlashDate(preSale.getOpenEndDate());
        preSaleTimeView.setText(preSaleTime);

        //兑换时间
        String exchangeTime = FormatUtils.formatSlashDate(preSale.getConvertStartDate())
                + "-" + FormatUtils.formatSlashDate(preSale.getConvertEndDate());
        exchangeTimeView.setText(exchangeTime);

        //明细
        List<UnifyGoodsStoreDTO> itemList = preSale.getUnifyGoodsStoreDTOList();
        // Only the first detail row is shown, while submitOrder sends every row: with two rows the
        // screen lists the first and the order carries two goods entries.
        if (itemList != null && itemList.size() > 0) {
            UnifyGoodsStoreDTO item = itemList.get(0);
            // The spec suffix " 约{spec}克" is added only when getMallSpec is non-null.
            itemNameView.setText(item.getName() + (preSale.getMallSpec() == null ? "" : " 约" + preSale.getMallSpec() + "克"));
            // A null associate number is shown as "x0" and as "共0件商品".
            int count = item.getAssociateNum() == null ? 0 : item.getAssociateNum();
            itemCountView.setText("x" + count);
            itemPriceView.setText(FormatUtils.buildSizedAmount(item.getPrice(), 14, 10));
            totalCountView.setText("共" + count + "件商品，小计：");
            // The subtotal is the row's price as stored, not price times count: price 50 with
            // count 2 shows a subtotal of 50.
            itemTotalPrice = item.getPrice() != null ? item.getPrice() : 0;
            totalPriceView.setText(FormatUtils.buildSizedAmount(itemTotalPrice, 17, 10));

        }

        // The description is HTML with no base URL; the reload call follows the load.
        descriptionWebView.loadDataWithBaseURL(null, preSale.getDescription(), "text/html", "UTF-8", null);
        descriptionWebView.reload();

    }

    /**
     * Order-mode counterpart of showPreSale; it sets no presale time, does not touch salePrice,
     * and fills the store area from the record.
     */
    private void showPreSaleRecord(UnifyPreSaleRecordDTO preSaleRecord) {
        String imageUrl = preSaleRecord.getImageUrl();
        if (!FormatUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(imageUrl, goodsImage, null);
        } else {
            goodsImage.setImageResource(R.mipmap.icon_default_goodsdetail);
        }

        double price = preSaleRecord.getPrice() != null ? preSaleRecord.getPrice() : 0;
        goodsPriceView.setText(FormatUtils.buildSizedAmount(price, 28, 16));
        goodsNameView.setText(preSaleRecord.getName());

        //兑换时间
        String exchangeTime = FormatUtils.formatSlashDate(preSaleRecord.getConvertStartDate())
                + "-" + FormatUtils.formatSlashDate(preSaleRecord.getConvertEndDate());
        exchangeTimeView.setText(exchangeTime);

        List<UnifyOrderGoodsDTO> orderGoodsList = preSaleRecord.getUnifyOrderGoodsDTOList();
        if (orderGoodsList != null && orderGoodsList.size() > 0) {
            UnifyOrderGoodsDTO orderItem = orderGoodsList.get(0);
            itemNameView.setText(orderItem.getGoodsName());
            // A null quantity becomes 0 for both the count and the "共…件商品" text.
            int count = orderItem.getQuantity() != null ? orderItem.getQuantity() : 0;
            itemCountView.setText("x" + count);
            itemPriceView.setText(FormatUtils.buildSizedAmount(orderItem.getOriginAmount(), 14, 10));
            totalCountView.setText("共" + count + "件商品，小计：");
            itemTotalPrice = orderItem.getOriginAmount() != null ? orderItem.getOriginAmount() : 0;
            totalPriceView.setText(FormatUtils.buildSizedAmount(itemTotalPrice, 17, 10));

        }


        // A non-null store reveals the store area and saves its phone and id, which the
        // rl_call_phone handler dials; storeSelected stays false here.
        UnifyPreSaleStoreDTO store = preSaleRecord.getUnifyPreSaleStoreDTO();
        if (store != null) {
            storeInfoArea.setVisibility(View.VISIBLE);
            storeInfoLine.setVisibility(View.VISIBLE);


            storeNameView.setText(store.getStoreName());
            shopAddressView.setText(store.getStoreAddress());

            storeTelephone = store.getStoreTelephone();
            storeId = store.getStoreId() != null ? store.getStoreId() + "" : "-1";
        } else {
            // With no store only a toast appears, and storeInfoArea keeps whatever visibility the
            // layout gave it.
            ToastUtil.showToast(this, "门店数据为空");
        }

        descriptionWebView.loadDataWithBaseURL(null, preSaleRecord.getDescription(), "text/html", "UTF-8", null);
        descriptionWebView.reload();
    }

    /**
     * Returns early with a toast on an empty number; otherwise offers the single number in a
     * dialog, and tapping it opens the dialer with ACTION_DIAL, which leaves placing the call to
     * the user.
     */
    private void dialPhone(final String phone) {

        if (FormatUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "门店电话为空");
            return;
        }

        String[] phones = {phone};
        dialogHelper.showNumberDialog(phones, "取消", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(PreSaleDetail.this, "没有找到可拨号的程序!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The id is parsed with Long.parseLong inside runInBackground, so it must be a numeric presale
     * id.
     */
    private void loadPreSale(final String id) {
        // The dialog is shown only if it is not already up, since both loaders and their callbacks
        // share this one dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        runTask(new ServiceCallback<UnifyPreSaleDTO>() {
            @Override
            public UnifyPreSaleDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getUnifyPreSaleById(Long.parseLong(id));
            }

            @Override
            public void onResult(UnifyPreSaleDTO result) {
                // Dismissed first so the dialog closes on both the data and the null branch.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // On a null result preSale stays null, so the store picker and submitOrder later
                // show their empty-data toasts.
                if (result != null) {
                    preSale = result;
                    showPreSale(result);
                } else {
                    ToastUtil.showToast(PreSaleDetail.this, "订单数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The error toast shows the exception's message text as is.
                ToastUtil.showToast(PreSaleDetail.this, e.getMessage());
            }
        });
    }

    /**
     * Looks up the record by the order number string exactly as received in the intent.
     */
    private void loadPreSaleRecord(final String orderNum) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        runTask(new ServiceCallback<UnifyPreSaleRecordDTO>() {
            @Override
            public UnifyPreSaleRecordDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class)
                        .selectUnifyPreSaleByOrderNum(orderNum);
            }

            @Override
            public void onResult(UnifyPreSaleRecordDTO result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (result != null) {
                    // Kept because submitOrder reads the record's goods list in order mode.
                    preSaleRecord = result;
                    showPreSaleRecord(result);
                } else {
                    ToastUtil.showToast(PreSaleDetail.this, "订单数据为空");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(PreSaleDetail.this, e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_buy: //购买
                // Without a saved customer ensureLoggedIn opens LoginActivity and this tap ends;
                // the user must tap buy again after logging in.
                if (!ensureLoggedIn()) {
                    return;
                }

                // Picking a store does not submit; the first tap opens the picker and the next tap
                // submits.
                if (storeSelected) {
                    submitOrder();
                } else {
                    chooseStore();
                }
                break;
            case R.id.iv_myBack: //返回
                finish();
                break;
            case R.id.rl_call_phone:
                if (FormatUtils.isEmpty(storeTelephone)) {
                    ToastUtil.showToast(this, "门店电话为空");
                    return;
                }

                // For "123,456" only "123" is kept, and the field itself is replaced.
                if (storeTelephone.contains(",")) {
                    String s = storeTelephone;
                    storeTelephone = s.substring(0, s.indexOf(","));
                }

                //打电话:6.0适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionHelper.requestPermissions(PreSaleDetail.this, permissions, 886, new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onGranted() {
                            dialPhone(storeTelephone);
                        }
                    });
                } else {
                    dialPhone(storeTelephone);
                }
                break;
            // Same picker flow as chooseStore, reached from the store link instead of the buy
            // button.
            case R.id.tv_storeMore:  //选择门店
                if (preSale != null) {
                    final List<UnifyPreSaleStoreDTO> storeList = preSale.getStoreDTOList();
                    if (storeList.size() > 0) {
                        dialogHelper.showPresaleStoreDialog(storeList, storeIndex, new DialogHelper.PresaleStoreListener() {
                            @Override
                            public void onStoreSelected(Dialog dialog, int index) {
                                // The callback records the index, closes the dialog, marks a store
                                // as chosen, reveals the store area and copies that store's name,
                                // address, id and phone into the fields used for calling and
                                // submitting.
                                storeIndex = index;
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                storeSelected = true;
                                storeInfoArea.setVisibility(View.VISIBLE);
                                storeInfoLine.setVisibility(View.VISIBLE);

                                String selectedStoreName = storeList.get(index).getStoreName();
                                String selectedStoreAddress = storeList.get(index).getStoreAddress();
                                storeNameView.setText(selectedStoreName);
                                shopAddressView.setText(selectedStoreAddress);

                                storeId = storeList.get(index).getStoreId() != null ? storeList.get(index).getStoreId() + "" : "-1";
                                storeTelephone = storeList.get(index).getStoreTelephone();
                            }
                        });
                    } else {
                        ToastUtil.showToast(this, "门店数据为空");
                    }
                } else
                    ToastUtil.showToast(this, "门店数据为空");
                break;
        }
    }

    /**
     * The title-bar back icon finishes directly; buy, call, store link and floating back icon all
     * route through onClick.
     */
    private void initViews() {
        scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_show);
        titleBackIcon = (ImageView) findViewById(R.id.iv_back_show);
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeInfoLine = findViewById(R.id.line_item_storeInfo);
        preSaleLayout = (LinearLayout) findViewById(R.id.ll_presale);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        buyButton = (TextView) findViewById(R.id.btn_buy);

        goodsImage = (ImageView) findViewById(R.id.iv_goodsImg);
        backIcon = (ImageView) findViewById(R.id.iv_myBack);
        goodsPriceView = (TextView) findViewById(R.id.tv_goodsPrice);
        goodsNameView = (TextView) findViewById(R.id.tv_goodsName);
        preSaleTimeView = (TextView) findViewById(R.id.tv_preSaleTime);
        TextView preSaleTimeText = (TextView) findViewById(R.id.tv_preSaleTimeText);

        exchangeTimeView = (TextView) findViewById(R.id.tv_exChangeTime);
        itemNameView = (TextView) findViewById(R.id.tv_item_goodsName);
        itemCountView = (TextView) findViewById(R.id.tv_item_goodsCount);
        itemPriceView = (TextView) findViewById(R.id.tv_item_goodsPrice);
        totalCountView = (TextView) findViewById(R.id.tv_totalCount);
        totalPriceView = (TextView) findViewById(R.id.tv_totalPrice);

        storeInfoArea = (LinearLayout) findViewById(R.id.rl_storeInfoArea);
        callPhoneLayout = (RelativeLayout) findViewById(R.id.rl_call_phone);

        storeNameView = (TextView) findViewById(R.id.tv_storeName);
        shopAddressView = (TextView) findViewById(R.id.tv_shopAddress);
        storeMoreView = (TextView) findViewById(R.id.tv_storeMore);
        descriptionWebView = (WebView) findViewById(R.id.web_notice);


        // Needs scrollView, titleLayout and backIcon already bound, since the listener toggles
        // them.
        setScrollListener();

        buyButton.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        storeMoreView.setOnClickListener(this);
        backIcon.setOnClickListener(this);


    }

    /**
     * Loads the saved CustomerDTO and caches it in customer; a non-null object counts as logged
     * in, otherwise LoginActivity is started and false is returned.
     */
    private boolean ensureLoggedIn() {
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        if (customer != null)
            return true;
        else {
            Intent intent = new Intent(PreSaleDetail.this, LoginActivity.class);
            startActivity(intent);
        }

        return false;

    }

    /**
     * Past 200 on the vertical scroll the title bar appears and the floating back icon hides; at
     * 200 or less it is the reverse, so 201 shows the bar and 200 hides it.
     */
    private void setScrollListener() {
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollPositionChanged(int axisX, int axisY, int originX, int originY) {
                if (axisY > 200) {
                    titleLayout.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Needs preSale from loadPreSale; with no presale or an empty store list it only toasts.
     */
    private void chooseStore() {
        if (preSale != null) {
            final List<UnifyPreSaleStoreDTO> storeList = preSale.getStoreDTOList();
            if (storeList.size() > 0) {
                dialogHelper.showPresaleStoreDialog(storeList, storeIndex, new DialogHelper.PresaleStoreListener() {
                    @Override
                    public void onStoreSelected(Dialog dialog, int index) {
                        storeIndex = index;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        storeSelected = true;
                        storeInfoArea.setVisibility(View.VISIBLE);
                        storeInfoLine.setVisibility(View.VISIBLE);

                        String selectedStoreName = storeList.get(index).getStoreName();
                        String selectedStoreAddress = storeList.get(index).getStoreAddress();
                        storeNameView.setText(selectedStoreName);
                        shopAddressView.setText(selectedStoreAddress);

                        storeId = storeList.get(index).getStoreId() != null ? storeList.get(index).getStoreId() + "" : "-1";
                        storeTelephone = storeList.get(index).getStoreTelephone();
                    }
                });
            } else {
                ToastUtil.showToast(this, "门店数据为空");
            }
        } else
            ToastUtil.showToast(this, "门店数据为空");
    }

    /**
     * Builds a pickup order: delivery off and address, remark and delivery times null, with the
     * chosen store's id as the store.
     */
    private void submitOrder() {

        UnifyOrderSubmitDTO submitDTO = new UnifyOrderSubmitDTO();
        // storeId was set by the picker or showPreSaleRecord; a store without an id arrives here
        // as -1.
        submitDTO.setStoreId(!FormatUtils.isEmpty(storeId) ? Long.parseLong(storeId) : Long.parseLong(null));//设置门店
        submitDTO.setDelivery(false);
        submitDTO.setDeliveredAddressId(null);

        submitDTO.setRemark(null);
        submitDTO.setDeliveryStartTime(null);
        submitDTO.setDeliveryEndTime(null);

        List<UnifyOrderGoodsDTO> orderGoodsList = new ArrayList<>();

        // List mode makes one goods entry per detail row, each using the presale's id with the
        // row's associate number: rows with 1 and 3 give two entries with quantities 1 and 3.
        if (source.equals("preSaleList")) {
            if (preSale == null || preSale.getUnifyGoodsStoreDTOList() == null) {
                ToastUtil.showToast(this, "订单商品列表为空");
                return;
            }

            List<UnifyGoodsStoreDTO> unifyGoodsStoreList = preSale.getUnifyGoodsStoreDTOList();
            for (int i = 0; i < unifyGoodsStoreList.size(); i++) {
                UnifyOrderGoodsDTO orderGoods = new UnifyOrderGoodsDTO();
                orderGoods.setGoodsId(preSale.getId());
                orderGoods.setQuantity(unifyGoodsStoreList.get(i).getAssociateNum());
                orderGoodsList.add(orderGoods);
            }
        } else if (source.equals("preSaleOrder")) {
            if (preSale == null || preSaleRecord.getUnifyOrderGoodsDTOList() == null) {
                ToastUtil.showToast(this, "订单商品列表为空");
                return;
            }

            // Order mode sends the record's goods list as it came from the service.
            orderGoodsList = preSaleRecord.getUnifyOrderGoodsDTOList();
        }
        submitDTO.setUnifyOrderGoodsDTOList(orderGoodsList);
        submitDTO.setType(5);

        Intent intent = new Intent(this, CommonReceiptsActivity.class);
        intent.putExtra("unifyOrderSubmit", submitDTO);

        // The store name comes from preferences, not from the store picked here, and is added only
        // when non-empty.
        String storeName = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeNameKey, "");
        if (!FormatUtils.isEmpty(storeName)) {
            intent.putExtra("storeName", storeName);
        }
        // salePrice is the presale's unit price from showPreSale, sent as is whatever the
        // quantities are.
        intent.putExtra("orderRealAmount", salePrice);
        intent.putExtra("point_mall", 18);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clicks backButton if it is set, else titleBackIcon, which finishes; the key is
        // consumed even when neither exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backButton != null) {
                backButton.performClick();
            } else if (titleBackIcon != null) {
                titleBackIcon.performClick();
            }
            return true;
        }
        // Other keys return false without calling super.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any single denied result means the denial dialog; only when every result is granted is
        // the current storeTelephone dialed.
        if (886 == requestCode) {

            boolean hasPermissionDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDenied = true;
                }
            }

            if (hasPermissionDenied) { //用户禁用了打电话权限
                showPermissionDenied("已禁用打电话权限，如需打电话请手动授予");
            } else {
                dialPhone(storeTelephone);
            }
        }

    }

    /**
     * The dialog is kept in permissionDialog so both listeners can dismiss it; onConfirmClick only
     * closes it, while onCancelClick closes it and opens this app's details page in system
     * settings.
     */
    private void showPermissionDenied(String showMsg) {
        permissionDialog = dialogHelper.showTwoButtonDialog(showMsg, "设置", "取消", new DialogHelper.TwoButtonListener() {
            @Override
            public void onConfirmClick() {
                permissionDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                permissionDialog.dismiss();

                //跳到设置界面
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        });

    }


}
