/*
 * Read-only visitor record with plate, lot, times and state.
 */
package com.lanlatro.epark.aq.model;

/**
 * 访客记录，visitState：0 已提交，1 已到访
 */
public class VisitorHistoryModel {

    private String carId;
    private String parkName;
    private String addTime;
    /**
     * visitState is a String, so test it with "0".equals or "1".equals rather than as a number.
     */
    private String visitState;
    private String visitTime;

    public String getCarId() {
        return carId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getVisitState() {
        return visitState;
    }

    public String getVisitTime() {
        return visitTime;
    }
}
