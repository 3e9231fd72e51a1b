/*
 * Holds one order row for invoice selection: order number, amount, car id, in, out and order
 * times, park time, park name, trace index and a selection flag. It only stores values and derives
 * none of them from another.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

public class InvoiceBillModel implements Serializable {
    private String orderNumber;
    /**
     * The amount is a double here, while InvoiceModel carries its trade amount as a String, so
     * moving a value between the two needs an explicit conversion.
     */
    private double tradeAmount;
    private String carId;
    private long inTime;
    private long outTime;
    /**
     * parkTime is an int that is set on its own, and nothing computes it from inTime and outTime,
     * so the three values can disagree.
     */
    private int parkTime;
    private long orderTime;
    private String parkName;
    private String traceIndex;
    /**
     * Selection state lives in each instance, and equals and hashCode are not overridden, so two
     * rows with the same order number are still distinct objects.
     */
    private boolean check = false;//是否选中

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public int getParkTime() {
        return parkTime;
    }

    public void setParkTime(int parkTime) {
        this.parkTime = parkTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getTraceIndex() {
        return traceIndex;
    }

    public void setTraceIndex(String traceIndex) {
        this.traceIndex = traceIndex;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "InvoiceBillModel{" +
                "orderNumber='" + orderNumber + '\'' +
                ", tradeAmount=" + tradeAmount +
                ", carId='" + carId + '\'' +
                ", inTime=" + inTime +
                ", outTime=" + outTime +
                ", parkTime=" + parkTime +
                ", orderTime=" + orderTime +
                ", parkName='" + parkName + '\'' +
                ", traceIndex='" + traceIndex + '\'' +
                ", check=" + check +
                '}';
    }
}
