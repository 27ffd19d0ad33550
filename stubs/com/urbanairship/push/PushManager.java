// Stand-in for com.urbanairship.push.PushManager (Airship SDK; not served): keeps the settings; no notifications arrive.
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;
    private NotificationListener notificationListener;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }
}
