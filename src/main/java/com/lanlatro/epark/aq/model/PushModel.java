/*
 * Read-only push message with title, body, link and update time strings, as listed by BaseModel10.
 */
package com.lanlatro.epark.aq.model;

/**
 * 推送消息
 */
public class PushModel {

    private String title;
    private String content;
    private String url;
    private String utime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getUtime() {
        return utime;
    }
}
