/*
 * Requests one page of push messages of a given type for the stored customer and exposes the
 * returned records. The request is kept in the inherited baseRestApi and its outcome goes to the
 * inherited restApiCallback through ApiHelper.callApi.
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
 *     查询推送消息
 * </pre>
 */
public class BaseModel10 extends BaseApiModel {

    /**
     * 分页应答字段：只读 records
     */
    private ArrayList<PushModel> records;

    public ArrayList<PushModel> getRecords() {
        return records;
    }

    public BaseModel10(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //查询推送消息
    public void getPushMsg(String type, int current, int size) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.JPUSH_SELECT_URL, RestApi.HttpMethod.POST, false);
        try {
            // custId is read from the stored user info each time the request is built.
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // Passing a null type makes JSONObject.put drop the key instead of storing null.
            jsonObject.put("type", type);
            // Paging values go as strings, e.g. page 2 with size 10 becomes "2" and "10".
            jsonObject.put("current", current + "");
            jsonObject.put("size", size + "");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
