/*
 * Shows a customer's payment or gift code as a QR image, plus a CODE_128 barcode for the
 * com.xpengj.Customer.dynamic action, and fetches a fresh code each time a countdown runs out.
 * onCreate picks the mode from the intent action: a seller or JiDou code (requestSellerCode,
 * requestJiDouCode), a gift code (requestGiftCode), or a fixed code built from the id extra. A
 * PollTask on a Timer posts message 102 to the handler, which counts countdown down into
 * progressBar and, once it passes zero, cancels the timer and requests the next code. The result
 * handling (messages 104 and 119, or requestJiDouCode's onResult) draws the code with showCode and
 * starts a new timer. These paths share refreshCount, stopped and the static
 * RequestCodes.payCodeRequestRunning, and after three codes the loseContainer overlay ends the
 * cycle until it is tapped.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.RequestCodes;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.SecureCodeFetcher;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.async.SessionErrorHandler;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;
import com.ixvarel.demeihui.baseutils.qrcode.QrCodeEncoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CodeActivity extends BaseActivity {
	/**
	 * Ticks left before the next code is requested. It starts at 60 * 1000 to match the
	 * progressBar max set in initViews, and each message 102 takes one off.
	 */
	private int countdown = 60 * 1000;
    /**
     * Set when the overlay ends a cycle or the activity is torn down. While it is true, PollTask
     * cancels itself and message 102 requests nothing. onClick and onActivityResult clear it.
     */
    private boolean stopped = false;

    private String action;
    private long giftId;
    private long sellerId;
    private int giftCount;
    private Date giftDate;
    private int type;
    private String currentCode;
    /**
     * True from an overlay tap until LargeCodeActivity returns. While it is set, showCode opens
     * that activity for every new code.
     */
    private boolean largeCodeOpen;
    /**
     * Codes drawn in the current cycle. The result handling raises it after each drawn code and
     * shows the overlay instead once it is above 2. onClick resets it to 0, and onActivityResult
     * may overwrite it with the time_count that LargeCodeActivity returns.
     */
    private int refreshCount = 0;
    private boolean requesting, destroyed;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    private SecureCodeFetcher codeRequester;
    private QrCodeEncoder qrEncoder;
    private RequestExecutor taskExecutor;
    private SessionErrorHandler errorHandler;
    /**
     * Background tasks from checkGiftStatus and openPaymentPage, kept so that cancelRunningTasks
     * can cancel them.
     */
    private List<AsyncTask> runningTasks;
    private int savedBrightness;

    private Timer timer;
    private PollTask pollTask;

    private ProgressBar progressBar;
    private ImageView qrImageView;
    private TextView titleText;
    private ImageView backIcon;
    private ImageView barcodeImageView;
    private RelativeLayout qrContainer, barcodeContainer, barcodeFrame;
    private FrameLayout loseContainer;
    private TextView barcodeText;
    private Bitmap qrBitmap;
    private Bitmap barcodeBitmap;
    // 102: countdown tick, 104: seller code result, 119: gift code result
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy does not cancel codeRequester, so a result message can still arrive after
            // teardown; this check drops it before any view is touched.
            if (destroyed)
                return;
            switch (msg.what) {
                case 102:
                    // Trace from 60000: ticks set the progress to 60000, 59999 and so on down to
                    // 0, which leaves countdown at -1. The next tick takes the else branch, so
                    // 60001 ticks pass between codes.
                    if (countdown >= 0) {
                        progressBar.setProgress(countdown);
                        countdown--;
                    } else {
                        if (!stopped) {
                            countdown = 60 * 1000;
                            if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.goods_dynamic")) {
                                // At most four requests per cycle: the fourth shows the overlay
                                // instead of a code (cases 104 and 119).
                                if (refreshCount < 4) {
                                    requestGiftCode(giftId, sellerId, giftCount, giftDate);
                                }
                            } else {
                                if (refreshCount < 4) {
                                    // A missing seller_id extra (-1) goes straight to
                                    // requestJiDouCode, which neither checks RequestCodes.payCodeRequestRunning nor
                                    // shows the loading dialog.
                                    if (sellerId != -1) {
                                        requestSellerCode(sellerId);
                                    } else {
                                        requestJiDouCode();
                                    }
                                }
                            }
                            // The expired timer is cancelled here, and the next one is only
                            // created once a new code is drawn. So no ticks arrive while a request
                            // is pending.
                            timer.cancel();
                            pollTask.cancel();
                        }
                    }
                    break;
                case 104:
                    // The request is over whatever its outcome, so the dialog is dismissed and the
                    // image views, which requestGiftCode may have hidden, reappear. As read here,
                    // arg1 0 means success with the code in obj; any other value means obj holds
                    // an error text.
                    loadingDialog.dismiss();
                    qrImageView.setVisibility(View.VISIBLE);
                    barcodeImageView.setVisibility(View.VISIBLE);
                    requesting = false;
                    // Cleared before the result is checked so a failed request does not block
                    // later ones. RequestCodes.payCodeRequestRunning is a static flag shared by requestSellerCode and
                    // requestGiftCode.
                    RequestCodes.payCodeRequestRunning = false;
                    if (msg.arg1 == 0) {
                        // As in case 119, the fourth code of a cycle, the last one that expiry
                        // requests, shows the overlay instead.
                        if (refreshCount > 2) {
                            loseContainer.setVisibility(View.VISIBLE);
                            stopped = true;
                            return;
                        }
                        loseContainer.setVisibility(View.GONE);
                        refreshCount++;
                        // The code is drawn before the new timer starts. showCode may also launch
                        // LargeCodeActivity when largeCodeOpen is set.
                        showCode((String) msg.obj);
                        // schedule(task, 1, 1) runs the first tick after 1 ms and then waits 1 ms
                        // between ticks. Each tick posts message 102.
                        timer = new Timer();
                        pollTask = new PollTask();
                        timer.schedule(pollTask, 1, 1);
                        break;
                    } else {
                        // On failure no timer is scheduled, so the countdown stays halted and
                        // expiry fetches no further code.
                        Toast.makeText(CodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 119:
                    loadingDialog.dismiss();
                    qrImageView.setVisibility(View.VISIBLE);
                    barcodeImageView.setVisibility(View.VISIBLE);
                    requesting = false;
                    RequestCodes.payCodeRequestRunning = false;
                    // Same as message 104, except that checkGiftStatus runs on every successful
                    // gift code, even when the overlay is shown instead. So a redeemed gift still
                    // closes the screen.
                    if (msg.arg1 == 0) {
                        if (refreshCount > 2) {
                            stopped = true;
                            loseContainer.setVisibility(View.VISIBLE);
                        } else {
                            loseContainer.setVisibility(View.GONE);
                            showCode((String) msg.obj);
                            refreshCount++;
                            timer = new Timer();
                            pollTask = new PollTask();
                            timer.schedule(pollTask, 1, 1);
                        }
                        checkGiftStatus((String) msg.obj);
                    } else {
                        Toast.makeText(CodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
	/**
	 * Screen size from ScreenUtils. Element 0 sets the barcode width in showCode.
	 */
	int[] screenSize;
    /**
     * Runs on the Timer's own thread and only posts message 102, so all view changes happen
     * through the handler. Once stopped is set, it cancels itself instead of posting.
     */
    class PollTask extends TimerTask {
        protected PollTask() {
        }

        @Override
        public void run() {
            if (!stopped) {
                handler.sendEmptyMessage(102);
            } else {
                cancel();
            }
        }
    }

    /**
     * Returns at once while another request holds RequestCodes.payCodeRequestRunning. The result arrives as message
     * 104. sellerId -1 hands over to requestJiDouCode, whose onResult clears the flag.
     */
    private void requestSellerCode(final long sellerId) {
        if (RequestCodes.payCodeRequestRunning)
            return;
        else
            RequestCodes.payCodeRequestRunning = true;
        loseContainer.setVisibility(View.GONE);
        loadingDialog.show();
        if (sellerId != -1)
            codeRequester.fetchSecureCode(sellerId, handler.obtainMessage(104), null);
        else
            requestJiDouCode();
    }

    /**
     * Like requestSellerCode, it returns at once while RequestCodes.payCodeRequestRunning is set.
     * It hides the QR view until message 119 makes it visible again, and it leaves the overlay's
     * visibility to that result handling.
     */
    private void requestGiftCode(final long id, final long sellerId, final int number, Date giftDate) {
        if (RequestCodes.payCodeRequestRunning)
            return;
        else
            RequestCodes.payCodeRequestRunning = true;
        loadingDialog.show();

        qrImageView.setVisibility(View.GONE);
        codeRequester.fetchGiftSecureCode(handler.obtainMessage(119), id, number, sellerId, giftDate);
    }

    /**
     * Asks AppReceiptsOrderService in the background whether the gift behind secureCode has been
     * redeemed, and acts only on a true result. Confirming the dialog broadcasts
     * com.xpengj.Customer.freshData with fresh_tag certificate and closes the screen; cancelling
     * closes it without the broadcast. The task goes into runningTasks, so onDestroy and an
     * overlay tap cancel it.
     */
    private void checkGiftStatus(final String secureCode) {
        ServiceCallback<Boolean> giftStatusCallback = new ServiceCallback<Boolean>() {
            @Override
            public Boolean runInBackground() {
                AppReceiptsOrderService service = ServiceFactory.getInstance().getService(AppReceiptsOrderService.class,
                        120 * 1000L);
                return service.queryReceiptsGiftStatusBySecureCode(secureCode);
            }

            @Override
            public void onResult(Boolean redeemed) {
                if (redeemed) {
                    dialogHelper.showReceiveSuccessDialog("兑换成功", "您已成功兑换此券。", "确定", null,
                            new DialogHelper.ReceiveListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent("com.xpengj.Customer.freshData");
                                    intent.putExtra("fresh_tag", "certificate");
                                    getApplicationContext().sendBroadcast(intent);
                                    CodeActivity.this.finish();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    CodeActivity.this.finish();
                                }
                            });
                }
            }

            @Override
            public void onErrorCode(Exception error, int errorCode) {
                super.onErrorCode(error, errorCode);
                ToastUtil.showToast(CodeActivity.this, error.getMessage());
            }
        };
        runningTasks.add(taskExecutor.execute(giftStatusCallback, errorHandler));
    }

    /**
     * Looks up the order tied to a JiDou code, moves to the page for its state and finishes this
     * activity. Status 3 opens ActivityQuickPaySuccess. Any other status lets the payment amount
     * decide: above 0 opens SelectPaytype with the DTO and sellerId, exactly 0 also opens
     * ActivityQuickPaySuccess, and below 0 only shows a toast and keeps the screen.
     */
    private void openPaymentPage(String secureCode) {
        ServiceCallback<ReceiptsOrderDTO> orderCallback = new ServiceCallback<ReceiptsOrderDTO>() {
            @Override
            public ReceiptsOrderDTO runInBackground() {
                AppReceiptsOrderService service = ServiceFactory.getInstance().getService(AppReceiptsOrderService.class,
                        120 * 1000L);
                return service.queryReceiptsOrderBySecureCode(secureCode);
            }

            @Override
            public void onResult(ReceiptsOrderDTO dto) {
                // A null order, or one that arrives after onDestroy, leaves the screen as it is.
                if (dto == null || destroyed)
                    return;
                Intent intent = null;
                // A missing status becomes -1, which is handled as unpaid. Example: status null
                // and amount 12.5 lead to SelectPaytype. Status null and amount null give an
                // amount of 0 and lead to ActivityQuickPaySuccess.
                byte status = (dto.getStatus() != null) ? dto.getStatus() : -1;
                if (status == 3) {//订单已经付款
                    intent = new Intent(CodeActivity.this, ActivityQuickPaySuccess.class);
                    intent.putExtra("id", dto.getId().longValue());
                } else {    //尚未付款
                    double total = (dto.getPaymentAmount() != null) ? dto.getPaymentAmount() : 0;
                    if (total > 0) {
                    	//付款金额大于0
                        intent = new Intent(CodeActivity.this, SelectPaytype.class);
                        intent.putExtra(ReceiptsOrderDTO.class.getName(), dto);
                        intent.putExtra("sellerId", sellerId);
                    } else if (total == 0) {   //如果付款金额等于0，订单支付完成
                        intent = new Intent(CodeActivity.this, ActivityQuickPaySuccess.class);
                        intent.putExtra("id", dto.getId().longValue());
                    } else {    //付款金额小于0，提示付款时出错，应该不存在这种情况
                        ToastUtil.showToast(CodeActivity.this, "未支付金额有误");
                        return;
                    }
                }
                startActivity(intent);
                CodeActivity.this.finish();
            }

            @Override
            public void onErrorCode(Exception error, int errorCode) {
                super.onErrorCode(error, errorCode);
                ToastUtil.showToast(CodeActivity.this, error.getMessage());
            }
        };
        runningTasks.add(taskExecutor.execute(orderCallback, errorHandler));
    }

    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
    private void showCode(String code) {
        recycleBitmaps();
        currentCode = code;
        int size = 300;
        Log.d("image_", "value: " + "gogogo " + size);
        if (largeCodeOpen) {
            Intent intent = new Intent(CodeActivity.this, LargeCodeActivity.class);
            intent.putExtra("bar_code", currentCode);
            startActivityForResult(intent, 127);
        }
        qrBitmap = qrEncoder.encode(this, code, size, Color.BLACK, Color.WHITE);
        qrImageView.setImageBitmap(qrBitmap);
        if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.dynamic")) {
        	int width= screenSize[0] - 116;
            barcodeBitmap = qrEncoder.encodeBarcode(code, BarcodeFormat.CODE_128, width, 200);
            barcodeImageView.setBackground(new BitmapDrawable(barcodeBitmap));
            // Each run of four characters gets three spaces after it. For example, 1234567890
            // becomes "1234   5678   90", and a length that is a multiple of four ends in spaces.
            barcodeText.setText(code.replaceAll("(.{4})", "$1   "));
        } else {
            // Other actions hide the barcode view and show the code only as a QR image.
            barcodeImageView.setVisibility(View.GONE);
            barcodeText.setText("");
        }
    }

    /**
     * Cancels each task with interruption and empties the list. Tasks started through executeTask,
     * such as requestJiDouCode's, are not in the list.
     */
    private void cancelRunningTasks() {
        if (runningTasks != null && runningTasks.size() > 0) {
            for (final AsyncTask task : runningTasks)
                task.cancel(true);
            runningTasks.clear();
        }
    }

    /**
     * Fetches the customer's JiDou code from AccountService in the background and handles it like
     * message 119, with an empty result standing in for a non-zero arg1. An empty code only clears
     * the loading state, with no toast and no new timer. Every non-empty code, whether shown or
     * replaced by the overlay, goes to openPaymentPage, so the order lookup runs on each refresh.
     */
    private void requestJiDouCode() {
        ServiceCallback<String> getCodeTask = new ServiceCallback<String>() {

            @Override
            public String runInBackground() {
                AccountService service = ServiceFactory.getInstance().getService(AccountService.class);
                return service
                        .getCustomerSecureCodeByJiDou();
            }

            // Both callbacks clear RequestCodes.payCodeRequestRunning. requestSellerCode sets that
            // flag before handing over, but calls from message 102 arrive here without it being
            // set.
            @Override
            public void onErrorCode(Exception error, int errorCode) {
                super.onErrorCode(error, errorCode);
                loadingDialog.dismiss();
                RequestCodes.payCodeRequestRunning = false;
                ToastUtil.showToast(CodeActivity.this, error.getMessage());
            }

            @Override
            public void onResult(final String code) {
                loadingDialog.dismiss();
                qrImageView.setVisibility(View.VISIBLE);
                barcodeImageView.setVisibility(View.VISIBLE);
                requesting = false;
                RequestCodes.payCodeRequestRunning = false;
                if (!FormatUtils.isEmpty(code)) {
                    if (refreshCount > 2) {
                        stopped = true;
                        loseContainer.setVisibility(View.VISIBLE);
                    } else {
                        loseContainer.setVisibility(View.GONE);
                        showCode(code);
                        refreshCount++;
                        timer = new Timer();
                        pollTask = new PollTask();
                        timer.schedule(pollTask, 1, 1);
                    }
                    openPaymentPage(code);
                }
            }
        };
        executeTask(getCodeTask);
    }

    @SuppressLint("NewApi")
	private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.wait_code_progress);
        qrImageView = (ImageView) findViewById(R.id.iv_welcome);
        barcodeImageView = (ImageView) findViewById(R.id.iv_barcode);
        barcodeContainer = (RelativeLayout) findViewById(R.id.container_barcode);
        barcodeFrame = (RelativeLayout) findViewById(R.id.frame_bar_code);
        barcodeContainer.setOnClickListener(this);
        qrContainer = (RelativeLayout) findViewById(R.id.container_qr);
        loseContainer = (FrameLayout) findViewById(R.id.container_code_all);
        loseContainer.setOnClickListener(this);
        qrContainer.setOnClickListener(this);
        barcodeText = (TextView) findViewById(R.id.tv_bar_code);
        if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.dynamic")) {
            progressBar.setMax(60 * 1000);
            progressBar.setProgress(60 * 1000);
            progressBar.setInterpolator(new LinearInterpolator());
            barcodeContainer.setVisibility(View.VISIBLE);
        } else if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.goods_dynamic")) {
            progressBar.setMax(60 * 1000);
            progressBar.setProgress(60 * 1000);
            progressBar.setInterpolator(new LinearInterpolator());
            barcodeContainer.setVisibility(View.GONE);
            barcodeFrame.setVisibility(View.GONE);
        }else {
			barcodeContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Frees the pixel memory of both code bitmaps and nulls the fields. showCode calls this before
     * encoding new ones, and onDestroy calls it at teardown.
     */
    private void recycleBitmaps() {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
            barcodeBitmap = null;
        }
        System.gc();
    }

    /**
     * Setting stopped first makes any PollTask still running cancel itself instead of posting.
     * purge drops cancelled tasks from the timer's queue.
     */
    private void stopTimers() {
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (pollTask != null)
            pollTask.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 127 is the large view that showCode opened, and clearing largeCodeOpen stops the
        // next code from reopening it. A time_count of -1 keeps refreshCount unchanged. A count of
        // exactly 2 shows the overlay and stops the cycle. Any other count resumes ticking from
        // the current countdown value, which is not reset. A result without data changes nothing
        // beyond largeCodeOpen.
        if (requestCode == 127) {
            largeCodeOpen = false;
            if (data != null) {
                int newTimerCount = data.getIntExtra("time_count", -1);
                if (newTimerCount != -1)
                    refreshCount = newTimerCount;
                if (refreshCount == 2) {
                    loseContainer.setVisibility(View.VISIBLE);
                    stopped = true;
                } else {
                    loseContainer.setVisibility(View.GONE);
                    stopped = false;
                    // The timer of the code shown before the large view ran on; it is replaced.
                    timer.cancel();
                    timer = new Timer();
                    pollTask = new PollTask();
                    timer.schedule(pollTask, 1, 1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedBrightness holds the brightness read before raising it to 185; onDestroy writes it
        // back.
        savedBrightness = ScreenUtils.getScreenBrightness(this);
        ScreenUtils.setScreenBrightness(this, 185);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenSize = ScreenUtils.getScreenSize(this);
        Intent intent = getIntent();
        action = intent.getAction();
        intent.getStringExtra("title");
        giftId = intent.getLongExtra("gift_id", -1);
        sellerId = intent.getLongExtra("seller_id", -1);
        giftCount = intent.getIntExtra("gift_count", -1);
        giftDate = (Date) intent.getSerializableExtra("date");
        String desc = intent.getStringExtra("desc");
        type = intent.getIntExtra("type", 0);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        // type 23 selects the gift-code title. Any other value, including the default 0, gives the
        // payment-code title.
        titleText.setText(type == 23 ? "礼品券码" : "付款码");
        titleText.setTextColor(getResources().getColor(R.color.white));
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.code_page_red_bg));
        codeRequester = new SecureCodeFetcher(this);
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.createLoadingDialog("");
        qrEncoder = new QrCodeEncoder();
        taskExecutor = new RequestExecutor(this);
        errorHandler = new SessionErrorHandler(this);
        runningTasks = new ArrayList<>(3);
        initViews();
        if (!FormatUtils.isEmpty(desc)) {
            TextView descText = (TextView) findViewById(R.id.tv_notice);
            descText.setText(desc);
        }
        if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.dynamic")) {  //自动根据商家ID获取条码
            if (NetworkUtils.isNetworkConnected(this)) {
                // Both branches call requestSellerCode with the same value; -1 makes it hand over
                // to requestJiDouCode.
                if (sellerId != -1)
                    requestSellerCode(sellerId);
                else
                    requestSellerCode(-1);
            } else {
                finish();
                Toast.makeText(CodeActivity.this, "无网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.goods_dynamic")) {
            if (NetworkUtils.isNetworkConnected(this)) {
                // A gift code needs all three extras. If any of them is -1, nothing is requested
                // and no countdown starts.
                if (giftId != -1 && sellerId != -1 && giftCount != -1) {
                    requestGiftCode(giftId, sellerId, giftCount, giftDate);
                }
            } else {
                finish();
                Toast.makeText(CodeActivity.this, "无网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else {//根据传入的ID生成二维码
            String id;
            if (!FormatUtils.isEmpty(action) && action.equals("com.xpengj.Customer.store")) {
                id = intent.getStringExtra("id");
            } else {
                // Any action other than store prefixes the id with gift:. A missing id extra
                // concatenates as the text null, giving gift:null.
                id = "gift:" + intent.getStringExtra("id");
            }
            // A fixed code never starts a timer, so it is not refreshed and the progress bar stays
            // as the layout left it.
            showCode(id);
            qrImageView.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // destroyed is set before any teardown so late messages are ignored. RequestCodes.payCodeRequestRunning is cleared
        // because, as a static flag, it would otherwise block requests from the next instance.
        // Timers stop before the queue is emptied so no tick is posted afterwards.
        super.onDestroy();
        RequestCodes.payCodeRequestRunning = false;
        destroyed = true;
        recycleBitmaps();
        stopTimers();
        cancelRunningTasks();
        handler.removeCallbacksAndMessages(null);
        ScreenUtils.setScreenBrightness(this, savedBrightness);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.container_code_all:
                // A tap on the overlay starts a new cycle: it resets the count and the stopped
                // flag, and because largeCodeOpen is set the next code opens in LargeCodeActivity.
                // A gift code is requested only when all three gift extras are present; otherwise
                // requestSellerCode runs with sellerId, which may be -1.
                largeCodeOpen = true;
                refreshCount = 0;
                stopped = false;
                cancelRunningTasks();
                if (giftId != -1 && sellerId != -1 && giftCount != -1)
                    requestGiftCode(giftId, sellerId, giftCount, giftDate);
                else
                    requestSellerCode(sellerId);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
