/*
 * Sends two POST requests, a violation report and a paged member-vehicle lookup, and holds paging
 * fields for the vehicle list. Each request method builds a JSON body and replaces the inherited
 * baseRestApi with a new request object. It then attaches the body and hands the request to
 * ApiHelper.callApi with the inherited restApiCallback. Because baseRestApi is overwritten on
 * every call, a later call replaces the request object of an earlier one.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.BaseApiModel;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * <pre>
 * <strong>备注：</strong><br>
 *     查询会员车辆信息
 *     举报违停
 * </pre>
 */
public class BaseModel1 extends BaseApiModel {

    /**
     * These paging fields and the record list are never set by this class's request methods; they
     * hold only what callers store through the setters.
     */
    private int current;
    private int pages;
    private ArrayList<CarMemberModel> records;
    private int size;
    private int total;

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

    public ArrayList<CarMemberModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<CarMemberModel> records) {
        this.records = records;
    }

    /**
     * The callback is passed on to BaseApiModel, and no request is sent until a request method is
     * called.
     */
    public BaseModel1(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }


    //举报违停
    public void addReportParking(String plateColor, String plateNo,
                                 String peccancyDesc,
                                 String parkName,
                                 String parkCode,
                                 String imgList) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.REPORT_PARKING_URL, RestApi.HttpMethod.POST, false);
        try {
            // This is sent as a fixed string on every report, whatever the arguments.
            jsonObject.put("peccancyOrigin", "3");
            // The timestamp is taken when the request is built, not supplied by the caller.
            jsonObject.put("peccancyTime", DateUtils.getCurrentTime());
            jsonObject.put("carColor", plateColor);
            jsonObject.put("carId", plateNo);
            // The customer id comes from the user info stored in AppContext rather than from a
            // parameter.
            jsonObject.put("cusId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // The key cusMacAddress is filled from Utils.getIpAddressString as it stands.
            jsonObject.put("cusMacAddress", Utils.getIpAddressString());
            jsonObject.put("desc", peccancyDesc);
            jsonObject.put("parkName", parkName);
            jsonObject.put("parkCode", parkCode);
            jsonObject.put("imgList", imgList);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // A JSONException is only printed; execution continues and callApi still sends the
            // request.
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    //查询会员车辆信息，custId 为空时用 IN_ROAD 接口，否则用 OUT_ROAD 接口
    public void queryRoadMemberCar(String custId, String car_type, int pageNo, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(StringUtil.isEmpty(custId) ? SeverUrl.IN_ROAD_MEMBER_CAR_URL : SeverUrl.OUT_ROAD_MEMBER_CAR_URL, RestApi.HttpMethod.POST, false);
        try {
            // When custId is empty, the body carries only car_type, pageNo and pageSize.
            if (!StringUtil.isEmpty(custId)) {
                jsonObject.put("cust_id", custId);
            }
            jsonObject.put("car_type", car_type);
            // Page values are sent as strings: a pageNo of 2 and a pageSize of 10 become "2" and
            // "10".
            jsonObject.put("pageNo", pageNo + "");
            jsonObject.put("pageSize", pageSize + "");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


}
