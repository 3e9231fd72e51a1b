/*
 * Maps an eight-digit goods code from a transaction to a Chinese display label; several codes
 * share one label.
 */
package com.lanlatro.epark.aq.tool;

/**
 * 描述：交易商品代码转名称
 */
public class XyTool {

    public static String getGoodsName(String digitalCode) {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (digitalCode == null) {
            return "";
        }
        switch (digitalCode) {
            case "02050616":
            case "02050615":
                return "购买畅停卡";
            case "01020101":
            case "01020104":
            case "02080101":
            case "02080102":
            case "02070211":
                return "充值";
            case "02050515":
            case "02050516":
            case "02050518":
            case "02050519":
            case "02050522":
            case "02050540":
                return "停车缴费";
            case "02070100":
                return "车位共享";
            case "02070101":
                return "车位租用";
            // Codes not listed fall back to "其他".
            default:
                return "其他";
        }
    }
}
