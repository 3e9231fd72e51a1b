/*
 * Does money arithmetic on decimal strings through BigDecimal to avoid binary rounding; each input
 * is trimmed and parsed, so null throws NullPointerException and non-numeric text throws
 * NumberFormatException.
 */
package com.lanlatro.epark.aq.tool;

import java.math.BigDecimal;

/**
 * 描述：金额计算（BigDecimal），金额结果保留两位小数
 */
public class MoneyUtil {

    private static final int MONEY_SCALE = 2;

    private static BigDecimal big(String value) {
        return new BigDecimal(value.trim());
    }

    private static String money(BigDecimal value) {
        // Rounds half up to two places, so 0.1 + 0.2 gives "0.30"; toPlainString keeps very large
        // or small values out of exponent form.
        return value.setScale(MONEY_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //加
    public static String moneyAdd(String v1, String v2) {
        return money(big(v1).add(big(v2)));
    }

    //减
    public static String moneySub(String v1, String v2) {
        return money(big(v1).subtract(big(v2)));
    }

    //乘
    public static String moneyMul(String v1, String v2) {
        return money(big(v1).multiply(big(v2)));
    }

    //除
    public static String moneydiv(String v1, String v2) {
        // Rounds during the division, so "10" / "3" gives "3.33"; a zero divisor throws
        // ArithmeticException.
        return big(v1).divide(big(v2), MONEY_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //乘，结果取整（不带小数点），如 "7.50" x "100" = "750"
    public static String moneyMulOfNotPoint(String v1, String v2) {
        return big(v1).multiply(big(v2)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //减，结果取整（不带小数点）
    public static String moneySubOfNotPoint(String v1, String v2) {
        // Rounds half up to a whole number: "5.5" - "2" = 3.5 gives "4".
        return big(v1).subtract(big(v2)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //格式化为两位小数
    public static String formatMoney(String value) {
        return money(big(value));
    }

    // v1 == v2
    public static boolean moneyCompareEqual(String v1, String v2) {
        // compareTo ignores scale, so "1.0" and "1.00" count as equal.
        return big(v1).compareTo(big(v2)) == 0;
    }

    // v1 > v2
    public static boolean moneyCompareLarge(String v1, String v2) {
        return big(v1).compareTo(big(v2)) > 0;
    }

    // v1 < v2
    public static boolean moneyCompareSmall(String v1, String v2) {
        return big(v1).compareTo(big(v2)) < 0;
    }

    // v1 <= v2
    public static boolean moneyCompSmall(String v1, String v2) {
        return big(v1).compareTo(big(v2)) <= 0;
    }

    // v1 > 0，结果为正
    public static boolean moneyCompLarge(String v1) {
        return big(v1).signum() > 0;
    }

    public static double sub(double v1, double v2) {
        // valueOf goes through the double's shortest decimal text, so 0.3 - 0.1 gives 0.2 rather
        // than 0.19999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，scale 为保留的小数位数
     *
     * @throws IllegalAccessException scale 小于 0
     */
    public static double div(String v1, String v2, int scale) throws IllegalAccessException {
        // A negative scale is refused with the declared checked exception before dividing; with
        // scale 2, "1" / "3" gives 0.33.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        return big(v1).divide(big(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
