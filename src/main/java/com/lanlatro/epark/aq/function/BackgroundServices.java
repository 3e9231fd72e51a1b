/*
 * Runs request dispatch on one background HandlerThread, shared through a singleton created when
 * the class loads. requestTransaction wraps a Transaction in a Message with what 0 and sends it to
 * TransactionHandler, which calls doTransaction on the sender thread. doTransaction routes the
 * eight payment keys to onProcessAli or onProcessWx with a fixed URL, and every other id to
 * onProcess. Messages are handled one at a time in send order, but the HTTP calls are
 * asynchronous, so results can come back in any order.
 */
package com.lanlatro.epark.aq.function;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.util.ArrayMap;

import com.lanlatro.epark.aq.api.SeverUrl;

/**
 * 后台服务
 * 注意此服务会在后台线程中执行请求
 */
public class BackgroundServices {

    //网络请求的处理线程
    private HandlerThread mTransactionThread;
    private TransactionHandler mTransactionHandler;
    /**
     * Eager instance; its constructor starts the sender thread, so the handler exists before the
     * first requestTransaction call.
     */
    private static BackgroundServices mInstance = new BackgroundServices();

    /**
     * Carries what doTransaction needs: what picks the route and doubles as the service id, params
     * become the request body, and callback performs the request and receives the result.
     */
    public static class Transaction {
        public String what; //请求ID
        public ArrayMap<String, String> params;//参数
        public AbstractRequestCallback callback;//请求结果回调
        public String request;//请求类型
        public Object object;

        public Transaction(String what) {
            this.what = what;
        }

        public Transaction(String what, ArrayMap<String, String> params, AbstractRequestCallback callback) {
            this.what = what;
            this.params = params;
            this.callback = callback;
        }

        public Transaction(String what, String request, AbstractRequestCallback callback) {
            this.what = what;
            this.callback = callback;
            this.request = request;
        }

    }

    private class TransactionHandler extends Handler {

        public TransactionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only sender shown, requestTransaction, always puts a Transaction in obj.
            Transaction trans = (Transaction) msg.obj;
            doTransaction(trans);
        }
    }

    private BackgroundServices() {
        this.onCreate();
    }

    public static BackgroundServices getInstance() {
        return mInstance;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts a new thread only if none exists or the old one has died, so repeated calls keep a
     * single live sender thread.
     */
    public void onCreate() {
        //启动sender线程
        if (mTransactionThread == null || !mTransactionThread.isAlive()) {
            mTransactionThread = new HandlerThread("sender thread", Process.THREAD_PRIORITY_BACKGROUND);
            mTransactionThread.start();
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // ready when this returns.
            this.mTransactionHandler = new TransactionHandler(mTransactionThread.getLooper());
        }
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        return -1;
    }


    public void onDestroy() {
        mTransactionThread.getLooper().quit();
        mTransactionThread = null;
        mInstance = null;
    }

    /**
     * 请求回传
     *
     * @param trans
     */
    private void doTransaction(Transaction trans) {
        // String switch on the id; any value that matches no payment key, including unknown ones,
        // falls through to the standard envelope request.
        switch (trans.what) {
            case ServiceIdsFunction.BUYCARDBYAL :     //月卡购买（支付宝）
                trans.callback.onProcessAli(trans.params, trans.what, SeverUrl.MONTH_CARD_ALIPAY_URL);
                break;
            case ServiceIdsFunction.BUYCARDBYWX :     //月卡购买（微信）
                    trans.callback.onProcessWx(trans.params, trans.what, SeverUrl.MONTH_CARD_WEIXINPAY_URL);
                break;
            case ServiceIdsFunction.RECHARGEBYAL  :   //充值（支付宝）
                trans.callback.onProcessAli(trans.params, trans.what, SeverUrl.RECHARGE_ALIPAY_URL);
                break;
            case ServiceIdsFunction.RECHARGEBYWX  :   //充值（微信）
                trans.callback.onProcessWx(trans.params, trans.what, SeverUrl.RECHARGE_WEIXINPAY_URL);
                break;
            case ServiceIdsFunction.PARKFEEBYAL   :   //停车缴费（支付宝）
                trans.callback.onProcessAli(trans.params, trans.what, SeverUrl.PARKINGFEE_ALIPAY_URL);
                break;
            case ServiceIdsFunction.PARKFEEBYWX   :   //停车缴费（微信）
                trans.callback.onProcessWx(trans.params, trans.what, SeverUrl.PARKINGFEE_WEIXINPAY_URL);
                break;
            case ServiceIdsFunction.ESCAPEBYAL    :   //逃逸缴费（支付宝）
                trans.callback.onProcessAli(trans.params, trans.what, SeverUrl.ESCAPE_ALIPAY_URL);
                break;
            case ServiceIdsFunction.ESCAPEBYWX    :   //逃逸缴费（微信）
                trans.callback.onProcessWx(trans.params, trans.what, SeverUrl.ESCAPE_WEIXINPAY_URL);
                break;
            default:
                trans.callback.onProcess(trans.params, trans.what);
                break;
        }
    }

    /**
     * 发送处理请求
     *
     * @param trans
     */
    public static void requestTransaction(Transaction trans) {
        //为接收方法传参数
        Message m = Message.obtain();
        // The fixed what 0 is the key removeMessages matches on.
        m.what = 0;
        m.obj = trans;
        mInstance.mTransactionHandler.sendMessage(m);
    }

    /**
     * Handler matches the object by identity, so only queued messages carrying this same
     * Transaction instance are removed; a request that was already dispatched is not stopped.
     */
    public static void removeMessages(Transaction trans){
        if(mInstance.mTransactionHandler.hasMessages(0,trans)){
           mInstance.mTransactionHandler.removeMessages(0,trans);
        }
    }
}
