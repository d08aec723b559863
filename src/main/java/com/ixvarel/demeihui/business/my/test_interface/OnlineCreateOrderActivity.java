/*
 * Drives a load test of the online mall order API from a form. Start validates the fields and
 * launches PushWorker threads, each of which keeps submitting orders built from the form values.
 * Each order is a chain of asynchronous requests: createOrder, then pushToThirdPay and
 * completeOrder when an amount is still to pay. The worker's idle flag stays false until the
 * chain's last callback, so the worker sends nothing new meanwhile. Callbacks log their timing
 * through InterfaceLogWriter and, except where createOrder hands off to payment, call
 * checkAllWorkersFinished. Once every worker is idle and stopped, that method posts a toast
 * through resultHandler and calls stopTest.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPaymentDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.cart.CartTimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineCreateOrderActivity extends BaseActivity {
    /**
     * createOrder reads these inputs for every order. stopTest reads the thread and loop counts
     * again, so the log shows the values present when the run ends, which may differ from those
     * used at start.
     */
    private EditText startTimeInput, endTimeInput, goodsIdInput, goodsCountInput, threadCountInput, forCountInput;
    private EditText payTypeInput, selectCardInput, cardSellerIdInput;
    /**
     * Null until the first startTest and never reset afterwards. A second Stop press after a run
     * has ended therefore logs again, with the old start time and a longer cost.
     */
    private Date testStartTime;
    private Button startButton, stopButton;

    /**
     * Filled by startTest and emptied by stopTest. checkAllWorkersFinished reads it to decide whether every
     * worker has finished.
     */
    private List<PushWorker> workers = new ArrayList<>();

    /**
     * Handles the 666 message from checkAllWorkersFinished, which shows the "all threads finished" toast. The
     * code must match the one sent there.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 666){
                Toast.makeText(OnlineCreateOrderActivity.this, "全部线程运行结束了", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Counts onErrorCode callbacks from all three request steps. startTest resets it and stopTest
     * logs it.
     */
    private int errorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("线上商城测试");
        initViews();
    }

    private void initViews() {
        startTimeInput = (EditText) findViewById(R.id.et_startTime);
        endTimeInput = (EditText) findViewById(R.id.et_endTime);
        goodsIdInput = (EditText) findViewById(R.id.et_goodsId);
        goodsCountInput = (EditText) findViewById(R.id.et_goodsCount);
        threadCountInput = (EditText) findViewById(R.id.et_threadCount);
        forCountInput = (EditText) findViewById(R.id.et_forCount);
        payTypeInput = (EditText) findViewById(R.id.et_payType);
        selectCardInput = (EditText) findViewById(R.id.et_isSelectCard);
        cardSellerIdInput = (EditText) findViewById(R.id.et_cardSellerId);
        startButton = (Button) findViewById(R.id.btn_start);
        stopButton = (Button) findViewById(R.id.btn_stop);
        // Both buttons route to onClick below, which switches on the view id.
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in initViews, or findViewById returns null
        // and setOnClickListener fails.
        return R.layout.activity_online_pay;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stop with no run yet returns early inside stopTest, yet the "结束测试" toast below still
        // shows.
        String text = "";
        switch (v.getId()){
            case R.id.btn_start:
                // The card choice is not checked here, and the card seller id only when the card
                // value is "1", the one case in which createOrder parses it.
                boolean allFilled = true;
                if(FormatUtils.isEmpty(startTimeInput.getText().toString())){
                    allFilled = false;
                }
                if (FormatUtils.isEmpty(endTimeInput.getText().toString())){
                    allFilled = false;
                }
                if(FormatUtils.isEmpty(goodsIdInput.getText().toString())){
                    allFilled = false;
                }
                if(FormatUtils.isEmpty(goodsCountInput.getText().toString())){
                    allFilled = false;
                }
                if(FormatUtils.isEmpty(threadCountInput.getText().toString())){
                    allFilled = false;
                }
                if(FormatUtils.isEmpty(forCountInput.getText().toString())){
                    allFilled = false;
                }
                if(FormatUtils.isEmpty(payTypeInput.getText().toString())){
                    allFilled = false;
                }
                if(selectCardInput.getText().toString().equals("1") && FormatUtils.isEmpty(cardSellerIdInput.getText().toString())){
                    allFilled = false;
                }
                if(!allFilled){
                    Toast.makeText(this, "请补全数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                startTest();
                text = "开始测试";

                break;
            case R.id.btn_stop:
                 stopTest();
                text = "结束测试";
                break;
            default:
                return;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开启测试
     */
    private void startTest(){
        errorCount = 0;

        // Only emptiness is checked before this, so non-numeric text throws NumberFormatException
        // here on the click. A count of 0 adds no workers; no callback then ever ends the run, and
        // only Stop does.
        int threadCount = Integer.parseInt(threadCountInput.getText().toString());
        // A loop count of 0 makes each worker send orders until stopped, because PushWorker counts
        // runs only when loopCount is nonzero.
        int loopCount = Integer.parseInt(forCountInput.getText().toString());

        // New workers are appended to those of a run still going, so only threads not started
        // yet are started: Thread rejects a second start() with IllegalThreadStateException.
        for(int i=0; i<threadCount; i++){
            PushWorker thread = new PushWorker();
            thread.loopCount = loopCount;
            workers.add(thread);
        }

        for(int i=0; i<workers.size(); i++){
            PushWorker thread = workers.get(i);
            if (thread.getState() == Thread.State.NEW)
                thread.start();
        }

        // Taken after the threads start, so the first orders can begin slightly before the logged
        // start time. stopTest reads this field and ends no run before it is set.
        testStartTime = new Date();

        String text = "\r\n################本次开始时间："+ FormatUtils.formatDateTimeMillis(testStartTime);
        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(text);
    }

    /**
     * 结束测试
     */
    private void stopTest(){
        // Nothing was started yet, so there is no run to end or log.
        if (testStartTime == null)
            return;
        // Setting stopped ends each worker's loop at its next check, but requests already in
        // flight still call back and log.
        for(int i=0; i<workers.size(); i++){
            PushWorker thread = workers.get(i);
            thread.stopped = true;
        }
        // After this, a late callback's checkAllWorkersFinished finds no workers and treats the run as
        // finished again.
        workers.clear();

        Date testEndTime = new Date();
        String startTime = "\r\n################本次开始时间："+ FormatUtils.formatDateTimeMillis(testStartTime);
        String endTime = "\r\n####本次结束时间："+FormatUtils.formatDateTimeMillis(testEndTime);
        // Milliseconds between the two Date values. For example, a start at 10:00:00.000 and an
        // end at 10:00:02.500 log 2500.
        long costTime = testEndTime.getTime() - testStartTime.getTime();
        String costLine = "\r\n流程共计运行时间："+costTime;
        String logMsg = startTime+endTime+costLine;
        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);

        String errorCountLine = "\r\n################本次错误个数："+errorCount;
        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(errorCountLine);

        String threadCountLine = "\r\n线程个数："+threadCountInput.getText().toString();
        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(threadCountLine);

        String loopCountLine = "\r\n循环次数："+forCountInput.getText().toString();
        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(loopCountLine);
    }

    /**
     * One load-generating thread. It calls createOrder on itself whenever idle, and the request
     * callbacks set idle back to true when the order chain ends.
     */
    public class PushWorker extends Thread {
        /**
         * Volatile because stopTest and, on the last run, the worker itself write it, while the
         * worker's loop reads it.
         */
        public volatile boolean stopped = false;
        /**
         * Volatile because the request chain sets it from its callbacks while the worker's loop
         * polls it. It must be true again before the worker sends the next order.
         */
        public volatile boolean idle = true;
        /**
         * Set by startTest before start(), so the new thread sees the value.
         */
        public int loopCount = 0;
        /**
         * Touched only by this thread. With loopCount 3, runs 1 and 2 just call createOrder, run 3
         * sets stopped and still calls it, and the next pass breaks, so exactly 3 orders are sent.
         */
        int runCount = 0;
        @Override
        public void run() {
            // Polls the flags without waiting, so the thread keeps running while its order chain
            // is in flight.
            for(;;){
                if(stopped){
                    break;
                }
                if(idle){
                    // 此时空闲状态，进行下次的push
                    if(loopCount != 0){
                        runCount++;
                        if(runCount == loopCount){
                            stopped = true;
                        }
                    }
                    // Runs on this worker, so the cast yields this same PushWorker. createOrder is
                    // entered on the worker thread, not the UI thread.
                    createOrder((PushWorker) Thread.currentThread());
                }
            }
        }
    }

    /**
     * An empty list leaves allFinished true, so a call after stopTest cleared the workers posts
     * the toast and calls stopTest again.
     */
    public void checkAllWorkersFinished(){
        boolean allFinished = true;
        for(int i=0; i<workers.size(); i++){
            PushWorker thread = workers.get(i);
            // A worker still waiting on a request keeps the run going even when it is already
            // flagged stopped.
            if(!thread.idle){
                allFinished = false;
            }
            if(!thread.stopped){
                allFinished = false;
            }
        }
        if(allFinished){
            // 全部线程运行结束了，那么弹窗吧
            Message message = new Message();
            message.what = 666;
            resultHandler.sendMessage(message);
            stopTest();
        }
    }

    /**
     * 创建订单
     */
    public void createOrder(final PushWorker worker){
        String storeId = PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeIdKey, "");
        if(FormatUtils.isEmpty(storeId)){
            ToastUtil.showToast(this, "未获取到门店信息");
            return;
        }
        final UnifyOrderSubmitDTO submitDTO = new UnifyOrderSubmitDTO();
        // Only a non-empty storeId gets past the return above, so this parses storeId itself.
        // Non-numeric text throws NumberFormatException out of createOrder into the worker's run.
        submitDTO.setStoreId(!FormatUtils.isEmpty(storeId) ? Long.parseLong(storeId) : Long.parseLong(null));
        submitDTO.setDelivery(false);
        submitDTO.setDeliveredAddressId(null);
        submitDTO.setRemark("haha");

        String startTime = startTimeInput.getText().toString();
        String endTime = endTimeInput.getText().toString();
        CartTimeHelper cartTimeHelper = new CartTimeHelper(this);
        Date deliveryStart = cartTimeHelper.parseDateTime(startTime);
        Date deliveryEnd = cartTimeHelper.parseDateTime(endTime);
        // An unparsable time also returns with idle still true, so each later pass repeats the
        // toast and uses up another run.
        if(deliveryStart ==null||deliveryEnd==null){
            ToastUtil.showToast(this,"请选择正确时间段");
            return;
        }
        submitDTO.setDeliveryStartTime(deliveryStart);
        submitDTO.setDeliveryEndTime(deliveryEnd);
        List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList = new ArrayList<>();
        UnifyOrderGoodsDTO unifyOrderGoodsDTO = new UnifyOrderGoodsDTO();
        // A non-numeric goods id or count throws here, again before the worker is marked busy.
        unifyOrderGoodsDTO.setGoodsId(Long.parseLong(goodsIdInput.getText().toString()));
        unifyOrderGoodsDTO.setQuantity(Integer.parseInt(goodsCountInput.getText().toString()));
        unifyOrderGoodsDTOList.add(unifyOrderGoodsDTO);
        submitDTO.setUnifyOrderGoodsDTOList(unifyOrderGoodsDTOList);
        submitDTO.setType(1);

        // Only the exact text "1" turns the card on, matching the check in onClick. Any other
        // value, empty included, sends an order without the card.
        if(selectCardInput.getText().toString().equals("1")){
            submitDTO.setUseExpenseCard(true);
            submitDTO.setExpenseCardSellerId(Long.parseLong(cardSellerIdInput.getText().toString()));
        }else{
            submitDTO.setUseExpenseCard(false);
        }

        // One-element arrays let the anonymous callback record times into locals that must be
        // final to be captured.
        final Date[] callStartTime = new Date[1];
        final Date[] callEndTime = new Date[1];

        // Marks the worker busy before the request is queued. Without this, the worker's loop
        // would start another order on its next pass while this one is still pending.
        worker.idle = false;

        new RequestExecutor(this).execute(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                callStartTime[0] = new Date();
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).createUnifyOrderForAPP(submitDTO);
            }

            @Override
            public void onResult(UnifyOrderDTO data) {
                if(data!=null){
                    //恭喜成功啦，下面马上让他支付~
                    if(data.getPaymentAmount() != null && data.getPaymentAmount().doubleValue() == 0){
                        // 仅仅储值卡支付成功，啥都不用干了
                        worker.idle = true;

                        //交易成功记录
                        String threadLine = "\r\n线程名："+worker.getName();
                        // The start time goes to the log as its own entry, ahead of the block that
                        // carries the thread name, callback time and duration.
                        String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(callStartTime[0]);
                        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                        callEndTime[0] = new Date();
                        String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(callEndTime[0]);
                        // Milliseconds from the call start to this callback. For example, a start
                        // at 12:00:01.200 with a callback at 12:00:01.950 logs 750.
                        String durationLine = "\r\n方法运行时间："+(callEndTime[0].getTime() - callStartTime[0].getTime());

                        String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：createOrder" + "\r\n方法回调：callback" + "\r\n"+"储值卡直接支付成功了";

                        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                    }else{
                        //交易成功记录
                        String threadLine = "\r\n线程名："+worker.getName();
                        String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(callStartTime[0]);
                        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                        callEndTime[0] = new Date();
                        String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(callEndTime[0]);
                        String durationLine = "\r\n方法运行时间："+(callEndTime[0].getTime() - callStartTime[0].getTime());

                        String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：createOrder" + "\r\n方法回调：callback" + "\r\n"+"创建订单成功了";

                        InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);

                        // Parsed only on this path. Non-numeric text throws inside onResult after
                        // the worker was left busy.
                        int payType = Integer.parseInt(payTypeInput.getText().toString());

                        // Returns early so checkAllWorkersFinished is skipped. The worker stays busy and
                        // pushToThirdPay calls checkAllWorkersFinished when its own request ends.
                        pushToThirdPay(payType, data.getSerialNumber(), worker);
                        return;
                    }
                }else{
                    // A null order frees the worker at once, without counting as an error.
                    worker.idle = true;
                    String threadLine = "\r\n线程名："+worker.getName();
                    String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(callStartTime[0]);
                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                    callEndTime[0] = new Date();
                    String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(callEndTime[0]);
                    String durationLine = "\r\n方法运行时间："+(callEndTime[0].getTime() - callStartTime[0].getTime());

                    String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：createOrder" + "\r\n方法回调：callback" + "\r\n"+"返回的data为null";

                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                }
                checkAllWorkersFinished();
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // Incremented from a callback, while stopTest reads it when the run ends.
                errorCount ++;
                // Freed before checkAllWorkersFinished, so a failed last order still lets the run
                // finish.
                worker.idle = true;
                String threadLine = "\r\n线程名："+worker.getName();
                String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(callStartTime[0]);
                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                callEndTime[0] = new Date();
                String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(callEndTime[0]);
                String durationLine = "\r\n方法运行时间："+(callEndTime[0].getTime() - callStartTime[0].getTime());

                String errorLine = "\r\n异常信息："+e.getMessage();

                String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：createOrder" + "\r\n方法回调：errorWithCode" + errorLine;

                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                checkAllWorkersFinished();
            }
        }, errorHandler);
    }

    /***
     * 调用线上商城支付的api
     */
    private void pushToThirdPay(int payType, String payNumber, final PushWorker worker) {
        // payNumber is the serial number of the order that createOrder created. payType is the
        // value read from the form for that order.
        final Date[] startTime = new Date[1];
        final Date[] endTime = new Date[1];

        // The worker is already busy from createOrder. This keeps the flag false across the
        // payment request.
        worker.idle = false;

        new RequestExecutor(this).execute(new ServiceCallback<UnifyPaymentDTO>() {
            @Override
            public UnifyPaymentDTO runInBackground() {
                startTime[0] = new Date();
                // Runs in the background with the same order serial number that completeOrder
                // receives later.
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class)
                        .payUnifyOrderForApp(payNumber,payType);
            }

            @Override
            public void onResult(UnifyPaymentDTO data) {
                // On a non-null payment, the worker stays busy, because idle is only set in the
                // null branch and completeOrder sets it false again.
                if(data!=null){
                    //交易成功记录
                    String threadLine = "\r\n线程名："+worker.getName();
                    String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                    endTime[0] = new Date();
                    String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                    String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                    String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：pushToThirdPay" + "\r\n方法回调：callback" + "\r\n"+"拉起支付成功了";

                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);

                    // Hands the chain to completeOrder. The checkAllWorkersFinished call below still runs but
                    // sees this worker busy.
                    completeOrder(payNumber, worker);
                }else{
                    // A null payment ends this worker's chain here, without counting as an error.
                    worker.idle = true;
                    String threadLine = "\r\n线程名："+worker.getName();
                    String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                    endTime[0] = new Date();
                    String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                    String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                    String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：pushToThirdPay" + "\r\n方法回调：callback" + "\r\n"+"返回的data为null";

                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                }
                // Runs after either branch. When completeOrder has taken over, this worker is
                // still busy, so the run cannot end on this call.
                checkAllWorkersFinished();
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                errorCount ++;
                // A payment error frees the worker and counts toward the error total logged by
                // stopTest.
                worker.idle = true;
                String threadLine = "\r\n线程名："+worker.getName();
                String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                endTime[0] = new Date();
                String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                String errorLine = "\r\n异常信息："+e.getMessage();

                String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：pushToThirdPay" + "\r\n方法回调：errorWithCode" + errorLine;

                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                checkAllWorkersFinished();
            }
        }, errorHandler);
    }

    /**
     * 模拟完成支付
     */
    private void completeOrder(String orderNum, final PushWorker worker) {
        // Last step of a paid order's chain. Both of its callbacks free the worker and then check
        // for the end of the run.
        final Date[] startTime = new Date[1];
        final Date[] endTime = new Date[1];

        worker.idle = false;

        new RequestExecutor(this).execute(new ServiceCallback<Void>() {

            @Override
            public Void runInBackground() {
                // Only the start time and the service lookup happen here, and null is returned.
                // onResult therefore receives null and takes its else branch.
                startTime[0] = new Date();
                AppUnifyOrderService appUnifyOrderService = ServiceFactory.getInstance().getService(AppUnifyOrderService.class);
                return null;
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                errorCount ++;
                // Freed before the check below, so an error in this step still lets the run
                // finish.
                worker.idle = true;
                String threadLine = "\r\n线程名："+worker.getName();
                String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                endTime[0] = new Date();
                String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                String errorLine = "\r\n异常信息："+e.getMessage();

                String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：completeOrder" + "\r\n方法回调：errorWithCode" + errorLine;

                InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                checkAllWorkersFinished();
            }

            @Override
            public void onResult(Void data) {
                // Set before branching, so both result branches free the worker before
                // checkAllWorkersFinished runs.
                worker.idle = true;
                if(data!=null){
                    //交易成功记录
                    String threadLine = "\r\n线程名："+worker.getName();
                    String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                    endTime[0] = new Date();
                    String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                    String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                    String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：completeOrder" + "\r\n方法回调：callback" + "\r\n"+"真正完成支付成功了";

                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                }else{
                    String threadLine = "\r\n线程名："+worker.getName();
                    String startLine = "\r\n方法开始执行时间："+FormatUtils.formatDateTimeMillis(startTime[0]);
                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(startLine);

                    endTime[0] = new Date();
                    String callbackLine = "\r\n方法回调时间："+FormatUtils.formatDateTimeMillis(endTime[0]);
                    String durationLine = "\r\n方法运行时间："+(endTime[0].getTime() - startTime[0].getTime());

                    String logMsg = threadLine + callbackLine + durationLine + "\r\n方法名：completeOrder" + "\r\n方法回调：callback" + "\r\n"+"返回的data为null";

                    InterfaceLogWriter.getInstance(OnlineCreateOrderActivity.this).writeLog(logMsg);
                }
                // For a paid order this is where the chain ends and the worker becomes eligible
                // for its next run.
                checkAllWorkersFinished();
            }
        }, errorHandler);
    }
}
