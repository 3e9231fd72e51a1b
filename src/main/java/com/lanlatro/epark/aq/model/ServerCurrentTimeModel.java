/*
 * Holds the server's current time as a string.
 */
package com.lanlatro.epark.aq.model;

/**
 * 服务器时间，date_time 格式 yyyyMMddHHmmss
 */
public class ServerCurrentTimeModel {

    private String date_time;

    public String getDate_time() {
        return date_time;
    }
}
