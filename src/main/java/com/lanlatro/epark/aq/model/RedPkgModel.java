/*
 * Read-only red-packet prize value and its activity window.
 */
package com.lanlatro.epark.aq.model;

/**
 * 红包活动奖项：金额与活动起止日期（yyyyMMdd）
 */
public class RedPkgModel {

    private String coupons_value;
    /**
     * yyyyMMdd ints compare in day order, so today is inside the window when sdate <= today <=
     * edate.
     */
    private int sdate;
    private int edate;

    public String getCoupons_value() {
        return coupons_value;
    }

    public int getSdate() {
        return sdate;
    }

    public int getEdate() {
        return edate;
    }
}
