/*
 * Builds the account tab: it inflates the screen, routes every tappable view to one click handler,
 * and fills balances, points, the coupon count and the latest receipts from remote services. Each
 * remote call goes through loadData with a ServiceCallback: runInBackground makes the service
 * call, and onResult or onErrorCode then updates the views. refreshUi reads the serialized
 * CustomerDTO each time to choose a path. When a customer is cached it starts the loaders;
 * otherwise it resets every figure to zero. The current store id arrives through updateStore and
 * gates the store-bound loaders, the points page and the phone call. onCreate must run before
 * onCreateView, because the loaders read the store cache through fields set there.
 */
package com.ixvarel.demeihui.business.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalDTO;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.service.AppMyReceiptsOrderService;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.dto.CustomerCardListDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.x.mymall.store.contract.service.CustomerCardService;
import com.x.mymall.store.contract.service.StoreService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragement;
import com.ixvarel.demeihui.baseutils.views.CustomScrollView;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.business.cashout.BindCardActivity;
import com.ixvarel.demeihui.business.cashout.CashOutActivity;
import com.ixvarel.demeihui.business.coupon.MyCouponActivity;
import com.ixvarel.demeihui.business.homepage.ThemeWeb;
import com.ixvarel.demeihui.business.homepage.paycode.CodeActivity;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.my.adapter.ReceiptOrderAdapter;
import com.ixvarel.demeihui.business.my.chuzhi.ChuzhiActivity;
import com.ixvarel.demeihui.business.my.presaleorder.PreSaleActivity;
import com.ixvarel.demeihui.business.my.test_interface.TestInterfaceActivity;
import com.ixvarel.demeihui.business.offconsume.ActivityNewTradeDetail;
import com.ixvarel.demeihui.business.offconsume.ConsumeRecorder;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity.PointsMallActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmallorder.PointMallOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面
 */

public class Hy_MyFragment extends BaseFragement implements View.OnClickListener {
    //跳到登录页面
    private TextView goLoginText;
    //显示对应手机号
    private TextView phoneNumText;
    private ImageView pointsImage;
    private TextView integralText;
    private LinearLayout vipCodeLayout;
    private LinearLayout integralLayout;
    //全部订单
    private LinearLayout allOrderLayout;
    //地址管理
    private LinearLayout addressLayout;
    //未支付
    private LinearLayout waitPayLayout;
    //待配送
    private LinearLayout waitDeliveryLayout;
    //配送中
    private LinearLayout deliveryLayout;
    //已完成的
    private LinearLayout finishLayout;
    private LinearLayout vipRightsLayout;
    private LinearLayout vipHelpLayout;
    private LinearLayout telephoneServiceLayout;
    //头像点击事件
    private ImageView headImage;
    /**
     * Last CustomerDTO read from the serialized login cache; checkLogin, refreshUi, updateStore
     * and the phone-number click each reload it rather than reuse an older value.
     */
    private CustomerDTO customer;
    /**
     * Serialization store, used with the LoginCallback key below to load and save the cached
     * StoreDTO; both are set in onCreate.
     */
    private SerializationUtil dataStore;
    //返水、会员储值、优惠券，预售单：
    private TextView redPacketDetail;
    private TextView cashOut;
    private RelativeLayout pointOrderLayout;
    private RelativeLayout ticketsOrderLayout;
    private RelativeLayout preSaleOrderLayout;
    private RelativeLayout vipInputMoneyLayout;
    private RelativeLayout pointMallLayout;
    private RelativeLayout chuzhiLayout;
    private RelativeLayout myTicketsLayout;
    /**
     * Adapter for the receipts list; loadReceipts hands it at most three orders.
     */
    private ReceiptOrderAdapter consumeAdapter;
    //消费记录更多
    private TextView consumeMoreText;
    private TextView noConsumeText;
    private TextView rebateInt;
    /**
     * Card balance shown in two views: the integer part with its trailing dot, then the two
     * decimals.
     */
    private TextView rebateDecimal;//返水额度
    /**
     * tipInt and tipDecimal hold the rebate balance split without the dot; the stored-value pair
     * keeps the dot in its integer part.
     */
    private TextView tipInt,chuzhiAmountInt,ticketsCountText;
    private TextView tipDecimal,chuzhiAmountDecimal;
    private ListViewForScrollView consumeList;
    /**
     * Key object passed with every cache load and save in this fragment.
     */
    private LoginCallback cacheKey;
    //门店id
    private String storeId;

    private RelativeLayout titleLayout;
    private RelativeLayout offlineConsumeLayout;
    private CustomScrollView scrollView;
    //拨打电话所需权限
    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Last stored-value total from loadAssetInfo; zero when the response or its amount is null.
     */
    private double expenseCardTotal = 0.0;
    private int giftTokenCount = 0;
    /**
     * Full list from the last non-empty receipts response; item clicks index into it.
     */
    private List<ReceiptsOrderDTO> receiptsOrders = new ArrayList<>();
    private View rootView;
    private DialogHelper dialogHelper;
    /**
     * Loading dialog shared by logout, cash-out and the store lookup; each caller shows it only if
     * hidden and dismisses it on success and on error.
     */
    private Dialog loadingDialog;

    /**
     * Caps the visible receipts at three. With five orders it copies indexes 0, 1 and 2 into a new
     * list. With three or fewer it returns the same list object, not a copy.
     */
    private List<ReceiptsOrderDTO> firstThree(List<ReceiptsOrderDTO> orders) {
        List<ReceiptsOrderDTO> result = new ArrayList<>();
        if (orders.size() > 3) {
            for (int i = 0; i < 3; i++) {
                result.add(orders.get(i));
            }
        } else {
            result = orders;
        }
        return result;
    }


    /**
     * Splits the formatted card balance so that the integer part keeps the dot. If the formatted
     * text is 12.50, the views show 12. and 50. A null balance is treated as 0, which matches the
     * 0. and 00 reset in refreshUi.
     */
    private void showCardBalance(CustomerCardListDTO dto) {
        double cardBalance = dto.getVipCardBalance() == null ? 0 : dto.getVipCardBalance().doubleValue();
        String formatted = FormatUtils.formatTwoDecimals(cardBalance);
        // The end index is one past the dot, so the dot stays with the integer part; the decimal
        // part starts right after it.
        String intPart = formatted.substring(0, formatted.indexOf(".") + 1);
        String decimalPart = formatted.substring(formatted.indexOf(".") + 1);
        rebateInt.setText(intPart);
        rebateDecimal.setText(decimalPart);
    }

    /**
     * Shows the test-interface button only when the stored server address equals the development
     * services address. Any other value hides it, including the empty default used when nothing is
     * stored. testButton must be looked up before this runs.
     */
    private void checkServer(){
        String serverUrl = PreferenceUtil.getInstance(getActivity().getApplicationContext()).getString("SERVER_URL", "");
        if(serverUrl.equals("https://dev.mall.example/services/")){
            testButton.setVisibility(View.VISIBLE);
        }else{
            testButton.setVisibility(View.GONE);
        }
    }

    /**
     * One-entry number list shared between callPhone and its dialog listener; the listener reads
     * index 0 when a row is tapped.
     */
    private String[] numbers;

    /**
     * 打电话
     *
     * @param storePhone
     */
    private void callPhone(String storePhone) {
        // A store with no telephone number opens no dialog.
        if (storePhone == null) {
            return;
        }
        // Only the first of several comma-separated numbers is offered: 123,456 becomes 123.
        if (storePhone.contains(",")) {
            numbers = new String[1];
            numbers[0] = storePhone.substring(0, storePhone.indexOf(","));
        } else {
            numbers = new String[1];
            numbers[0] = storePhone;
        }
        // Whichever row is tapped, the intent dials numbers[0], the only entry.
        dialogHelper.showNumberDialog(numbers, "取消", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. The catch turns a missing dialer app into a toast.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri
                            .parse("tel:" + numbers[0]));
                    // The new-task flag lets the dialer open as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "没有找到可拨号的程序!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showMessage(String phoneNumber) {
        // Shows the customer's phone number in the helper's barcode dialog; closing only dismisses
        // that dialog.
        dialogHelper.showBarcodeDialog(phoneNumber, new DialogHelper.BarcodeListener() {
            @Override
            public void onClose(Dialog currentDialog) {
                currentDialog.dismiss();

            }
        });
    }

    /**
     * 退出登录
     */
    private void confirmLogout() {
        // Asks before logging out. On confirm, the loading dialog covers the server logout. On
        // success, the cached CustomerDTO is deleted before refresh, so refreshUi finds no
        // customer and switches to the logged-out view. On failure, the cache is kept and the
        // server's message is shown.
        dialogHelper.showMessageDialog(null, "是否退出登录", "确定", "取消", new DialogHelper.MessageListener() {
            @Override
            public void onCancelClick(Dialog currentDialog) {
                currentDialog.dismiss();
            }

            @Override
            public void onConfirmClick(final Dialog currentDialog) {
                // The dialog is shown only if hidden; both callbacks below dismiss it along with
                // the confirm dialog.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                loadData(new ServiceCallback<Void>() {
                    @Override
                    public Void runInBackground() {
                        ServiceFactory.getInstance().getService(AccountService.class).logout();
                        return null;
                    }

                    @Override
                    public void onErrorCode(Exception e, int errCode) {
                        super.onErrorCode(e, errCode);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        currentDialog.dismiss();
                        ToastUtil.showToast(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResult(Void aVoid) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Deleting the cached customer is what logs the app out locally; the
                        // server logout alone leaves the cache in place.
                        SerializationUtil.getInstance().deleteObject(CustomerDTO.class, new LoginCallback(getActivity()));
                        ToastUtil.showToast(getActivity(), "退出成功");
                        refresh();
                        currentDialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * 反水
     */
    private void loadBalance() {
        // Fetches or creates the customer's capital account and shows its current balance split at
        // the dot, without the dot in the integer part: 8.30 shows 8 and 30. A null account leaves
        // the old figures, and errors show no toast.
        loadData(new ServiceCallback<CustomerCapitalDTO>() {
            @Override
            public CustomerCapitalDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppCustomerCapitalService.class).getOrCreateAccount();
            }

            @Override
            public void onResult(CustomerCapitalDTO customerCapitalDTO) {
                if (customerCapitalDTO != null) {
                    String formatted = FormatUtils.formatTwoDecimals(customerCapitalDTO.getCurrentBalance());
                    int startIndex = 0;
                    int endIndex = formatted.indexOf(".");
                    // Unlike showCardBalance, the end index excludes the dot. The text needs a
                    // dot, because substring throws on an end index of -1.
                    String intPart = formatted.substring(startIndex, endIndex);
                    String decimalPart = formatted.substring(endIndex + 1, formatted.length());
                    tipInt.setText(intPart);
                    tipDecimal.setText(decimalPart);
                }
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
            }
        });
    }

    /**   储值
     */
    private void loadAssetInfo() {
        // Needs both a non-empty store id and a cached StoreDTO. Without them it returns and
        // leaves the figure unchanged. A missing seller id is sent as -1.
        if (FormatUtils.isEmpty(storeId)) return;
        StoreDTO storeDTO = dataStore.loadObject(StoreDTO.class, cacheKey);
        if (storeDTO == null) return;

        long sellerId = (storeDTO.getSellerId() != null ? storeDTO.getSellerId().longValue() : -1L);
        loadData(new ServiceCallback<CustomerAssetInfoDTO>() {
            @Override
            public CustomerAssetInfoDTO runInBackground() {
                // Asks for the customer's assets at this seller and store; the store id is parsed
                // from text.
                return ServiceFactory.getInstance().getService(AssetService.class)
                        .getMyAssetInfoInStore(sellerId, Long.parseLong(storeId));
            }

            @Override
            public void onResult(CustomerAssetInfoDTO dto) {
                double defaultAmount = 0.00;
                // A null response or a null amount both end as 0, shown as 0. and 00.
                if (dto != null) {
                    expenseCardTotal = (dto.getExpenseCardTotalAmount() != null ? dto.getExpenseCardTotalAmount().doubleValue() : defaultAmount);
                } else {
                    expenseCardTotal = 0;
                }
                // Same split as showCardBalance: the dot stays in the integer part.
                String formatted=FormatUtils.formatTwoDecimals(expenseCardTotal);
                String intPart = formatted.substring(0,formatted.indexOf(".")+1);
                String decimalPart = formatted.substring(formatted.indexOf(".")+1);
                chuzhiAmountInt.setText(intPart );
                chuzhiAmountDecimal.setText(decimalPart);
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * 消费记录
     */
    private void loadReceipts() {
        // Fetches the latest receipts and toggles the section. A non-empty list shows the section,
        // the list and the more link, and hides the empty text. A null or empty result does the
        // reverse.
        loadData(new ServiceCallback<List<ReceiptsOrderDTO>>() {
            @Override
            public List<ReceiptsOrderDTO> runInBackground() {
                return ServiceFactory.getInstance().getService(AppMyReceiptsOrderService.class)
                        .getMyReceiptsOrderList(null, 3, 1, 3);
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onResult(List<ReceiptsOrderDTO> receiptsOrderDTOs) {
                if (receiptsOrderDTOs != null && receiptsOrderDTOs.size() > 0) {
                    offlineConsumeLayout.setVisibility(View.VISIBLE);
                    consumeList.setVisibility(View.VISIBLE);
                    consumeMoreText.setVisibility(View.VISIBLE);
                    noConsumeText.setVisibility(View.GONE);
                    // Kept whole so the item click can index it; the adapter receives only the
                    // first three.
                    receiptsOrders = receiptsOrderDTOs;
                    consumeAdapter.setOrders(firstThree(receiptsOrders));
                } else {
                    consumeList.setVisibility(View.GONE);
                    consumeMoreText.setVisibility(View.GONE);
                    noConsumeText.setVisibility(View.VISIBLE);
                    offlineConsumeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查询积分
     */
    private void loadPoints() {
        // Points are per store, so nothing is fetched before a store id is set.
        if (storeId == null) return;
        loadData(new ServiceCallback<Double>() {
            @Override
            public Double runInBackground() {
                return ServiceFactory.getInstance().getService(AccountService.class)
                        .getPointsByStoreId(Long.parseLong(storeId));
            }

            @Override
            public void onResult(Double points) {
                // intValue drops the fraction, so 12.9 points shows 12; a null result shows 0.
                int wholePoints = (points == null ? 0 : points.intValue());
                integralText.setText(wholePoints + "");
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * 年卡余额显示
     */
    private void loadCardBalance() {
        // Reads the cached store for its seller id, using -1 if it is absent, and shows that
        // seller's card balance through showCardBalance. Unlike loadAssetInfo, it does not check
        // the store id.
        StoreDTO storeDTO = dataStore.loadObject(StoreDTO.class, cacheKey);
        if (storeDTO == null) return;
        long sellerId = (storeDTO.getSellerId() != null ? storeDTO.getSellerId().longValue() : -1L);
        loadData(new ServiceCallback<CustomerCardListDTO>() {
            @Override
            public CustomerCardListDTO runInBackground() {
                return ServiceFactory.getInstance().getService(CustomerCardService.class).getCardDetail(sellerId);
            }

            @Override
            public void onResult(CustomerCardListDTO customerCardListDTO) {
                if (customerCardListDTO != null) {
                    showCardBalance(customerCardListDTO);
                } else {
                    // A successful call that returns null still tells the user the lookup failed.
                    ToastUtil.showToast(getActivity(), "立减金查询失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                 // 错误码 70001 不提示
                 if(errCode!=70001){
                     Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                 }
              }
        });
    }

    /**
     * 我的优惠券张数
     *
     */
    private void loadGiftTokenCount() {
        // Shows the coupon count and keeps it in giftTokenCount; a null count becomes 0.
        loadData(new ServiceCallback<Integer>() {
            @Override
            public Integer runInBackground() {
               return ServiceFactory.getInstance().getService(AssetService.class).getGiftTokenListByCustomerCount(1, null);
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onResult(Integer count) {
                // Unboxing is guarded here, because a null Integer would throw when assigned to
                // the int field.
                giftTokenCount = (count != null ? count : 0);
                ticketsCountText.setText(giftTokenCount + "");
            }
        });
    }

    /**
     * Looks up the customer's bound bank cards while the loading dialog is shown. At least one
     * card opens the cash-out screen; none, or a null list, opens card binding. An error dismisses
     * the dialog and shows the message.
     */
    private void cashOut() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<CustomerBankInfoDTO>>() {
            @Override
            public List<CustomerBankInfoDTO> runInBackground() {
                return ServiceFactory.getInstance().getService(AppCustomerCapitalService.class)
                        .selectCustomerBankInfoList();
            }

            @Override
            public void onErrorCode(Exception e, int errCode) {
                super.onErrorCode(e, errCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onResult(List<CustomerBankInfoDTO> data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data != null && data.size() > 0) {
                    Intent intent = new Intent(getActivity(), CashOutActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BindCardActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Binds views from rootView and sends their clicks to onClick. The order matters: the dialog
     * helper and loading dialog must exist before any click can use them. scrollView must be found
     * before initScrollListener, and testButton before checkServer.
     */
    private void initViews() {
        rebateInt = (TextView) rootView.findViewById(R.id.tv_rebate_int);
        rebateDecimal = (TextView) rootView.findViewById(R.id.tv_rebate_decimal);
        offlineConsumeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_offline_consume);//立减金折扣付款按钮
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title_show);
        scrollView = (CustomScrollView) rootView.findViewById(R.id.goods_scroll_view);
        tipInt = (TextView) rootView.findViewById(R.id.tv_tip_int);
        tipDecimal = (TextView) rootView.findViewById(R.id.tv_tip_decimal);
        vipHelpLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_help);
        vipRightsLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_rights);
        vipRightsLayout.setOnClickListener(this);
        vipHelpLayout.setOnClickListener(this);
        pointsImage = (ImageView) rootView.findViewById(R.id.iv_points);//点击积分
        pointsImage.setOnClickListener(this);
        vipCodeLayout = (LinearLayout) rootView.findViewById(R.id.iv_vip_code);
        vipCodeLayout.setOnClickListener(this);
        dialogHelper = new DialogHelper(getActivity());
        // Built once per inflated view and dismissed in onDestroy if still showing.
        loadingDialog = dialogHelper.buildLoadingDialog();

        goLoginText = (TextView) rootView.findViewById(R.id.tv_go_login);//去登录
        phoneNumText = (TextView) rootView.findViewById(R.id.tv_phone_num);//手机号
        phoneNumText.setOnClickListener(this);
        headImage = (ImageView) rootView.findViewById(R.id.image_head);//我的头像
        integralLayout = (LinearLayout) rootView.findViewById(R.id.ll_integral);//积分
        allOrderLayout = (LinearLayout) rootView.findViewById(R.id.ll_all);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_address);
        integralText = (TextView) rootView.findViewById(R.id.tv_integral);


        finishLayout = (LinearLayout) rootView.findViewById(R.id.ll_finish);
        deliveryLayout = (LinearLayout) rootView.findViewById(R.id.ll_delivery);
        waitDeliveryLayout = (LinearLayout) rootView.findViewById(R.id.ll_wait_delivery);
        waitPayLayout = (LinearLayout) rootView.findViewById(R.id.ll_wait_pay);
        RelativeLayout exitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_exit);

        telephoneServiceLayout = (LinearLayout) rootView.findViewById(R.id.ll_telephone_service);//联系客服
        telephoneServiceLayout.setOnClickListener(this);

        goLoginText.setOnClickListener(this);

        allOrderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        finishLayout.setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);
        waitDeliveryLayout.setOnClickListener(this);
        waitPayLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);

        redPacketDetail = (TextView) rootView.findViewById(R.id.tv_redPackeDetail);
        cashOut = (TextView) rootView.findViewById(R.id.tv_cashOut);//提现
        chuzhiAmountInt = (TextView) rootView.findViewById(R.id.tv_chuzhiAmount_int);//储值金额
        chuzhiAmountDecimal = (TextView) rootView.findViewById(R.id.tv_chuzhiAmount_decimal);
        ticketsCountText = (TextView) rootView.findViewById(R.id.tv_myTicketsCount);//优惠券
        chuzhiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_chuzhi);//储值金额
        myTicketsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_myTickets);//优惠券
        pointOrderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pointOrder);//积分兑换
        ticketsOrderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ticketsOrder);
        preSaleOrderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_preSaleOrder);
        vipInputMoneyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vipInputMoney);//VIP充值点击
        pointMallLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pointMall);//积分商城

        redPacketDetail.setOnClickListener(this);
        cashOut.setOnClickListener(this);

        pointOrderLayout.setOnClickListener(this);
        myTicketsLayout.setOnClickListener(this);
        chuzhiLayout.setOnClickListener(this);
        ticketsOrderLayout.setOnClickListener(this);
        preSaleOrderLayout.setOnClickListener(this);
        vipInputMoneyLayout.setOnClickListener(this);
        pointMallLayout.setOnClickListener(this);
        initScrollListener();
        consumeMoreText = (TextView) rootView.findViewById(R.id.tv_consumeMore);
        consumeMoreText.setOnClickListener(this);
        noConsumeText = (TextView) rootView.findViewById(R.id.tv_noConsume);
        consumeList = (ListViewForScrollView) rootView.findViewById(R.id.lv_consume);
        // The adapter starts empty; loadReceipts fills it.
        consumeAdapter = new ReceiptOrderAdapter(getActivity());
        consumeList.setAdapter(consumeAdapter);
        consumeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into receiptsOrders because the adapter shows that list's
                // first three entries in the same order.
                ReceiptsOrderDTO orderDto = receiptsOrders.get(position);
                Intent goDetail = new Intent(getActivity(), ActivityNewTradeDetail.class);
                // The order travels as an extra under its class name as the key.
                goDetail.putExtra(ReceiptsOrderDTO.class.getName(), orderDto);
                startActivity(goDetail);
            }
        });
        testButton =   (Button) rootView.findViewById(R.id.btn_test);
        testButton.setOnClickListener(this);
        checkServer();
    }

    /**
     * 登录验证
     */
    private boolean checkLogin() {
        // Reads the login cache. When no customer is stored, it opens LoginActivity and returns
        // false, so each gated click case must return at once.
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
        if (customer != null) {
            return true;
        }
        Intent goLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(goLogin);
        return false;
    }

    private void initScrollListener() {
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollPositionChanged(int xPosition, int yPosition, int oldXPosition, int oldYPosition) {
                // The title bar appears once the vertical scroll position passes 160 and
                // disappears at 160 or less.
                if (yPosition > 160) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With no network, it returns and leaves the views as they were. When logged in, it starts six
     * independent loaders, whose callbacks may finish in any order. When logged out, it resets
     * each figure: 0 and 00 for the rebate pair, which splits without a dot, and 0. and 00 for the
     * pairs that keep the dot.
     */
    private void refreshUi() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
        if (customer != null) {
            loadPoints();
            loadReceipts();
            loadAssetInfo();
            loadGiftTokenCount();
            loadBalance();
            loadCardBalance();
            phoneNumText.setVisibility(View.VISIBLE);
            integralLayout.setVisibility(View.VISIBLE);

            goLoginText.setVisibility(View.GONE);
            headImage.setImageResource(R.mipmap.head_login);
            // An empty phone number leaves the text view with its previous content.
            if (!FormatUtils.isEmpty(customer.getPhoneNumber())) {
                phoneNumText.setText(FormatUtils.maskRange(customer.getPhoneNumber(), 3, 7));
            }
        } else {
            headImage.setImageResource(R.mipmap.head_unlogin);
            phoneNumText.setVisibility(View.GONE);
            integralLayout.setVisibility(View.GONE);

            goLoginText.setVisibility(View.VISIBLE);
            tipInt.setText("0");
            tipDecimal.setText("00");
            rebateInt.setText("0.");
            rebateDecimal.setText("00");
            chuzhiAmountInt.setText("0.");
            chuzhiAmountDecimal.setText("00");
            ticketsCountText.setText("0");
            consumeList.setVisibility(View.GONE);
            consumeMoreText.setVisibility(View.GONE);
            noConsumeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新门店
     *
     * @param storeId
     * @param storeName
     */
    public void updateStore(String storeId, String storeName) {
        // Stores the new store id before the network check, so clicks and later refreshes use it
        // even offline. When logged in, only the store-bound figures reload: stored value and
        // points. When logged out, stored value and the coupon count are reset.
        this.storeId = storeId;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
        if (customer != null) {
            loadAssetInfo();
            loadPoints();
        } else {
            chuzhiAmountInt.setText("0.");
            chuzhiAmountDecimal.setText("00");
            ticketsCountText.setText("0");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh or framework refresh runs the same path as refresh.
        refreshUi();
    }

    /**
     * 打电话
     */
    public void callStoreTelephone() {
        // Dials the current store. If the cached StoreDTO has the same id, its number is used
        // directly. Otherwise the store is fetched, saved back into the cache and then dialed.
        // With no store id or no cached store at all, only a toast is shown and nothing is
        // fetched.
        if (!FormatUtils.isEmpty(storeId)) {
            StoreDTO storeDTO = dataStore.loadObject(StoreDTO.class, cacheKey);
            if (storeDTO != null) {
                // The ids are compared as text, so a cached id of 42 matches the store id "42".
                if (storeDTO != null && storeId.equals(storeDTO.getId() + "")) {
                    callPhone(storeDTO.getTelephoneNumber());
                } else {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    loadData(new ServiceCallback<StoreDTO>() {
                        @Override
                        public StoreDTO runInBackground() {
                            return ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(Long.parseLong(storeId));
                        }

                        @Override
                        public void onResult(StoreDTO storeDTO) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (storeDTO != null) {
                                // Caching the fetched store makes the next call take the direct
                                // path. It also changes the seller id that loadAssetInfo and
                                // loadCardBalance read.
                                dataStore.saveObject(storeDTO, cacheKey);
                                callPhone(storeDTO.getTelephoneNumber());
                            } else {
                                ToastUtil.showToast(getActivity(), "店铺数据为空");
                            }
                        }

                        @Override
                        public void onErrorCode(Exception e, int errCode) {
                            super.onErrorCode(e, errCode);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showToast(getActivity(), e.getMessage());
                        }
                    });
                }
                // Both branches return here, so the toast below runs only when no store is known.
                return;
            }
        }
        ToastUtil.showToast(getActivity(), "未获取到门店信息");
    }
    /**
     * Public alias of onRefresh; logout also calls it to redraw the logged-out state.
     */
    public void refresh() {
        refreshUi();
    }
    /**
     * Button for the test-interface screen; checkServer decides its visibility.
     */
    private Button testButton;
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Cases that call checkLogin return early when it fails,
        // because it has already opened the login screen. The points mall, more receipts, help,
        // rights, login and test entries open without a login check.
        switch (v.getId()) {
            case R.id.rl_chuzhi://储值金额
                if (!checkLogin()) return;
                Intent chuzhi = new Intent(getActivity(), ChuzhiActivity.class);
                startActivity(chuzhi);
                break;
            case R.id.rl_myTickets:
                if (!checkLogin()) return;
                Intent myTickets = new Intent(getActivity(), MyCouponActivity.class);
                // The coupon and pre-sale screens get the store id under the key storeId; the
                // points mall below uses store_id.
                myTickets.putExtra("storeId", storeId);
                startActivity(myTickets);
                break;
            case R.id.rl_pointOrder:
                if (!checkLogin()) return;
                Intent pointOrder = new Intent(getActivity(), PointMallOrderList.class);
                startActivity(pointOrder);
                break;
            case R.id.rl_ticketsOrder:  /*我的预售单*/
                if (!checkLogin()) return;
                Intent ticketsOrder = new Intent(getActivity(), PreSaleActivity.class);
                ticketsOrder.putExtra("storeId", storeId);
                startActivity(ticketsOrder);
                break;
            case R.id.rl_vipInputMoney://敬请期待
                // This row opens nothing and only shows a toast.
                ToastUtil.showToast(getActivity(),"该功能尚未开通");
                break;
            case R.id.rl_pointMall: /* point*/
                Intent pointMall = new Intent(getActivity(), PointsMallActivity.class);
                pointMall.putExtra("store_id", storeId);
                startActivity(pointMall);
                break;
            case R.id.tv_redPackeDetail:
                if (!checkLogin()) return;
                Intent redPackeDetail = new Intent(getActivity(), RedPacketDetailActivity.class);
                startActivity(redPackeDetail);
                break;
            case R.id.tv_cashOut:
                if (!checkLogin()) return;
                cashOut();
                break;
            case R.id.tv_consumeMore:
                Intent tradeIntent = new Intent(getActivity(), ConsumeRecorder.class);
                startActivity(tradeIntent);
                break;
            case R.id.image_head:
                if (!checkLogin()) return;
                confirmLogout();
                break;
            case R.id.ll_vip_help:
                Intent vipHelp = new Intent(getActivity(), VipHelpActivity.class);
                startActivity(vipHelp);
                break;
            case R.id.ll_vip_rights:
                Intent vipRights = new Intent(getActivity(), VipRightsActivity.class);
                startActivity(vipRights);
                break;
            case R.id.tv_go_login:
                Intent goLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(goLogin);
                break;
            case R.id.tv_phone_num:  //二维码
                // The cache is read again here, so a logout in another screen shows the no-phone
                // toast instead of stale data.
                customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
                if (customer != null && !FormatUtils.isEmpty(customer.getPhoneNumber())) {
                    showMessage(customer.getPhoneNumber());
                } else {
                    ToastUtil.showToast(getActivity(), "暂无手机号信息");
                }
                break;
            case R.id.iv_vip_code:
                if (!checkLogin()) return;
                Intent vipCodeIntent = new Intent(getActivity(), CodeActivity.class);
                // The code screen is opened with a custom action string set on the intent.
                vipCodeIntent.setAction("com.xpengj.Customer.dynamic");
                startActivity(vipCodeIntent);
                break;
            case R.id.iv_points:
                // The points page needs a store; without one, only a toast is shown.
                if (FormatUtils.isEmpty(storeId)) {
                    ToastUtil.showToast(getActivity(), "未获取到门店信息");
                    return;
                }
                // The page address defaults to the development host. When the stored server
                // address is the other services host, every dev substring in the address is
                // replaced with b.
                String serverUrl = PreferenceUtil.getInstance(getActivity().getApplicationContext()).getString("SERVER_URL", "");
                    String pointsUrl = "https://dev.mall.example/h5Page/toJfGames?storeId=${storeId}";
                if (serverUrl.equals("https://b.mall.example/services/")) {
                    pointsUrl = "https://dev.mall.example/h5Page/toJfGames?storeId=${storeId}".replace("dev", "b");
                }

                Intent pointsIntent = new Intent(getActivity(), ThemeWeb.class);
                pointsIntent.putExtra("actionUrl", pointsUrl);
                // The store id is also passed as an extra alongside the page address.
                pointsIntent.putExtra("storeId",storeId);
                getActivity().startActivity(pointsIntent);
                break;
            case R.id.ll_address:
                if (!checkLogin()) return;
                Intent address = new Intent(getActivity(), AddressManager.class);
                startActivity(address);
                break;
            case R.id.ll_all:
                if (!checkLogin()) return;
                Intent allOrder = new Intent(getActivity(), OrderManager.class);
                startActivity(allOrder);
                break;
            case R.id.ll_wait_pay:
                if (!checkLogin()) return;
                Intent waitPay = new Intent(getActivity(), OrderManager.class);
                // OrderManager opens a tab based on the type extra: 1 unpaid, 2 awaiting delivery,
                // 3 delivering, 4 finished. The all-orders row passes no type.
                waitPay.putExtra("type", 1);
                startActivity(waitPay);
                break;
            case R.id.ll_wait_delivery:
                if (!checkLogin()) return;
                Intent waitDelivery = new Intent(getActivity(), OrderManager.class);
                waitDelivery.putExtra("type", 2);
                startActivity(waitDelivery);
                break;
            case R.id.ll_delivery:
                if (!checkLogin()) return;
                Intent delivery = new Intent(getActivity(), OrderManager.class);
                delivery.putExtra("type", 3);
                startActivity(delivery);
                break;
            case R.id.ll_finish:
                if (!checkLogin()) return;
                Intent finish = new Intent(getActivity(), OrderManager.class);
                finish.putExtra("type", 4);
                startActivity(finish);
                break;
            case R.id.ll_telephone_service:
                // From Android 6.0, CALL_PHONE is a runtime permission, so dialing waits for
                // onGranted; 886 is the request code. Nothing here runs on denial. Older versions
                // grant the permission at install, and the call goes ahead at once.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    PermissionHelper.requestPermissions(getActivity(), permissions, 886,
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    callStoreTelephone();
                                }
                            });
                } else {
                    callStoreTelephone();
                }
                break;
                case R.id.btn_test:
                  Intent intent = new Intent(getActivity(), TestInterfaceActivity.class);
                    startActivity(intent);
                    break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, before onCreateView, because the loaders and the phone lookup read the store
        // cache through these fields.
        dataStore = SerializationUtil.getInstance();
        cacheKey = new LoginCallback(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        initViews();
        return rootView;
    }
    @Override
    public void onDestroy() {
        // A still-visible loading dialog is dismissed before the fragment is destroyed, since the
        // dialog's window belongs to the hosting activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
