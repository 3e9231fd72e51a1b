/*
 * Sends two POST requests, a paged visitor-history lookup and a visitor entry or booking, and
 * holds paging fields for the history list. Each method builds a JSON body, puts a new BaseRestApi
 * into the inherited baseRestApi field and attaches the body. It then passes the request to
 * ApiHelper.callApi with the inherited restApiCallback.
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
 *     visitorCheckIn 访客入场/预约
 *     getVisitorInHistory  访客记录
 * </pre>
 */
public class BaseModel2 extends BaseApiModel {

    /**
     * The request methods here do not set the paging fields or records; they are filled only
     * through the setters.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private ArrayList<VisitorHistoryModel> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<VisitorHistoryModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<VisitorHistoryModel> records) {
        this.records = records;
    }

    public BaseModel2(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    /**
     * Unlike visitorCheckIn, this method takes the customer id from its argument, so the caller
     * decides whose history is requested.
     */
    public void getVisitorInHistory(String cust_id, int current, int size) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.VISIT_HISTORY_URL, RestApi.HttpMethod.POST, false);
        try {
            jsonObject.put("custId", cust_id);
            // current and size are sent as strings, so a current of 1 and a size of 20 become "1"
            // and "20".
            jsonObject.put("current", current + "");
            jsonObject.put("size", size + "");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    //访客入场/预约
    public void visitorCheckIn(String visitCarId, String visitMobile,
                               String parkName, String visitRemarks,
                               String parkCode, String visitTime, String car_type) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.VISIT_CHECK_IN_URL, RestApi.HttpMethod.POST, false);
        try {
            jsonObject.put("carId", visitCarId);
            jsonObject.put("mobile", visitMobile);
            jsonObject.put("parkName", parkName);
            jsonObject.put("remarks", visitRemarks);
            // visitState is always sent as the fixed string "0" by this method.
            jsonObject.put("visitState", "0");
            jsonObject.put("parkCode", parkCode);
            // visitTime is forwarded exactly as given, with no parsing or formatting here.
            jsonObject.put("visitTime", visitTime);
            // custId is read from the stored user info, not passed in by the caller.
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            jsonObject.put("car_type", car_type);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // Errors while building the body are printed, and the request is still sent.
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

}
