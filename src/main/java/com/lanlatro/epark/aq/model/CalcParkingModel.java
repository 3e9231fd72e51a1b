/*
 * Carries nine String properties with plain getters and setters and a toString; no calculation
 * happens in this class, values are only stored and returned as set.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so Java derives the id from the class
 * structure, and adding, removing or retyping a field makes earlier serialized bytes fail to
 * deserialize with InvalidClassException.
 */
public class CalcParkingModel implements Serializable {
    private String car_enddate;
    private String cartype;
    /**
     * The amount fields are text, so parkamt minus coupon_amt cannot be computed directly; for
     * "20" and "5" the caller must parse both to get 15.
     */
    private String coupon_amt;
    private String is_groupcar;
    private String memberdiscount;
    private String paidamt;
    private String park_time;
    private String parkamt;
    private String parkrealamt;

    public String getCar_enddate() {
        return car_enddate;
    }

    public void setCar_enddate(String car_enddate) {
        this.car_enddate = car_enddate;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCoupon_amt() {
        return coupon_amt;
    }

    public void setCoupon_amt(String coupon_amt) {
        this.coupon_amt = coupon_amt;
    }

    /**
     * is_groupcar is returned as the raw string, not a boolean; callers choose which text counts
     * as true, and null is possible when it was never set.
     */
    public String getIs_groupcar() {
        return is_groupcar;
    }

    public void setIs_groupcar(String is_groupcar) {
        this.is_groupcar = is_groupcar;
    }

    public String getMemberdiscount() {
        return memberdiscount;
    }

    public void setMemberdiscount(String memberdiscount) {
        this.memberdiscount = memberdiscount;
    }

    public String getPaidamt() {
        return paidamt;
    }

    public void setPaidamt(String paidamt) {
        this.paidamt = paidamt;
    }

    public String getPark_time() {
        return park_time;
    }

    public void setPark_time(String park_time) {
        this.park_time = park_time;
    }

    public String getParkamt() {
        return parkamt;
    }

    public void setParkamt(String parkamt) {
        this.parkamt = parkamt;
    }

    public String getParkrealamt() {
        return parkrealamt;
    }

    public void setParkrealamt(String parkrealamt) {
        this.parkrealamt = parkrealamt;
    }

    @Override
    public String toString() {
        return "CalcParkingModel{" +
                "car_enddate='" + car_enddate + '\'' +
                ", cartype='" + cartype + '\'' +
                ", coupon_amt='" + coupon_amt + '\'' +
                ", is_groupcar='" + is_groupcar + '\'' +
                ", memberdiscount='" + memberdiscount + '\'' +
                ", paidamt='" + paidamt + '\'' +
                ", park_time='" + park_time + '\'' +
                ", parkamt='" + parkamt + '\'' +
                ", parkrealamt='" + parkrealamt + '\'' +
                '}';
    }
}
