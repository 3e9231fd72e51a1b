/*
 * Carries an order number, a trade amount and a taitou type, all as strings, and prints them
 * through toString.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes alter the derived identifier. The amount stays
 * a String, so no numeric parsing or rounding happens here.
 */
public class InvoiceModel implements Serializable{
    private String orderNumber;
    private String tradeAmt;
    private String taitouType;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public String getTaitouType() {
        return taitouType;
    }

    public void setTaitouType(String taitouType) {
        this.taitouType = taitouType;
    }


    @Override
    public String toString() {
        return "InvoiceModel{" +
                "orderNumber='" + orderNumber + '\'' +
                ", tradeAmt='" + tradeAmt + '\'' +
                ", taitouType='" + taitouType + '\'' +
                '}';
    }
}
