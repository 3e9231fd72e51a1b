/*
 * Wraps the JPush SDK calls behind one shared instance that holds an application-level Context, so
 * any screen can reach it without keeping an Activity alive. resumePush only calls the SDK when it
 * reports push as stopped.
 */
package com.lanlatro.epark.aq.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述：推送服务封装
 */
public class PushHelper {

    private static PushHelper instance;
    private final Context context;

    private PushHelper(Context context) {
        // The application context outlives any Activity passed in; the fallback keeps the given
        // context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper(context);
        }
        return instance;
    }

    public void init() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(context);
    }

    public void clearAllNotifications() {
        JPushInterface.clearAllNotifications(context);
    }

    public void stopPush() {
        JPushInterface.stopPush(context);
    }

    public void resumePush() {
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }
}
