/*
 * Defines a listener callback that receives a Notification, which pairs a string key with an
 * arbitrary payload object.
 */
package foundation.notification;

public interface NotificationListener {

    boolean onNotification(Notification notification);

    class Notification {
        public String key;
        public Object object;

        public Notification(String key, Object object) {
            this.key = key;
            this.object = object;
        }
    }
}
