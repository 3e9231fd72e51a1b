package com.lanlatro.epark.aq.eventbus;

/**
 * 通过事件总线通知页面关闭的事件。
 */
public class EventFinishType {
}
