/*
 * Serializable record of five string coupon fields with getters, setters and a toString. It holds
 * values only and does no conversion or checking.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

public class BestCoupon implements Serializable {


    /**
     * couponcode and couponsinfo_id are separate strings, and nothing here links or checks them.
     */
    private String couponcode;
    private String couponsinfo_id;
    private String coupons_name;
    private String coupons_type;
    /**
     * coupons_value is a string, so numeric use needs parsing by the caller, and null or
     * non-numeric text is stored as is.
     */
    private String coupons_value;

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCouponsinfo_id() {
        return couponsinfo_id;
    }

    public void setCouponsinfo_id(String couponsinfo_id) {
        this.couponsinfo_id = couponsinfo_id;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public String getCoupons_type() {
        return coupons_type;
    }

    public void setCoupons_type(String coupons_type) {
        this.coupons_type = coupons_type;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public void setCoupons_value(String coupons_value) {
        this.coupons_value = coupons_value;
    }

    @Override
    public String toString() {
        // Values print in single quotes, so a null field shows as 'null'.
        return "BestCoupon{" +
                "couponcode='" + couponcode + '\'' +
                ", couponsinfo_id='" + couponsinfo_id + '\'' +
                ", coupons_name='" + coupons_name + '\'' +
                ", coupons_type='" + coupons_type + '\'' +
                ", coupons_value='" + coupons_value + '\'' +
                '}';
    }
}
