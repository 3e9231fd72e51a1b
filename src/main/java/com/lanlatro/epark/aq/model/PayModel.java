/*
 * Sends a monthly-card purchase request: getCardBuy picks one of two payment URLs, packs its
 * arguments and the stored user's cust id into a JSON body, and passes the request to ApiHelper,
 * which reports through the callback given to the constructor.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel extends BaseApiModel {
    public PayModel(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void getCardBuy(String amount_num, String buy_num, String carId, String car_type, String feesroleId, String month_value, String rebuy, String startDate, int clickLastTime) {
        JSONObject jsonObject = new JSONObject();
        // Only a value of 1 picks the WEIXINPAY URL; 0, 2 or any other int falls to the ALIPAY
        // URL. Each call replaces the inherited baseRestApi.
        if (clickLastTime == 1) {
            baseRestApi = new BaseRestApi(SeverUrl.MONTH_CARD_WEIXINPAY_URL);
        } else {
            baseRestApi = new BaseRestApi(SeverUrl.MONTH_CARD_ALIPAY_URL);
        }
        try {
            jsonObject.put("amount_num", amount_num);
            jsonObject.put("buy_num", buy_num);
            jsonObject.put("car_id", carId);
            jsonObject.put("car_type", car_type);
            jsonObject.put("feesrole_id", feesroleId);
            jsonObject.put("month_value", month_value);
            jsonObject.put("rebuy", rebuy);
            jsonObject.put("start_date", startDate);
            // Taken from the app's saved user info, not from the arguments.
            jsonObject.put("owner_cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
