/*
 * Runs an Alipay payment on a background thread and reports the result on the handler's thread to
 * one stored listener. aliPay saves the listener and starts a thread that calls PayTask.payV2.
 * That thread posts the result map to mHandler as an SDK_PAY_FLAG message. The handler wraps the
 * map in PayResult, clears the stored listener and calls alipaySuccess or alipayFail from the
 * status. Because the instance is a singleton, a second aliPay call before the first result
 * arrives replaces the listener: the first result then goes to the newer listener, and the second
 * result finds null.
 */
package com.lanlatro.epark.aq.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {
     /**
      * Created lazily by getInstance and kept in a static field, so every caller shares the
      * listener and handler below.
      */
     private static AliPayUtils aliPayUtils;
    private AliPayListener aliPayListener;
    public static AliPayUtils getInstance(){
        if(aliPayUtils==null){
            aliPayUtils = new AliPayUtils();
        }
        return aliPayUtils;
    }
    public interface AliPayListener{
        void alipaySuccess();
        void alipayFail();
    }
    public void aliPay(final Activity context, final String orderInfo, AliPayListener aliPayListener){
        this.aliPayListener =aliPayListener;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow ends, which is why it runs on payThread and
                // not on the caller's thread.
                Map<String,String> result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // The listener is taken and cleared before dispatch, so each result reaches a
                    // listener at most once; any status other than the success value goes to
                    // alipayFail.
                    AliPayListener listener = aliPayListener;
                    aliPayListener = null;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(listener!=null){
                            listener.alipaySuccess();
                        }
                    } else {
                        if(listener!=null){
                            listener.alipayFail();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
