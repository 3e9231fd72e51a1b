/*
 * Mutable home-page vehicle status: status picks one of three states, with plate, fee and parking
 * time alongside.
 */
package com.lanlatro.epark.aq.model;

/**
 * 首页车辆状态，status：0 绑定车牌，1 未停车，2 已停车
 */
public class CarStatus {

    private String car_id;
    /**
     * Fee and time are strings, shown as received.
     */
    private String park_amt;
    private String park_time;
    /**
     * An unset status stays 0, which the class note maps to binding a plate.
     */
    private int status;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getPark_amt() {
        return park_amt;
    }

    public void setPark_amt(String park_amt) {
        this.park_amt = park_amt;
    }

    public String getPark_time() {
        return park_time;
    }

    public void setPark_time(String park_time) {
        this.park_time = park_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
