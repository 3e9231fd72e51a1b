package com.lanlatro.epark.aq.wxapi;

import android.content.Context;

import com.lanlatro.epark.aq.model.WxModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {

    private IWXAPI wxapi;
    private final Context mContext;

    /**
     * The app id is registered once here, before any pay call can send a request.
     */
    public WxPay(Context context, String appid) {
        wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(appid);
        mContext = context;
    }

    /**
     * Fills a PayReq from the order fields in wxModel and hands it to the WeChat app, which runs
     * the payment. The result comes back through WeChat's own callback, not through this method.
     */
    public void pay(WxModel wxModel) {
        try {
            PayReq payReq = new PayReq();
            payReq.appId = wxModel.getAppid();
            payReq.partnerId = wxModel.getMchId();
            payReq.prepayId = wxModel.getId();
            payReq.nonceStr = wxModel.getNoncestr();
            payReq.timeStamp = wxModel.getTimestamp() + "";
            // The WeChat SDK expects this fixed package value for app payments.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxModel.getSign();
            // Any exception while building or sending the request is caught and ignored here, so
            // pay returns normally either way.
            payReq.extData = "app data"; // optional
            wxapi.sendReq(payReq);
        } catch (Exception e) {
        }
    }
}
