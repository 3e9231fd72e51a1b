/*
 * Turns a TagAliasBean into a JPush tag call through one shared instance: ACTION_SET sets the
 * given tags and ACTION_DELETE removes them.
 */
package com.lanlatro.epark.aq.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述：推送标签设置
 */
public class TagAliasOperatorHelper {

    //设置标签（登录）
    public static final int ACTION_SET = 2;
    //删除标签（退出）
    public static final int ACTION_DELETE = 3;

    /**
     * Shared counter, raised by one for each handled request; inside handleAction the parameter of
     * the same name shadows it, so the SDK gets the caller's value.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Null input and alias requests return before the counter moves.
        if (context == null || bean == null || bean.isAliasAction) {
            return;
        }
        TagAliasOperatorHelper.sequence++;
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            // Unknown action codes still raise the counter but make no SDK call.
            default:
                break;
        }
    }
}
