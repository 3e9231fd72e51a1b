/*
 * Mutable, Serializable invoice detail covering both parking-fee orders and card purchases, so it
 * can be passed in an Intent or Bundle. Which fields matter depends on type: the card fields apply
 * to card orders and the parking fields to parking orders.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * 开票详情，type：1 停车费，2 畅停卡（cardType 1~4）
 */
public class InvoiceDetailModel implements Serializable {

    private String car_id;
    /**
     * inTime and orderTime are long values, unlike the int card dates.
     */
    private long inTime;
    private String orderNumber;
    private long orderTime;
    private String parkName;
    private int parkTime;
    /**
     * A double cannot hold most decimal amounts exactly, e.g. 0.1 + 0.2 gives 0.30000000000000004,
     * so round it to two places before display or comparison.
     */
    private double tradeAmount;
    /**
     * type is a String while cardType is an int, so compare type with "1" or "2" using equals, not
     * ==.
     */
    private String type;
    private int cardType;
    private int startDate;
    /**
     * startDate and endDate are int, so they compare as plain numbers.
     */
    private int endDate;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public int getParkTime() {
        return parkTime;
    }

    public void setParkTime(int parkTime) {
        this.parkTime = parkTime;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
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
}
