/*
 * Requests one page from REPORT_PARKING_HISTORY_URL for the stored user via POST, and holds paging
 * fields and a StopReportModel list. getStopReport replaces the inherited baseRestApi and attaches
 * the JSON body. It then hands the request to ApiHelper.callApi with the inherited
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
 * <strong>描述：</strong>举报违停记录
 * </pre>
 */
public class BaseModel3 extends BaseApiModel {

    /**
     * getStopReport does not set these fields; only the setters change them.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private ArrayList<StopReportModel> records;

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

    public ArrayList<StopReportModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<StopReportModel> records) {
        this.records = records;
    }

    public BaseModel3(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    public void getStopReport(int pageNo, int size) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.REPORT_PARKING_HISTORY_URL, RestApi.HttpMethod.POST, false);
        try {
            // startTime, carId, endTime and parkName are always sent as empty strings, so only
            // cusId, current and size carry values.
            jsonObject.put("startTime", "");
            jsonObject.put("carId", "");
            // cusId comes from the user info stored in AppContext.
            jsonObject.put("cusId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // pageNo is sent under the key current as a string, so page 3 becomes "3".
            jsonObject.put("current", pageNo + "");
            jsonObject.put("endTime", "");
            jsonObject.put("parkName", "");
            jsonObject.put("size", size + "");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // The exception is only printed, and the request is still sent afterwards.
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


}
