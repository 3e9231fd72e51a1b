/*
 * Posts a car appeal: AppealCar builds a JSON body from its six arguments, fixed values and the
 * current time, attaches it to a new BaseRestApi and hands that, with the inherited
 * restApiCallback, to ApiHelper.callApi.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;
import foundation.date.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆申诉
 */
public class CarStopModel extends BaseApiModel {

    public CarStopModel(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    /**
     * 提交车辆申诉
     *
     * @param carId       车牌号
     * @param carType     车类型
     * @param checkStatus 审核状态
     * @param custId      用户id
     * @param name        名称
     * @param url         证据地址
     */
    public void AppealCar(String carId, String carType, String checkStatus, String custId, String name, String url) {
        JSONObject jsonObject = new JSONObject();
        // Reassigns the inherited baseRestApi on each call, so the field always refers to the
        // latest request built.
        baseRestApi = new BaseRestApi(SeverUrl.APPEAL_CAR_URL, RestApi.HttpMethod.POST, false);
        try {
            jsonObject.put("carId", carId);
            // checkTime, checkOperator, checkRemark, id and nodeId are always sent with fixed
            // values, never caller data.
            jsonObject.put("checkTime", "0");
            jsonObject.put("carType", carType);
            jsonObject.put("checkOperator", "");
            jsonObject.put("checkRemark", "");
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("custId", custId);
            // Taken at the moment the body is built.
            jsonObject.put("feedbackTime", DateUtils.getCurrentTime());
            jsonObject.put("id", "");
            jsonObject.put("name", name);
            jsonObject.put("nodeId", "");
            jsonObject.put("evidenceUrl", url);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
