/*
 * Uploads files in one multipart POST to the upload endpoint and exposes the returned image url.
 * The request lives in the inherited baseRestApi and its outcome goes to the inherited
 * restApiCallback.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.io.File;
import java.util.ArrayList;

/**
 * <pre>
 * <strong>描述：</strong>图片上传，返回图片地址 url
 * </pre>
 */
public class ImageModel extends BaseApiModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public ImageModel(ICallback1<BaseRestApi> apiCallback) {
        super(apiCallback);
    }

    //上传图片，文件放在表单字段 file 中
    public void uploadImage(ArrayList<File> files) {
        baseRestApi = new BaseRestApi(SeverUrl.UPLOAD_IMG_URL, RestApi.HttpMethod.POST, false, true);
        // The whole list goes into this single request.
        baseRestApi.setRequestFileParams(files);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
