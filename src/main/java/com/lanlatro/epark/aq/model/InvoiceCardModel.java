/*
 * Holds one order line with order number, commname, commtype, amount, order time, park name, a
 * start and end date, and a selection flag. toString prints all nine fields.
 */
package com.lanlatro.epark.aq.model;

/**
 * Unlike InvoiceBillModel and InvoiceHistoryModel, this class does not implement Serializable, so
 * it cannot be passed where a Serializable is required.
 */
public class InvoiceCardModel {
    private String orderNumber;
    private String commname;
    private int commtype;
    private double orderamout;
    private long orderTime;
    private String parkName;
    /**
     * startDate and endDate are ints while orderTime is a long, so they hold values of a different
     * form, and nothing checks that startDate is not after endDate.
     */
    private int startDate;
    private int endDate;
    /**
     * The flag belongs to each object, so selecting one row never changes another.
     */
    private boolean check = false;//是否选中

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCommname() {
        return commname;
    }

    public void setCommname(String commname) {
        this.commname = commname;
    }

    public int getCommtype() {
        return commtype;
    }

    public void setCommtype(int commtype) {
        this.commtype = commtype;
    }

    public double getOrderamout() {
        return orderamout;
    }

    public void setOrderamout(double orderamout) {
        this.orderamout = orderamout;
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

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "InvoiceCardModel{" +
                "orderNumber='" + orderNumber + '\'' +
                ", commname='" + commname + '\'' +
                ", commtype=" + commtype +
                ", orderamout=" + orderamout +
                ", orderTime=" + orderTime +
                ", parkName='" + parkName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", check=" + check +
                '}';
    }
}
