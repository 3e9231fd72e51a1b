/*
 * Requests one page of invoiceable parking-card records for the stored customer and exposes them
 * as records. The request lives in the inherited baseRestApi and its outcome goes to the inherited
 * restApiCallback.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * <pre>
 * <strong>备注：</strong><br>
 *     查询可开票的畅停卡记录
 * </pre>
 */
public class BaseModel5 extends BaseApiModel {

    /**
     * 分页应答字段：只读 records
     */
    private ArrayList<InvoiceCardModel> records;

    public ArrayList<InvoiceCardModel> getRecords() {
        return records;
    }

    public BaseModel5(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //查询可开票的畅停卡记录
    public void getInvoiceCard(int current, int size) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.QUERYYKFOROPEN_URL, RestApi.HttpMethod.POST, false);
        try {
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // current and size are sent as strings, e.g. 3 and 15 become "3" and "15".
            jsonObject.put("current", current + "");
            jsonObject.put("size", size + "");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
