/*
 * Serializable holder that pairs a BaseRestApi with a callback that receives it; the no-argument
 * constructor leaves both fields null.
 */
package com.lanlatro.epark.aq.common;

import com.lanlatro.epark.aq.api.BaseRestApi;

import foundation.callback.ICallback1;

import java.io.Serializable;

public class BaseApiModel implements Serializable{

    public BaseRestApi baseRestApi;

    public ICallback1<BaseRestApi> restApiCallback;

    public BaseApiModel(ICallback1<BaseRestApi> restApiCallback){
        this.restApiCallback = restApiCallback;
    }

    public BaseApiModel() {

    }

}
