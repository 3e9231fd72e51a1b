/*
 * Runs a REST call and sends success, failure, error and timeout to one callback, then turns a
 * finished call into a boolean, showing a toast when it did not succeed.
 */
package com.lanlatro.epark.aq.api;

import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.enums.RestApiCode;
import foundation.util.StringUtil;

/**
 * 描述：REST 接口调用与错误过滤
 */
public class ApiHelper {

    /**
     * 发起请求，成功、失败、出错、超时都会回调 callback
     */
    public static void callApi(BaseRestApi api, final ICallback1<BaseRestApi> callback) {
        // The listener is set before call() so that no outcome arrives before it is in place.
        api.setListener(new BaseRestApi.BaseRestApiListener() {
            @Override
            public void onSuccessed(BaseRestApi api) {
                done(api);
            }

            @Override
            public void onCancelled(BaseRestApi api) {
            }

            @Override
            public void onTimeout(BaseRestApi api) {
                done(api);
            }

            @Override
            public void onError(BaseRestApi api, Exception e) {
                done(api);
            }

            @Override
            public void onFailed(BaseRestApi api, RestApiCode errorCode, String errorMsg) {
                done(api);
            }

            private void done(BaseRestApi api) {
                // A null callback is allowed; the request still runs and its outcome is dropped.
                if (callback != null) {
                    callback.callback(api);
                }
            }
        });
        api.call();
    }

    /**
     * @return 请求成功返回 true，否则提示错误信息并返回 false
     */
    public static boolean filterError(BaseRestApi api) {
        if (api.isSuccessed()) {
            return true;
        }
        // Message order: timeout text first, then the server msg, and the generic network text
        // only when msg is null or empty.
        if (api.isTimeout()) {
            ToastManager.manager.show("网络连接超时，请稍后重试");
        } else {
            ToastManager.manager.show(StringUtil.isEmpty(api.msg) ? "网络异常，请稍后重试" : api.msg);
        }
        return false;
    }
}
