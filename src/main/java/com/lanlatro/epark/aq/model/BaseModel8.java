/*
 * Asks the server for the newest Android app version and exposes the reply's data as an
 * UpdateAppModel. updateApp posts a body holding only appType to the update endpoint through
 * ApiHelper.callApi, and the outcome goes to the inherited restApiCallback; code and msg are kept
 * without getters.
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
 * <strong>描述：</strong>版本查询
 * </pre>
 */
public class BaseModel8 extends BaseApiModel {

    public BaseModel8(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //查询最新版本
    public void updateApp() {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.UPDATE_APP_URL, RestApi.HttpMethod.POST, false);
        try {
            // The platform is fixed to android; nothing identifying the installed version is sent.
            jsonObject.put("appType", "android");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    private int code;
    private String msg;
    /**
     * Null until a reply has filled it, so read it only after the callback reports success.
     */
    private UpdateAppModel data;

    public UpdateAppModel getData() {
        return data;
    }

    /**
     * 最新版本信息，updateFlag 为 0 时强制更新
     */
    public static class UpdateAppModel {

        /**
         * versionCode and appVersion are strings, so comparing them with the installed version
         * needs parsing first, e.g. "10" sorts before "9" as text.
         */
        private String versionCode;
        private String appName;
        private String appLink;
        private int updateFlag;
        private String appVersion;
        private String changeContent;

        public String getVersionCode() {
            return versionCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppLink() {
            return appLink;
        }

        /**
         * Test against 0 to find the forced-update case; the class note defines no other value.
         */
        public int getUpdateFlag() {
            return updateFlag;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getChangeContent() {
            return changeContent;
        }
    }
}
