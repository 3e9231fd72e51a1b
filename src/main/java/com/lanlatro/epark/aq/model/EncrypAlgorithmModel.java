/*
 * Carries the session value returned by the encryption-algorithm request.
 */
package com.lanlatro.epark.aq.model;

/**
 * 短信加密算法：session 作为获取验证码的加密因子
 */
public class EncrypAlgorithmModel {

    private String session;

    public String getSession() {
        return session;
    }
}
