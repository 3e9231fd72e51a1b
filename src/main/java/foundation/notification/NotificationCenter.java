/*
 * Maps string keys to lists of listeners, guarded by the instance lock. postNotification wraps the
 * key and an optional object in one Notification and calls each listener of that key. Registering
 * ignores a listener already listed for the key, and a listener can be removed from one key or
 * from all keys. Listeners run outside the lock, so they can add or remove listeners or post again
 * without blocking.
 */
package foundation.notification;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 进程内的同步通知中心。监听者按添加顺序在调用者的线程上收到通知，不保留已发出的通知。
 */
public class NotificationCenter {
    /**
     * Shared instance for callers that do not create their own.
     */
    public static NotificationCenter defaultCenter = new NotificationCenter();

    private final HashMap<String, ArrayList<NotificationListener>> listeners = new HashMap<>();

    public synchronized void addListener(String key, NotificationListener listener) {
        ArrayList<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // Duplicates are found with equals, so a listener added twice under one key is called once
        // per post.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        ArrayList<NotificationListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void removeListener(NotificationListener listener) {
        for (ArrayList<NotificationListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void postNotification(String key) {
        postNotification(key, null);
    }

    /**
     * Every listener of the key is called, whatever the others return. A copy is iterated, so a
     * listener may remove itself while it is being notified.
     */
    public void postNotification(String key, Object object) {
        ArrayList<NotificationListener> copy;
        synchronized (this) {
            ArrayList<NotificationListener> list = listeners.get(key);
            if (list == null) {
                return;
            }
            // The snapshot is taken inside the lock, so listeners added during delivery are first
            // called on the next post.
            copy = new ArrayList<>(list);
        }
        NotificationListener.Notification notification = new NotificationListener.Notification(key, object);
        for (NotificationListener listener : copy) {
            // An exception from a listener ends the loop and reaches the caller, so later
            // listeners miss that post.
            listener.onNotification(notification);
        }
    }
}
