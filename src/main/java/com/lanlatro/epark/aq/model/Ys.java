/*
 * Posts park code, amount and pay type to the discount endpoint, and exposes the reply's code, msg
 * and list of DiscountModel. The request lives in the inherited baseRestApi and its outcome goes
 * to the inherited restApiCallback.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * <strong>描述：</strong>计算抵扣信息（折扣率 zk）
 * </pre>
 */
public class Ys extends BaseApiModel {

    public Ys(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    /**
     * @param money   余额支付时为可用余额，微信、支付宝时为应付金额
     * @param payType "" 余额，"2" 第三方支付
     */
    public void getParkingDiscount(String parkCode, String money, String payType) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.DISCOUNT_URL, RestApi.HttpMethod.POST, false);
        try {
            // Any null argument makes JSONObject.put drop that key, so the body goes out without
            // it.
            jsonObject.put("parkCode", parkCode);
            jsonObject.put("money", money);
            jsonObject.put("payType", payType);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // On a JSON error the request is still sent, without a body if setJsonObject was
            // skipped.
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    private int code;
    private String msg;
    /**
     * Null until a reply has filled it.
     */
    private ArrayList<DiscountModel> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DiscountModel> getData() {
        return data;
    }
}
