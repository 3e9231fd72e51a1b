/*
 * Holds the prize value of one red-packet draw.
 */
package com.lanlatro.epark.aq.model;

/**
 * 抽红包结果：coupons_value 为空表示未中奖
 */
public class RedRainModel {

    private String coupons_value;

    public String getCoupons_value() {
        return coupons_value;
    }
}
