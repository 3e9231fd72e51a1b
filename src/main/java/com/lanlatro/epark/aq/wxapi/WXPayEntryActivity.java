/*
 * Receives the WeChat SDK's callback intents, posts a payment result on the default EventBus and
 * closes itself without showing a screen of its own.
 */
package com.lanlatro.epark.aq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.eventbus.EventWxPayType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：把结果码（0 成功，-1 失败，-2 取消）通过 EventWxPayType 发出后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppContext.getInstance().getWxAppId());
        // An intent the SDK cannot handle leaves no callback to wait for, so the screen closes
        // right away.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only payment responses are posted; every response, paid or not, closes the screen.
            EventBus.getDefault().post(new EventWxPayType(resp.errCode));
        }
        finish();
    }
}
