/*
 * Requests GET_PARK_FEE_URL for one park code via POST, and holds reply fields code, data and msg,
 * with data typed as the nested ParkFeeImageModel. getParkFeeImage replaces the inherited
 * baseRestApi and attaches a body holding only parkCode. It then calls ApiHelper.callApi with the
 * inherited restApiCallback.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * <strong>描述：</strong>停车场缴费异常提示图
 * </pre>
 */
public class BaseModel7 extends BaseApiModel {


    public BaseModel7(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //停车场缴费异常图片提示
    public void getParkFeeImage(String parkCode) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.GET_PARK_FEE_URL, RestApi.HttpMethod.POST, false);
        try {
            // parkCode is the only key in the body and is passed through unchanged.
            jsonObject.put("parkCode", parkCode);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * These reply fields are declared after the request method, which has no effect on behaviour,
     * and getParkFeeImage never sets them.
     */
    private int code;
    private ParkFeeImageModel data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ParkFeeImageModel getData() {
        return data;
    }

    public void setData(ParkFeeImageModel data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * This is a static nested class, so it can be created without a BaseModel7 instance. It only
     * stores id, parkCode and phoneUrl.
     */
    public static class ParkFeeImageModel {

        private int id;
        private String parkCode;
        private String phoneUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public String getPhoneUrl() {
            return phoneUrl;
        }

        public void setPhoneUrl(String phoneUrl) {
            this.phoneUrl = phoneUrl;
        }
    }
}
