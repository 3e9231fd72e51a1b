/*
 * Sends app requests over HTTP with OkGo and turns each reply into at most one
 * RequestCallback.onResult call. onProcess wraps params in the REQUESTS envelope built by
 * buildRequestJson and posts it to HttpTool.HOST_URL. It parses the reply with Gson into the
 * typeToken type and splits success from failure on the header's MSG_CODE. onProcessAli and
 * onProcessWx post plain JSON to a payment URL instead. Results reach notify, directly or through
 * onrequestfinish and the onrequesterror overloads, and notify posts to the main looper when a
 * Handler exists. Subclasses can reshape results by overriding onRequestFinish and onRequestError.
 */
package com.lanlatro.epark.aq.function;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.model.ANSWERSModel;
import com.lanlatro.epark.aq.model.ANS_MSG_HDRModel;
import com.lanlatro.epark.aq.model.JsonModel;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.tool.HttpTool;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类与UI隔离,请求结果使用回调的方式通知UI
 */

public abstract class AbstractRequestCallback {
    /**
     * Static, so each constructor call overwrites it for all instances; log lines and OkGo request
     * tags use the name passed to the most recently built instance.
     */
    protected static String TAG;
    //Handler用于把回调切换到主线程
    protected Handler mHandler;
    /**
     * Holds the application context, so an instance does not keep an Activity alive; stays null
     * when the constructor gets a null context.
     */
    public Context mContext;
    /**
     * Gson target for the standard reply; it must deserialize to a JsonModel whose ANSWERS hold
     * ANSWERSModel items, or onProcess reports a server failure.
     */
    private Type typeToken;

    /**
     * May be null, or swapped at any time through setCallBack; onResult reads it under the same
     * lock.
     */
    private RequestCallback mCallback;

    /**
     * With a null context both mContext and mHandler stay null, so results are delivered on
     * whatever thread runs the OkGo callback.
     */
    public AbstractRequestCallback(Context context, String reqname, Type typeToken, RequestCallback lc) {
        TAG = reqname;
        this.mCallback = lc;
        //类型解析器
        this.typeToken = typeToken;
        if (context != null) {
            mContext = context.getApplicationContext();
            //不是所有的线程都有looper
            try {
                mHandler = new Handler(mContext.getMainLooper());
            } catch (Exception e) {
                // A null handler makes notify call onResult directly on the calling thread.
                mHandler = null;
            }
        }
    }

    /**
     * Precondition: params must be mutable, since buildRequestJson may add session fields to it.
     * The request is asynchronous: this method returns once it is queued, and the result arrives
     * later through notify.
     */
    public void onProcess(ArrayMap<String, String> params, final String serviceId) {
        String json = null;
        try {
            json = buildRequestJson(serviceId, params);
            // Only used as a log label; an id without a case gives an empty string.
            final String servicename = ServiceIdsFunction.getServiceIdRemark(serviceId);
            // 请求体含有用户密码和会话,不写入日志
            LogUtil.i(TAG, serviceId + "请求-" + servicename);
            // The tag groups this request under TAG, so OkGo can cancel pending requests by that
            // name.
            OkGo.<String>post(HttpTool.HOST_URL)
                    .tag(TAG)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // An empty body delivers nothing to the callback: neither success nor
                            // failure is reported.
                            if (!StringUtil.isEmpty(response.body())) {
                                ANSWERSModel answerData;
                                ANS_MSG_HDRModel header;
                                try {
                                    // Any parse problem lands in the catch below as a generic
                                    // failure, whether it is malformed JSON, an empty ANSWERS list
                                    // or an item that is not an ANSWERSModel.
                                    JsonModel jsonModel = new Gson().fromJson(response.body(), typeToken);
                                    answerData = (ANSWERSModel) jsonModel.getANSWERS().get(0);
                                    header = answerData.getANS_MSG_HDR();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onrequesterror("访问服务器失败!", serviceId, servicename);
                                    return;
                                }

                                // MSG_CODE 0 marks success. For example, a header with code 0
                                // passes ANS_COMM_DATA to onrequestfinish, while code 1 goes to
                                // the header overload, which can trigger re-login.
                                if (header != null && (header.getMSG_CODE() == 0)) {
                                    List data = answerData.getANS_COMM_DATA();
                                    onrequestfinish(data, serviceId, servicename);
                                } else if (header == null) {
                                    onrequesterror("访问服务器失败!", serviceId, servicename);
                                } else {
                                    onrequesterror(header, serviceId, servicename);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            onrequesterror("访问服务器失败!", serviceId, servicename);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // json is still null if buildRequestJson threw, and this value only shows up in the
            // log line.
            onrequesterror("访问服务器失败!", serviceId, json);
        }
    }


    /**
     * 支付宝支付需要的请求
     * @param params
     * @param serviceId
     * @param url
     */
    public void onProcessAli(ArrayMap<String, String> params,final String serviceId,String url){
        // Params go out as a flat JSON object, without the REQUESTS envelope or the session
        // fields.
        try {
            JSONObject json = new JSONObject(params);
            OkGo.<String>post(url)
                    .tag(TAG)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // There is no status check: any non-empty body is passed on as a
                            // success, with the raw string as data.
                            if (!StringUtil.isEmpty(response.body())) {
                                AbstractRequestCallback.this.notify(true, response.body(), serviceId);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            onrequesterror("访问服务器失败!", serviceId, "支付宝请求");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            onrequesterror("访问服务器失败!", serviceId, "支付宝请求");
        }
    }


    /**
     * Same flow as onProcessAli, but the session travels in a Cookie header and the body is parsed
     * into a WxModel before success is decided.
     */
    public void onProcessWx(ArrayMap<String, String> params, final String serviceId, String url) {
        try {
            JSONObject json = new JSONObject(params);
            OkGo.<String>post(url)
                    .tag(TAG)
                    .headers("Content-Type", "application/json")
                    .headers("Cookie", "SESSIONID=" + AppContext.getInstance().getAppPref().getUserInfo().getSession())
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (!StringUtil.isEmpty(response.body())) {
                                WxModel wxModel = null;
                                try {
                                    wxModel = JSONUtils.getObject(new JSONObject(response.body()),WxModel.class);
                                    // Only code "0" counts as success and passes the whole WxModel
                                    // on; any other code, or a null model, gets the retry message.
                                    if(wxModel!=null&&wxModel.getCode().equals("0"))
                                        AbstractRequestCallback.this.notify(true,wxModel,serviceId);
                                    else
                                        onrequesterror("请求失败，请稍后在试!", serviceId, "微信请求");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onrequesterror("访问服务器失败!", serviceId, "微信请求");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            onrequesterror("访问服务器失败!", serviceId, "微信请求");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            onrequesterror("访问服务器失败!", serviceId, "微信请求");
        }

    }

    //请求错误信息
    public boolean onrequesterror(ANS_MSG_HDRModel header, String serviceId, String servicename) {
        // A message asking the user to log in again clears the saved token and posts reset_login,
        // and the error is still reported to the callback afterwards.
        if (header.getMSG_TEXT().contains("请重新登录")) {
            AppContext.getInstance().saveUserToken("");
            NotificationCenter.defaultCenter.postNotification("reset_login");

        }
        LogUtil.i(TAG, serviceId + "响应-" + servicename + header.toString());
        // The callback receives the MSG_TEXT of whatever header onRequestError returns, so an
        // override can rewrite the text.
        notify(false, onRequestError(header).getMSG_TEXT(), serviceId);
        return false;
    }

    //请求完成成功
    protected void onrequestfinish(List data, String serviceId, String servicename) {
        LogUtil.i(TAG, serviceId + "响应-" + servicename + data.toString());
        // onRequestFinish may replace the list; its return value is what the callback gets.
        notify(true, onRequestFinish(data), serviceId);
    }

    /**
     * With a handler, delivery is posted to the main looper and runs later, in posting order;
     * without one it happens synchronously on the current thread.
     */
    private void notify(final boolean result, final Object obj, final String serviceId) {
        if (mHandler == null) {
            onResult(result, obj, serviceId);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(result, obj, serviceId);
                }
            });
        }
    }


    /**
     * Hook for subclasses; the default passes the header through unchanged.
     */
    public ANS_MSG_HDRModel onRequestError(ANS_MSG_HDRModel header) {
        return header;
    }

    /**
     * Hook for subclasses; the default returns the list as is.
     */
    protected List onRequestFinish(List data) {
        return data;
    }


    /**
     * Shares its lock with setCallBack, so a callback swap never interleaves with a delivery; with
     * no callback set, the result is dropped.
     */
    private synchronized void onResult(boolean result, Object obj, String serviceId) {
        if (mCallback == null) return;
        mCallback.onResult(result, obj, serviceId);
    }

    public synchronized void setCallBack(RequestCallback callBack) {
        this.mCallback = callBack;
    }

    //集中处理异常,网络异常,逻辑异常
    public boolean onrequesterror(String ex, String serviceId, String json) {
        // The message string itself becomes the callback data, with result false; the third
        // argument only appears in the log.
        LogUtil.i(TAG, serviceId + "响应-" + json + ex);
        notify(false, ex, serviceId);
        return false;
    }


    /**
     * Builds the envelope by hand. Example, not logged in, params {a=1}, serviceId 85101004:
     * {"REQUESTS":[{"REQ_COMM_DATA":{"a":"1"},"REQ_MSG_HDR":{"SERVICE_ID":"85101004"}}]}.
     */
    private static String buildRequestJson(String serviceId, ArrayMap<String, String> params) {
        // Login requests carry no stored credentials. All other requests from a logged-in user get
        // these g_ fields, and put overwrites any caller value with the same key.
        if (AppContext.getInstance().isLogin() && !serviceId.equals("82101003")) {
            params.put("g_sysid", "8");
            params.put("g_menuid", "0");
            params.put("g_funcid", serviceId);
            params.put("g_srcnodeid", "1");
            params.put("g_dstnodeid", "1");
            params.put("g_custid", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            params.put("g_custpwd", AppContext.getInstance().getAppPref().getUserInfo().getCust_pwd());
            params.put("g_userway", "9");
            params.put("g_stationaddr", "1234567890");
            params.put("g_custsession", AppContext.getInstance().getAppPref().getUserInfo().getSession());
        }
        // Empty params give an empty REQ_COMM_DATA object, {}.
        StringBuilder s = new StringBuilder("{\"REQUESTS\":[{\"REQ_COMM_DATA\":{");
        // Keys come out in ArrayMap index order, which follows its internal hash order rather than
        // insertion order.
        for (int index = 0; index < params.size(); index++) {
            if (index > 0) {
                s.append(",");
            }
            // 转义键和值,避免引号等字符破坏JSON结构
            s.append(JSONObject.quote(String.valueOf(params.keyAt(index))));
            s.append(":");
            // A null value becomes the quoted string "null", not JSON null.
            s.append(JSONObject.quote(String.valueOf(params.valueAt(index))));
        }
        s.append("},\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"");
        // serviceId is appended without escaping, unlike the keys and values above.
        s.append(serviceId).append("\"}}]}");
        return s.toString();
    }
}
