/*
 * Builds and shows the app's modal dialogs and one popup from a single stored Context, and each
 * method returns the Dialog or PopupWindow so callers can close it later. Nearly every dialog is
 * set up the same way: a translucent no-title theme and a dimmed backdrop are applied, the
 * no-title feature is requested before setContentView, and then views are looked up by id and
 * wired to one of the nested listener interfaces. Many click handlers only forward to the
 * listener, passing the dialog, and leave dismissing to the caller; a few dismiss on their own.
 * The loading dialogs and the delivery-time popup are returned without being shown, so the caller
 * must show them.
 */
package com.ixvarel.demeihui.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.bean.IdNamePair;
import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;
import com.ixvarel.demeihui.baseutils.qrcode.QrCodeEncoder;
import com.ixvarel.demeihui.business.cart.PopupItemAdapter;
import com.ixvarel.demeihui.business.cashout.CardListAdapter;
import com.ixvarel.demeihui.business.homepage.presale.PreSaleStoreAdapter;
import com.ixvarel.demeihui.business.my.adapter.ValueListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the stored context, so one instance can build any number of dialogs; each call
 * creates a fresh Dialog and nothing is cached or reused between calls.
 */
public class DialogHelper {

    /**
     * 底部滑出对话框的菜单项点击监听
     */
    public interface BottomPanelItemListener {
        /**
         * 菜单项点击回调
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * 通过一个按钮监听
     */
    public interface OneButtonListener {
        /**
         * 点击按钮后的回调
         */
        void onOneButtonClick(Dialog dialog);
    }

    /**
     * 通过两个按钮监听
     */
    public interface TwoButtonListener {
        /**
         * 确认后的回调
         */
        void onConfirmClick();

        /**
         * 取消后的回调
         */
        void onCancelClick();
    }

    /**通过消息监听*/
    public interface MessageListener {
        /**
         * 确认按钮点击监听
         * @param dialog 弹窗
         */
        void onConfirmClick(Dialog dialog);

        /**
         * 取消按钮点击监听
         * @param dialog 弹窗
         */
        void onCancelClick(Dialog dialog);
    }

    /**收货消息弹窗监听器*/
    public interface ReceiveListener {
        /**
         * 确认后的回调
         * @param dialog 弹窗
         */
        void onConfirmClick(Dialog dialog);

        /**
         * 取消后的回调
         * @param dialog 弹窗
         */
        void onCancelClick(Dialog dialog);

        /**
         * 弹窗关闭后的监听
         */
        void onCancel(DialogInterface dialog);
    }

    /**带备注的弹窗*/
    public interface RemarkListener {
        /**
         * 选中回调
         */
        void onRemarkSelected(String content);
    }

    /**送货时间监听*/
    public interface DeliverTimeListener {
        /**
         * 选中Item回调
         */
        void onItemSelected(AdapterView<?> adapterView, View view, int position, long id);
    }

    /**
     * 条形码弹窗监听
     */
    public interface BarcodeListener {
        /**
         * 关闭按钮点击监听
         * @param dialog 弹窗
         */
        void onClose(Dialog dialog);
    }

    /**
     * 二维码监听器
     */
    public interface QrCodeListener {
        /**
         * 关闭弹窗
         * @param dialog 弹窗
         */
        void onClose(Dialog dialog);
    }

    /**
     * 绑定确认监听器
     */
    public interface BindConfirmListener {
        /**
         * 绑定确认监听
         */
        void onConfirmClick(Dialog dialog);
    }

    /**
     * Used by showPrepayDialog, where the confirm button of the two-button row and the single
     * common button both call onPrepayConfirm, so an implementation cannot tell which of the two
     * was pressed.
     */
    public interface PrepayListener {
        /**
         * 预存确认监听
         */
        void onPrepayConfirm(Dialog dialog);
    }

    /**
     * Used by showSelectCardDialog, whose handlers never dismiss the dialog themselves; every
     * callback receives the dialog so the implementation decides whether to close it.
     */
    public interface CardSelectListener {

        /**
         * 关闭
         */
        void onClose(Dialog dialog);

        /**
         * 选中某一张后的回调
         */
        void onCardSelected(Dialog dialog, int position);

        /**
         * 添加银行卡
         */
        void onAddCard(Dialog dialog);
    }

    /**
     * 提货点监听器
     */
    public interface PresaleStoreListener {
        /**
         * 选中某一个提货店
         */
        void onStoreSelected(Dialog dialog, int position);
    }
    /**
     * Every dialog, inflater, animation and toast in this class is built from this context, so it
     * must be able to host a window, such as an Activity; a Dialog shown from a non-window context
     * fails when shown.
     */
    private Context context;

    public DialogHelper(Context context){
        this.context=context;
    }

    /**
     * 3、带数字listview的dialog
     */
    public Dialog showNumberDialog(String[] numbers,String cancel,final OnItemClickListener listener){
        // The translucent no-title theme leaves all visible chrome to the layout, and the 0.6 dim
        // amount only has an effect because FLAG_DIM_BEHIND is added a few lines below.
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been set; every builder in this class
        // keeps that order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_number_onebtn);
        ListView listView = (ListView) dialog.findViewById(R.id.number_listview);
        ValueListAdapter adapter = new ValueListAdapter(context, numbers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Forwards the tap first and then dismisses, so the listener runs while the dialog
                // is still on screen; the listener is not null-checked, so it must be non-null.
                listener.onItemClick(adapterView,view,i,l);
                dialog.dismiss();
            }
        });
        // The cancel row only dismisses and calls nothing, so a caller sees no callback when the
        // user backs out of the number list.
        TextView _cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        _cancel.setText(cancel);
        _cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show, which still works because these only affect later outside touches
        // and back presses; either one closes the list without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 单条消息、单个按钮的dialog
     */
    public Dialog showOneButtonDialog(String message,String cancel,final OneButtonListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        // Back press is disabled and the button handler does not dismiss, so this dialog stays up
        // until the listener dismisses the dialog it is handed.
        dialog.setCancelable(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_onemessage_onebutton);
        Button _button = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView _message = (TextView) dialog.findViewById(R.id.tv_messge);
        _message.setText(message);
        _button.setText(cancel);
        _button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOneButtonClick(dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 带标题和描述、单个按钮的dialog
     */
    public Dialog showMessageOneButtonDialog(String title, String message, String cancel, final MessageListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_onebtn);
        TextView _title = (TextView) dialog.findViewById(R.id.tv_title);
        // An empty title hides the title view entirely rather than leaving a blank line above the
        // description.
        if(!FormatUtils.isEmpty(title)){
            _title.setVisibility(View.VISIBLE);
            _title.setText(title);
        }else{
            _title.setVisibility(View.GONE);
        }
        TextView _message = (TextView) dialog.findViewById(R.id.tv_describe);
        _message.setText(message);
        Button _cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        _cancel.setText(cancel);
        // Only onCancelClick is called from this dialog. With a null listener the button does
        // nothing, and since the dialog is not cancelable the caller must then dismiss the
        // returned dialog itself.
        _cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancelClick(dialog);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 单条消息、两个按钮的dialog
     */
    public Dialog showTwoButtonDialog(String message, String left, String right, final TwoButtonListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard opens instead of
        // being covered by it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_onemessage_twobutton);
        // The dialog is not cancelable and TwoButtonListener receives no dialog reference, so the
        // caller must keep the returned Dialog to dismiss it from onConfirmClick or onCancelClick;
        // the listener must also be non-null.
        dialog.setCancelable(false);
        Button _confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button _cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView _message = (TextView) dialog.findViewById(R.id.tv_message);
        _message.setText(message);
        _cancel.setText(left);
        _confirm.setText(right);
        _cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick();
            }
        });
        _confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 创建加载框，不显示传入的文字
     */
    public Dialog createLoadingDialog(String message){
        // The message argument is never read; the result is the same unshown dialog that
        // buildLoadingDialog returns.
        return buildLoadingDialog();
    }


    /**
     * Returns a dimmed loading dialog that has not been shown; the caller is responsible for show
     * and dismiss. Depending on the API level it also restyles the system bars around the dialog.
     */
    public Dialog buildLoadingDialog() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_layout);
        // On API 21 and later the translucent bar flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added with transparent bar colors, which is what
        // lets setStatusBarColor and setNavigationBarColor take effect; the layout flags let the
        // content extend under both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        return dialog;
    }

    /**
     * 创建加载框（不设置系统栏样式）
     */
    public Dialog buildPlainLoadingDialog() {
        // Identical setup to buildLoadingDialog minus the bar styling, and likewise returned
        // without being shown.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_layout);
        return dialog;
    }

    /**
     * 生成条形码的dialog
     * @param cardNumber    卡号
     */
    public Dialog showBarcodeDialog(String cardNumber,final BarcodeListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_barcode);
        ImageView _close= (ImageView) dialog.findViewById(R.id.iv_barcodeClose);
        _close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClose(dialog);//回调
            }
        });
        //生成要打印的卡号
        TextView _cardNumber= (TextView) dialog.findViewById(R.id.tv_barcode);//标签
        // The label shows the formatted card number, but the barcode below encodes the raw
        // cardNumber string, so changing the formatting only changes the visible text.
        _cardNumber.setText(FormatUtils.formatCardNumber(cardNumber));
        //生成条形码
        ImageView _barcode= (ImageView) dialog.findViewById(R.id.iv_barcode);//条形码容器
        QrCodeEncoder encoder = new QrCodeEncoder();
        // Width is the first entry of the screen size minus 60 and height is a fixed 150, with no
        // density scaling; for example, a first entry of 1080 yields a 1020 by 150 barcode.
        int[] screenSize=ScreenUtils.getScreenSize(context);
        int width=screenSize[0]-60;
        int height=150;
        // The unformatted card number is encoded as CODE_128, a linear barcode format, and the
        // resulting bitmap is placed into the image view without further scaling in this method.
        Bitmap bitmap = encoder.encodeAsBitmap(cardNumber,BarcodeFormat.CODE_128,width,height);
        //将条形码放在图片容器里
        _barcode.setImageBitmap(bitmap);
        dialog.show();
        // Besides the close icon, which only calls the listener, an outside tap or back press also
        // closes this dialog, and in that case BarcodeListener is not called.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 我的二维码
     * @param _bitmap   二维码
     */
    public Dialog showQrCodeDialog(Bitmap _bitmap,final QrCodeListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pointmall_qrcode);
        ImageView _close= (ImageView) dialog.findViewById(R.id.iv_close);
        _close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClose(dialog);
            }
        });
        ImageView _qrcode= (ImageView) dialog.findViewById(R.id.iv_qrCode);
        // The bitmap is displayed exactly as passed in; this method neither creates nor recycles
        // it, so the caller keeps ownership of it.
        _qrcode.setImageBitmap(_bitmap);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 绑定操作确认
     */
    public Dialog showBindConfirmDialog(final BindConfirmListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bindconfirm);
        Button _confirm= (Button) dialog.findViewById(R.id.btn_confirm);
        _confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        // Outside touches and back presses are both disabled, and the only button calls the
        // listener without dismissing, so onConfirmClick must dismiss the dialog for it to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 带备注参考的弹窗
     */
    public Dialog showRemarkDialog(final RemarkListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_selectremark);
        dialog.setCancelable(true);
        RelativeLayout _remark1 = (RelativeLayout) dialog.findViewById(R.id.rl_remark1);
        RelativeLayout _remark2 = (RelativeLayout) dialog.findViewById(R.id.rl_remark2);
        RelativeLayout _remark3 = (RelativeLayout) dialog.findViewById(R.id.rl_remark3);
        // Each of the three rows hands a fixed remark string to the listener. The helper never
        // dismisses here, so the dialog closes only when the listener dismisses it or the user
        // presses back, which works because setCancelable(true) is set above.
        _remark1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemarkSelected("其他商品配送（缺货商品退款）");
            }
        });
        _remark2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemarkSelected("有缺货商品直接取消订单");
            }
        });
        _remark3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemarkSelected("出现缺货时，需电话与我沟通");
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 收货信息提醒
     */
    public Dialog showReceiveSuccessDialog(String title,String content,String confirm,String cancel,final ReceiveListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        // A lighter 0.4 dim than the 0.6 used by most dialogs in this class.
        lp.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_recieve_success);

        //填充数据
        TextView tvTitle=(TextView)dialog.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvContent=(TextView)dialog.findViewById(R.id.message_content);
        tvContent.setText(content);
        //设置按钮
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnConfirm.setText(confirm);

        // An empty cancel label hides the cancel button, which turns the dialog into a one-button
        // notice; the confirm label is always applied as given, even when empty.
        if (FormatUtils.isEmpty(cancel)) {
            btnCancel.setVisibility(View.GONE);
        }else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancel);
        }
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onConfirmClick(dialog);
                };
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onCancelClick(dialog);
                };
            }
        });
        // The dismiss listener fires on every dismissal, whether from a button callback that calls
        // dismiss, a back press, or the caller. That means onCancel also runs after onConfirmClick
        // or onCancelClick whenever those callbacks dismiss the dialog.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //对话框关闭监听
                if(listener!=null){
                    listener.onCancel(dialogInterface);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 消息提示框
     */
    public Dialog showMessageDialog(String title, String message, String confirm, String cancel, final MessageListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView _title = (TextView) dialog.findViewById(R.id.tv_title);
        // Title, message and cancel button are each hidden when their text is empty according to
        // FormatUtils.isEmpty, so this single method covers notices with or without a heading, a
        // body or a second button.
        if(!FormatUtils.isEmpty(title)){
            _title.setVisibility(View.VISIBLE);
            _title.setText(title);
        }else{
            _title.setVisibility(View.GONE);
        }
        TextView _message=(TextView)dialog.findViewById(R.id.tv_describe);
        if(FormatUtils.isEmpty(message)){
            _message.setVisibility(View.GONE);
        }else{
            _message.setVisibility(View.VISIBLE);
            _message.setText(message);
        }
        Button _confirm= (Button) dialog.findViewById(R.id.btn_confirm);
        Button _cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        _confirm.setText(confirm);
        if ( FormatUtils.isEmpty(cancel)) {
            _cancel.setVisibility(View.GONE);
        }else {
            _cancel.setVisibility(View.VISIBLE);
            _cancel.setText(cancel);
        }
        _confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onConfirmClick(dialog);
                };
            }
        });
        _cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onCancelClick(dialog);
                };
            }
        });
        // This cancel listener is empty, so a back press closes the dialog without calling either
        // MessageListener method; a Dialog is cancelable by default and this method does not
        // change that.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 展开底部滑出对话框
     */
    @SuppressLint("NewApi")
    public Dialog showBottomPanelDialog(String title, final ArrayList<IdNamePair> items, String footerText, final BottomPanelItemListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_pannel_bottom);
        // Declared final so the dismiss listener can start the exit animation on it; items is
        // final in the signature for the same reason, since the click handler compares against its
        // size.
        final LinearLayout mainLayout=(LinearLayout)dialog.findViewById(R.id.main_layout);
        TextView _title = (TextView) dialog.findViewById(R.id.tv_title);
        if(!FormatUtils.isEmpty(title)){
            _title.setVisibility(View.VISIBLE);
            _title.setText(title);
        }else{
            _title.setVisibility(View.GONE);
        }

        ListView _list = (ListView) dialog.findViewById(R.id.list_btn);
        ChoiceAdapter adapter=new ChoiceAdapter(context);//初始化底部弹出菜单
        // The footer row added by setFooterText sits after all items, which is the index the click
        // handler below treats as a dismiss instead of a selection.
        adapter.setItems(items);//填充数据
        adapter.setFooterText(footerText);//添加”取消“菜单项
        _list.setAdapter(adapter);//填充
        // The entry animation runs on the panel's root layout as the dialog opens. The dismiss
        // listener below starts the other animation on the same layout once the dialog is
        // dismissed.
        Animation showAnimation= AnimationUtils.loadAnimation(context, R.anim.bottom_pup_anim_out);
        mainLayout.startAnimation(showAnimation);//出现动画特效
        //对话框隐藏时关闭监听
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Animation dismissAnimation= AnimationUtils.loadAnimation(context, R.anim.bottom_pup_anim_in);
                mainLayout.startAnimation(dismissAnimation);
            }
        });
        //注册菜单选择监听
        _list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null){
                    // The footer row added by setFooterText sits at index items.size(), one past
                    // the last item, so that index dismisses instead of reaching the listener.
                    // When listener is null every row is ignored, footer included.
                    if(position==items.size()){
                        dialog.dismiss();
                    }else{
                        // Real item taps go to the listener without dismissing, so the listener
                        // decides whether picking an item also closes the panel.
                        listener.onItemClick(parent,view,position,id);
                    }
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 选择银行卡
     */
    public Dialog showSelectCardDialog(List<CustomerBankInfoDTO> list, int selected, final CardSelectListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selectcard);
        //关闭弹窗
        ImageView _close=dialog.findViewById(R.id.iv_close);
        _close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only notifies the listener; the dialog stays open unless onClose dismisses
                // it or the user presses back.
                listener.onClose(dialog);
            }
        });
        //新增银行卡
        LinearLayout _addCard=dialog.findViewById(R.id.ll_addCard);
        _addCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddCard(dialog);
            }
        });
        //填充银行卡列表
        ListView _list=dialog.findViewById(R.id.lv_cardList);
        CardListAdapter adapter=new CardListAdapter(context);
        adapter.setCards(list);
        // The selected index is handed straight to the adapter to mark the current card. The click
        // handler below does not change that mark; it only reports the row index, and the listener
        // must update or close the dialog.
        adapter.setSelectedPosition(selected);
        _list.setAdapter(adapter);
        _list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onCardSelected(dialog,i);//监听
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 创建预存dialog，仅 position 为 -10 时填充内容
     */
    public Dialog showPrepayDialog(int position, Object item, String title, String describe, boolean isBackVisible, boolean isOkVisible, final PrepayListener listener){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // All content and listener wiring happen inside this branch. For any other position no
        // layout or buttons are set, so the returned dialog can only be closed by a back press or
        // by the caller.
        if(position==-10){
            //标准弹窗，加载标准布局
            dialog.setContentView(R.layout.dialog_prepay_common);

            //显示title
            TextView res_title= dialog.findViewById(R.id.tv_title);
            TextView res_describe= dialog.findViewById(R.id.tv_describe);
            LinearLayout _twoButtonRow=dialog.findViewById(R.id.ll_flag2);
            res_title.setText(title);

            //按钮
            Button _confirm = (Button) dialog.findViewById(R.id.btn_ok);
            Button _cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button _common=dialog.findViewById(R.id.btn_common);
            // isOkVisible and isBackVisible only turn their views on and never hide anything, so
            // whatever the layout shows by default stays visible, and the two flags may both be
            // true at once.
            if(isOkVisible) {
                _common.setVisibility(View.VISIBLE);
                _common.setText("确认");
            }
            if(isBackVisible){
                _cancel.setText("再想想");
                _confirm.setText("确定");
                _twoButtonRow.setVisibility(View.VISIBLE);
            }
            // With an empty describe, the description view keeps whatever text the layout defines.
            if(!FormatUtils.isEmpty(describe)){
                res_describe.setText(describe);
            }
            _confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPrepayConfirm(dialog);
                }
            });
            // The "再想想" button dismisses without any callback, whereas the two confirm-style
            // buttons both call onPrepayConfirm and leave dismissing to the listener.
            _cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            _common.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPrepayConfirm(dialog);
                }
            });
        }
        //显示弹窗
        dialog.show();
        return dialog;
    }

    /**
     * 获取预存提货点的dialog
     */
    public Dialog showPresaleStoreDialog(List<UnifyPreSaleStoreDTO> storeDTOS, int selectedPos, final PresaleStoreListener listener){
        final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_presales_tore);
        //填入列表
        ListView _storeList=dialog.findViewById(R.id.lv_preSaleStore);
        // The adapter holds the selection: it starts from selectedPos, row taps move it, and the
        // confirm button reads it back, so this method keeps no selection state of its own. The
        // adapter local is captured by the anonymous handlers, so it must stay effectively final.
        PreSaleStoreAdapter adapter=new PreSaleStoreAdapter(context,selectedPos);
        adapter.setStores(storeDTOS);
        _storeList.setAdapter(adapter);
        _storeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedPosition(i);
            }
        });
        //确认按钮
        TextView _confirm=dialog.findViewById(R.id.btn_confirm);
        _confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -1 from the adapter means no store is chosen; in that case a toast is
                // shown and the dialog stays open. Otherwise the listener receives the index and
                // is responsible for dismissing.
                int currentPos=adapter.getSelectedPosition();
                if(currentPos==-1){//用户未选择提货店铺
                    ToastUtil.showToast(context,"请选择门店");
                }else{
                    listener.onStoreSelected(dialog,currentPos);
                }
            }
        });
        //关闭按钮
        ImageView _close=dialog.findViewById(R.id.iv_close);
        _close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses without calling PresaleStoreListener, so the caller
                // gets no signal that no store was chosen.
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 送货时间弹窗
     */
    public PopupWindow showDeliverTimePopup(List<String> datas, String dayLabel, boolean hasToday, int position, final DeliverTimeListener listener){
        // Builds the popup without showing it; the caller must show it with one of PopupWindow's
        // show methods and can dismiss it through the returned object.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.deliver_popup_window, null);
        final PopupWindow popupWindow=new PopupWindow(context);
        // A non-null background is set so that the outside-touch dismissal below takes effect; a
        // PopupWindow without a background drawable does not reliably close on outside touches or
        // the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//添加透明背景
        // Being focusable lets the popup take key events, so a back press closes it, and together
        // with outside-touchable a tap outside also dismisses it.
        popupWindow.setFocusable(true);//设置可聚焦
        popupWindow.setOutsideTouchable(true);//设置点外即关闭
        popupWindow.setContentView(contentView);
        // Fills the anchor's width and sizes its height to the time list, so a long list makes the
        // popup taller.
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        //绑定下单时间列表
        ListView _timeList=contentView.findViewById(R.id.time_list);
        TextView _dayLabel=contentView.findViewById(R.id.tv_riqi);
        _dayLabel.setText(dayLabel);
        //填充数据
        PopupItemAdapter adapter=new PopupItemAdapter(context);
        // The listener may be null. The popup is not dismissed on selection, so the listener or
        // caller must close it through the returned PopupWindow.
        _timeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(listener!=null){
                    listener.onItemSelected(adapterView,view,i,l);
                }
            }
        });
        // hasToday and the selected position are given to the adapter before the data and before
        // it is attached to the list, so the list's first layout already reflects both; the index
        // reported on click is the row index within this adapter.
        adapter.setFirstItemVisible(hasToday);//第一项是否可见
        adapter.setSelectedPosition(position);
        adapter.setItems(datas);
        _timeList.setAdapter(adapter);
        return popupWindow;
    }
}
