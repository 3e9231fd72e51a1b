/*
 * Read-only system message with its type, text and add time, all kept as strings.
 */
package com.lanlatro.epark.aq.model;

/**
 * 系统消息
 */
public class MessageModel {

    private String messagetype;
    private String content;
    private String addtime;

    public String getMessagetype() {
        return messagetype;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
