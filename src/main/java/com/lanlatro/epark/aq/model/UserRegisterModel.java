/*
 * Compare already_reg with "1" as a string, using equals.
 */
package com.lanlatro.epark.aq.model;

/**
 * 注册结果：already_reg 为 "1" 表示已注册
 */
public class UserRegisterModel {

    private String already_reg;

    public String getAlready_reg() {
        return already_reg;
    }
}
