/*
 * Image captcha reply: the Base64 picture and the key that the typed answer is checked against.
 */
package com.lanlatro.epark.aq.model;

/**
 * 图形验证码：code 为 Base64 图片，key 用于本地校验输入
 */
public class GraphicVerifyModel {

    private String code;
    private String key;

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
