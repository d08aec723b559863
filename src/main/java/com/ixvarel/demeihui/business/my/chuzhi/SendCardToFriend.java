/*
 * Lets the user choose one of their valid expense cards and give it to someone, identified by a
 * typed or picked number. Cards come in pages through loadCards, which is called from the list's
 * pull or refresh callback. Each page is copied into both cardList and the adapter, so adapter
 * positions index cardList. Tapping a row goes through onCardSelected, which stores the index and
 * enables the send button. The send button opens showSendDialog, where the number can be typed or
 * picked from contacts (request codes 123 for the permission, 122 for the picker). Confirming
 * calls transferCard, which runs the service call in the background and closes the screen after a
 * successful transfer.
 */
package com.ixvarel.demeihui.business.my.chuzhi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.CustomerExpenseCardDTO;
import com.x.mymall.mall.contract.service.ExpenseCardService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.bean.IdNamePair;
import com.ixvarel.demeihui.baseutils.customerutil.bean.NameListBean;
import com.ixvarel.demeihui.baseutils.customerutil.AppHelper;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PhoneUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;

public class SendCardToFriend extends BaseActivity implements CardListAdapter.OnCardSelectListener {

    private TextView btnSend;
    private PullToRefreshListView cardListView;
    private EditText phoneEdit;

    private Dialog loadingDialog;
    private Dialog numberDialog;
    private DialogHelper dialogManager;

    private CardListAdapter cardAdapter;

    private SerializationUtil storeCache;
    /**
     * Number of cards requested per page. A response with at least this many cards is taken to
     * mean more pages may follow.
     */
    private int pageSize = 20;
    /**
     * One-based page number sent with the next request. It is reset to 1 on refresh and advanced
     * only after a full page comes back.
     */
    private int pageIndex = 1;
    /**
     * Index into cardList of the chosen card, or -1 when no card is chosen.
     */
    private int selectedIndex = -1;

    /**
     * This activity's own list of loaded cards, read by onClick to find the card to send. It is
     * filled in the same order as the adapter's list.
     */
    private ArrayList<CustomerExpenseCardDTO> cardList = new ArrayList<>();
    private LinearLayout noNetLayout;
    private LinearLayout noDataLayout;

    /**
     * Requested through PermissionHelper under request code 123 before the contact picker is
     * opened.
     */
    private String[] contactPermissions = {Manifest.permission.READ_CONTACTS};

    /**
     * The send dialog is closed before the loading dialog shows, so only the loading dialog stays
     * on screen during the background call. The service receives the card's id and the entered
     * number. On success, a one-button dialog appears whose confirm action also finishes the
     * activity. On failure, the exception message is shown as a toast and the screen stays open
     * for another try.
     */
    private void transferCard(final String contactNumber, final CustomerExpenseCardDTO cardDTO,
                              final Dialog sendDialog){
        if(sendDialog != null && sendDialog.isShowing()){
            sendDialog.dismiss();
        }
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<CustomerExpenseCardDTO>() {
            @Override
            public CustomerExpenseCardDTO runInBackground() {
                ExpenseCardService expenseCardService = ServiceFactory.getInstance()
                            .getService(ExpenseCardService.class);
                return expenseCardService.cardPresentedFriend(cardDTO.getId(), contactNumber);
            }

            @Override
            public void onResult(CustomerExpenseCardDTO customerExpenseCardDTO) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                dialogManager.showPrepayDialog(-10, null, "提示", "转赠成功！",
                        false, true, new DialogHelper.PrepayListener() {
                            @Override
                            public void onPrepayConfirm(Dialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(SendCardToFriend.this, ex.getMessage());
            }
        });
    }

    private void loadCards(final boolean doRefresh){
        // Without a network connection, the list's pending refresh state is ended and nothing is
        // requested, so pageIndex stays as it was.
        if(!NetworkUtils.isNetworkConnected(this)){
            if(cardListView.f()){
                cardListView.h();
            }
            ToastUtil.showToast(this, "网络未连接");
            return;
        }
        // The seller id comes from the cached StoreDTO. If there is no cached store, only a toast
        // is shown.
        StoreDTO storeDTO = storeCache.loadObject(StoreDTO.class, new LoginCallback(this));
        if(storeDTO != null){
            // A missing seller id is sent as -1 rather than stopping the request.
            final long sellerId = storeDTO.getSellerId() != null ? storeDTO.getSellerId() : -1l;
            // The reset happens before the request because runInBackground reads pageIndex when it
            // runs, not when the callback is created.
            if(doRefresh){
                pageIndex = 1;
            }
            if(loadingDialog != null && !loadingDialog.isShowing()){
                loadingDialog.show();
            }
            loadData(new ServiceCallback<ArrayList<CustomerExpenseCardDTO>>() {
                 @Override
                 public ArrayList<CustomerExpenseCardDTO> runInBackground() {
                     ExpenseCardService expenseCardService = ServiceFactory.getInstance()
                             .getService(ExpenseCardService.class);
                     // The cast requires the service to return an ArrayList instance.
                     return (ArrayList<CustomerExpenseCardDTO>)expenseCardService
                             .getCustomerExpenseCardValidList(sellerId, pageIndex, pageSize);
                 }

                 @Override
                 public void onError(Exception e) {
                     super.onError(e);
                     if(cardListView.f()){
                         cardListView.h();
                     }
                     if(loadingDialog != null && loadingDialog.isShowing()){
                         loadingDialog.dismiss();
                     }
                     // Any error, including one during load-more, hides the whole list and shows
                     // the no-network layout.
                     cardListView.setVisibility(View.GONE);
                     noNetLayout.setVisibility(View.VISIBLE);
                     noDataLayout.setVisibility(View.GONE);
                     ToastUtil.showToast(SendCardToFriend.this, e.getMessage());
                 }

                 @Override
                 public void onResult(ArrayList<CustomerExpenseCardDTO> customerExpenseCardDTOList) {
                     if(loadingDialog != null && loadingDialog.isShowing()){
                         loadingDialog.dismiss();
                     }
                     if(cardListView.f()){
                         cardListView.h();
                     }
                     if(customerExpenseCardDTOList != null && customerExpenseCardDTOList.size() > 0){
                         noDataLayout.setVisibility(View.GONE);
                         noNetLayout.setVisibility(View.GONE);
                         cardListView.setVisibility(View.VISIBLE);
                         // With pageSize 20, a refresh that returns 20 cards moves pageIndex to 2,
                         // and a load-more that then returns 20 moves it to 3. A page of fewer
                         // than 20 marks the list as ended and leaves pageIndex unchanged.
                         if(customerExpenseCardDTOList.size() >= pageSize){
                             if(doRefresh){
                                 pageIndex = 1;
                             }
                             pageIndex++;
                             cardListView.setIsEnd(false);
                         } else {
                             cardListView.setIsEnd(true);
                         }
                         if(doRefresh){
                             // A refresh replaces cardList, and calling onCardSelected(-1) clears
                             // any earlier selection and disables the send button, because old
                             // indices no longer refer to the same cards.
                             cardList = customerExpenseCardDTOList;
                             // the adapter keeps its own copy so appending a page does not add it twice
                             cardAdapter.setCards(new ArrayList<>(customerExpenseCardDTOList));
                             onCardSelected(-1);
                         }else{
                             // The same page is appended to cardList and to the adapter, keeping
                             // adapter positions and cardList indices aligned for onClick.
                             cardList.addAll(customerExpenseCardDTOList);
                             cardListView.setRunning(false);
                             cardAdapter.appendCards(customerExpenseCardDTOList);
                         }
                     }else{
                         // An empty refresh shows the no-data layout. An empty load-more only
                         // marks the end and keeps the cards already shown.
                         if(doRefresh){
                             cardListView.setVisibility(View.GONE);
                             noNetLayout.setVisibility(View.GONE);
                             noDataLayout.setVisibility(View.VISIBLE);
                         }else{
                             cardListView.setIsEnd(true);
                         }
                     }

                 }
             }
            );
        }else{
            ToastUtil.showToast(SendCardToFriend.this, "未获取到门店信息");
        }
    }

    private void initViews(){
        btnSend = (TextView)findViewById(R.id.btn_send);

        // Clicks on the send button arrive in onClick below.
        btnSend.setOnClickListener(this);

        this.cardListView = (PullToRefreshListView)this.findViewById(R.id.lv_cardList);
        noDataLayout = (LinearLayout)this.findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout)this.findViewById(R.id.ll_noNet);

        this.cardAdapter = new CardListAdapter(this);
        // selectedIndex is still -1 here, so no row shows a check mark before a card is tapped.
        cardAdapter.setSelectedPosition(selectedIndex);
        cardAdapter.setOnCardSelectListener(this);
        this.cardListView.setAdapter(cardAdapter);
        this.cardListView.a(this, -1, null, null);
        // Each pull updates the last-updated label to the current date and time, then calls
        // loadCards with isRefresh. A refresh reloads from page 1; otherwise the next page is
        // appended.
        this.cardListView.setOnRefreshAndPullListener(new PullToRefreshBase.h<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView, boolean isRefresh) {
                String label = DateUtils.formatDateTime(SendCardToFriend.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadCards(isRefresh);
            }
        });
    }

    /**
     * Kept in a field because the button callbacks need to dismiss a dialog that exists only once
     * showTwoButtonDialog returns.
     */
    Dialog permissionDialog;
    private void showPermissionDeniedDialog(){
        permissionDialog = dialogManager.showTwoButtonDialog("已禁用获取联系人权限，请手动授予",
                "设置", "取消", new DialogHelper.TwoButtonListener() {
                    @Override
                    public void onConfirmClick() {
                        permissionDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        permissionDialog.dismiss();

                        // 获取详细信息，跳转应用程序信息界面
                        Uri packageURI = Uri.parse("package:" +getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Builds and shows the dialog, then returns it. The confirm handler passes the same dialog to
     * transferCard so it can be closed once the transfer starts.
     */
    public Dialog showSendDialog(String title, final CustomerExpenseCardDTO cardDTO){
        final Dialog sendDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams params = sendDialog.getWindow().getAttributes();
        // 0.4 dims the activity behind the translucent dialog to 40% darkness.
        params.dimAmount = 0.4f;
        sendDialog.getWindow().setAttributes(params);
        sendDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //无标题
        sendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resizing on soft input keeps the number field and buttons above the keyboard.
        sendDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sendDialog.setContentView(R.layout.dialog_prepay_detail);
        TextView titleView = (TextView) sendDialog.findViewById(R.id.alert_title);
        titleView.setText(title);
        // Stored in the activity field so onActivityResult can write a picked contact number into
        // the current dialog. Each new dialog replaces the reference.
        phoneEdit = (EditText)sendDialog.findViewById(R.id.user_number);
        Button confirmButton = (Button)sendDialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button)sendDialog.findViewById(R.id.btn_cancel);
        ImageView contactImage = (ImageView)sendDialog.findViewById(R.id.select_contact);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactNumber = phoneEdit.getText().toString();
                if(FormatUtils.isEmpty(contactNumber)){
                    ToastUtil.showToast(SendCardToFriend.this, "请先输入宜店号或手机号");
                    return;
                }
                // Input shorter than 5 characters is rejected. Input of 5 to 10 characters is sent
                // as typed, and 11 or more must pass isMobileNumber. For example, "12345" is sent,
                // while a 13-digit string only gets through if isMobileNumber accepts it.
                if(contactNumber.length() >= 5){
                    if(contactNumber.length() < 11 || FormatUtils.isMobileNumber(contactNumber)){
                        transferCard(contactNumber, cardDTO, sendDialog);
                    }else{
                        ToastUtil.showToast(SendCardToFriend.this, "请输入正确手机号");
                    }
                }else{
                    ToastUtil.showToast(SendCardToFriend.this, "输入不正确");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });

        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, the picker opens only from PermissionHelper's onGranted
                // callback. Older versions open it directly. Either way the result returns under
                // request code 122.
                if (Build.VERSION.SDK_INT >= 23) {
                    PermissionHelper.requestPermissions(SendCardToFriend.this, contactPermissions, 123, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, 122);
                        }
                    });
                }else{
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 122);
                }

            }
        });

        sendDialog.show();
        return sendDialog;
    }

    @Override
    public void onCardSelected(int selectIndex) {
        selectedIndex = selectIndex;
        cardAdapter.setSelectedPosition(selectedIndex);
        if (selectedIndex == -1) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
        cardAdapter.setSelectedPosition(selectIndex);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_card_to_friend;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful contact pick (code 122) is handled here. A cancelled pick leaves the
        // number field untouched.
        if(resultCode == RESULT_OK && requestCode == 122){
            NameListBean listBean = AppHelper.getContactInfo(this, data.getData());
            // With several numbers, a bottom panel lets the user choose one. Each number is
            // wrapped in an IdNamePair with id 0, and the chosen pair's name is the number written
            // to the field. With one number, it is filled in directly. With none, or no contact
            // info at all, only a toast is shown.
            if(listBean != null && listBean.tags.size() > 1){
                ArrayList<IdNamePair> numberList = new ArrayList<>();
                for(String number : listBean.tags){
                    numberList.add(new IdNamePair(0, number));
                }
                numberDialog = dialogManager.showBottomPanelDialog("请选择 " + listBean.title +" 的号码",
                        numberList, "取消", new DialogHelper.BottomPanelItemListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        numberDialog.dismiss();
                                        // The item is read from the panel's own adapter at the
                                        // clicked position, not from listBean.
                                        IdNamePair idNamePair = (IdNamePair)(parent.getAdapter().getItem(position));
                                        phoneEdit.setText(PhoneUtil.normalizePhone(idNamePair.name));
                                    }
                    });
            }else if(listBean != null && listBean.tags.size() == 1){
                phoneEdit.setText(PhoneUtil.normalizePhone(listBean.tags.get(0)));
            }else{
                Toast.makeText(this, "联系人无号码!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_send:
                // selectedIndex was set by onCardSelected, which enables this button only for an
                // index other than -1.
                if(cardList != null && cardList.size() > 0){
                    CustomerExpenseCardDTO cardDTO = cardList.get(selectedIndex);
                    if(cardDTO != null){
                        showSendDialog("送给朋友", cardDTO);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView, backButton and titleBarContainer are inherited from BaseActivity, which
        // provides this title bar.
        this.titleView.setText("送给朋友");
        this.titleView.setTextSize(18);
        this.backButton.setImageResource(R.mipmap.arrow_left);
        this.titleView.setTextColor(this.getResources().getColor(R.color.black));
        this.titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));

        // These must exist before initViews and onResume, because loading and the dialogs use
        // them.
        this.storeCache = SerializationUtil.getInstance();
        dialogManager = new DialogHelper(this);
        loadingDialog = dialogManager.buildLoadingDialog();
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied entry counts as a denial and shows the settings dialog. An empty
        // grantResults array counts as not denied and opens the contact picker.
        if(123 == requestCode){
            boolean permissionDenied = false;
            for(int i = 0; i < grantResults.length; i++){
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    permissionDenied = true;
                }
            }
            if(permissionDenied){
                showPermissionDeniedDialog();
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 122);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen resumes, the selection is cleared and the send button disabled,
        // because the list is put into its refreshing state next and cards may be reloaded.
        selectedIndex = -1;
        if (selectedIndex == -1) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
        cardAdapter.setSelectedPosition(selectedIndex);
        this.cardListView.setRefreshing(true);
    }

}
