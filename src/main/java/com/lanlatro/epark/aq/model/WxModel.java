/*
 * Read-only WeChat Pay order reply with the fields needed to start payment.
 */
package com.lanlatro.epark.aq.model;

/**
 * 微信支付下单结果，code 为 "0" 表示成功
 */
public class WxModel {

    /**
     * Check with "0".equals(code) so that a missing code counts as failure instead of throwing.
     */
    private String code;
    private String appid;
    private String mchId;
    private String id;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getCode() {
        return code;
    }

    public String getAppid() {
        return appid;
    }

    public String getMchId() {
        return mchId;
    }

    public String getId() {
        return id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
