/*
 * Carries five text fields about a coupon offer, each with a plain getter and setter, plus a
 * toString that prints them. Unlike CouponModel, this class does not implement Serializable. It
 * defines no equals or hashCode, so instances compare by identity.
 */
package com.lanlatro.epark.aq.model;

public class CouponsModel {

    private String activity_id;
    private String coupons_value;
    /**
     * start_time and end_time are free text. Nothing checks their format or that the start comes
     * before the end.
     */
    private String start_time;
    private String end_time;
    private String coupons_name;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public void setCoupons_value(String coupons_value) {
        this.coupons_value = coupons_value;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    /**
     * Lists the five fields in declaration order as name='value'. A null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CouponsModel{" +
                "activity_id='" + activity_id + '\'' +
                ", coupons_value='" + coupons_value + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", coupons_name='" + coupons_name + '\'' +
                '}';
    }
}
