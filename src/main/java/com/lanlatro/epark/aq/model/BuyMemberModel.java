/*
 * Holds the card end date returned after buying or extending a parking card.
 */
package com.lanlatro.epark.aq.model;

/**
 * 畅停卡购买或延期结果
 */
public class BuyMemberModel {

    private String end_date;

    public String getEnd_date() {
        return end_date;
    }
}
