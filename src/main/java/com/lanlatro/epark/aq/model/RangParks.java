/*
 * Holds the name of one parking lot where a coupon can be used.
 */
package com.lanlatro.epark.aq.model;

/**
 * 优惠券适用的停车场
 */
public class RangParks {

    private String park_name;

    public String getPark_name() {
        return park_name;
    }
}
