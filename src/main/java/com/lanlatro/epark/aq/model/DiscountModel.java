/*
 * Holds six numeric values with getters, setters and a toString. No method derives one value from
 * another or checks one value against another.
 */
package com.lanlatro.epark.aq.model;

public class DiscountModel {

    /**
     * Primitive fields default to 0 or 0.0, so an unset bound cannot be told apart from a real
     * zero. Nothing here enforces amtMin <= amtMax or startTime <= endTime.
     */
    private double amtMax;
    private double amtMin;
    private long endTime;
    private int mxId;
    private long startTime;
    private double zk;

    /**
     * Prints the numbers without quotes, using Java's default formatting. A double set to 5 prints
     * as 5.0, and an unset long prints as 0.
     */
    @Override
    public String toString() {
        return "DiscountModel{" +
                "amtMax=" + amtMax +
                ", amtMin=" + amtMin +
                ", endTime=" + endTime +
                ", mxId=" + mxId +
                ", startTime=" + startTime +
                ", zk=" + zk +
                '}';
    }

    public double getAmtMax() {
        return amtMax;
    }

    public void setAmtMax(double amtMax) {
        this.amtMax = amtMax;
    }

    public double getAmtMin() {
        return amtMin;
    }

    public void setAmtMin(double amtMin) {
        this.amtMin = amtMin;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMxId() {
        return mxId;
    }

    public void setMxId(int mxId) {
        this.mxId = mxId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getZk() {
        return zk;
    }

    public void setZk(double zk) {
        this.zk = zk;
    }
}
