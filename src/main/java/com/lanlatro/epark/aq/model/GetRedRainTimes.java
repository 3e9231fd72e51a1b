/*
 * Mutable per-customer count of red-packet draws on one day.
 */
package com.lanlatro.epark.aq.model;

/**
 * 每日抽红包次数（get_red_rain_times 表），date 为 yyyyMMdd
 */
public class GetRedRainTimes {

    /**
     * A yyyyMMdd int keeps day order under plain integer comparison, so a later day is always the
     * larger number.
     */
    private int date;
    private int times;
    private String cust_id;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }
}
