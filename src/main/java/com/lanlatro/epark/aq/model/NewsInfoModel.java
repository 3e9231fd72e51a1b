/*
 * Fetches one news item by id and exposes its html content. The request lives in the inherited
 * baseRestApi and its outcome goes to the inherited restApiCallback.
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
 * <strong>描述：</strong>资讯详情，content 为 html 内容
 * </pre>
 */
public class NewsInfoModel extends BaseApiModel {

    private String content;

    public String getContent() {
        return content;
    }

    public NewsInfoModel(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //资讯详情
    public void queryNewsDetail(String id) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.QUERY_NEWS_DETAIL_URL, RestApi.HttpMethod.POST, false);
        try {
            // A null id makes JSONObject.put drop the key, so the body goes out without an id.
            jsonObject.put("id", id);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // On a JSON error the request is still sent, without a body if setJsonObject was
            // skipped.
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
