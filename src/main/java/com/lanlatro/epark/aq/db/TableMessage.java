package com.lanlatro.epark.aq.db;

/**
 * 消息表常量
 */

public class TableMessage {
    // 表名
    public static final String TABLE_NAME = "Message";
    // 主键ID
    public static final String ID = "id";
    // 标题
    public static final String TITLE = "message_title";
    // 内容
    public static final String CONTENT = "message_content";
    // 类型
    public static final String TYPE = "message_type";
    // 用户手机
    public static final String PHONE = "message_phone";
    // 是否已读
    public static final String READ = "message_read";
    // 时间
    public static final String DATE = "message_date";
}
