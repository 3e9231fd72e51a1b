/*
 * Immutable event object carrying one integer code, set once at construction and read back.
 */
package com.lanlatro.epark.aq.eventbus;

/**
 * 此类用于携带微信支付时的通知参数。
 */
public class EventWxPayType {
    private final int mCode;

    public EventWxPayType(int mCode) {
        this.mCode = mCode;
    }

    public int getmCode() {
        return mCode;
    }
}
