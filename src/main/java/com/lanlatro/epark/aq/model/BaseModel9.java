/*
 * Requests GET_INVITE_FRIENDS_URL for the stored user via POST, and holds reply fields msg, code
 * and a list of the nested InviteFriendModel. The request method takes no arguments. It puts a new
 * BaseRestApi into the inherited field, attaches a JSON body and calls ApiHelper.callApi with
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
 * <strong>描述：</strong>邀请我朋友的手机号
 * </pre>
 */
public class BaseModel9 extends BaseApiModel {


    public BaseModel9(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //邀请我朋友的手机号
    public void getInviteFrient() {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.GET_INVITE_FRIENDS_URL, RestApi.HttpMethod.POST, false);
        try {
            // inviteCustid is the only body key and comes from the stored user info, so no caller
            // input shapes the request.
            jsonObject.put("inviteCustid", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * These are reply fields; getInviteFrient never sets them.
     */
    private String msg;
    private int code;
    private ArrayList<InviteFriendModel> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<InviteFriendModel> getData() {
        return data;
    }

    public void setData(ArrayList<InviteFriendModel> data) {
        this.data = data;
    }

    /**
     * Static nested holder with one string field, invitationedMobile, per list entry.
     */
    public static class InviteFriendModel {

        private String invitationedMobile;

        public String getInvitationedMobile() {
            return invitationedMobile;
        }

        public void setInvitationedMobile(String invitationedMobile) {
            this.invitationedMobile = invitationedMobile;
        }
    }

}
