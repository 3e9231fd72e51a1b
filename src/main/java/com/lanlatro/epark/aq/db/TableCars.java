/*
 * Column-name constants for the CarInfo table that DatabaseHelper creates, whose values must match
 * the names in that inline create statement.
 */
package com.lanlatro.epark.aq.db;

/**
 * 车辆表常量
 */

public class TableCars {
    // 表名
    public static final String TABLE_NAME = "CarInfo";
    // 主键ID
    public static final String ID = "id";
    // 车辆牌照
    public static final String CARNO = "carno";
    // 车辆VIN码
    public static final String VIN = "car_vin";
    // 用户ID
    public static final String USER_ID = "user_id";
    // 车牌标签
    public static final String CAR_TYPE = "car_type";
    /**
     * Matches the car_name column in the CarInfo create statement.
     */
    public static final String NAME = "car_name";
    public static final String STATUS = "car_status";
}
