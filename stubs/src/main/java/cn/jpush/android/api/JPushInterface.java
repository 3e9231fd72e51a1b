// Stand-in for JPush (a push service with native code and its own servers): keeps the stopped state, tags, alias and a registration id in this process; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The registration id is generated once per process. The int sequence of the tag and alias calls
 * is accepted for the caller's bookkeeping; no result callback follows.
 */
public class JPushInterface {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static String registrationId;
    private static boolean stopped;

    public static void setDebugMode(boolean enable) {
    }

    public static synchronized void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void clearAllNotifications(Context context) {
    }

    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        return registrationId;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        if (oldTags != null) tags.removeAll(oldTags);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
