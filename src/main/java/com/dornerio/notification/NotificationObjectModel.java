/*
 * One notification as listed: type, title, description, an update time kept as a string, and a
 * nested payload. NotificationActivity reads the type and the payload to decide which screen a tap
 * opens.
 */
package com.dornerio.notification;

import java.io.Serializable;

public class NotificationObjectModel implements Serializable {
    private String type;
    private String title;
    private String description;
    private String updatedAt;
    private NotificationData notificationData;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }

    /** data is a String or, for "custom", an object with an icon URL. */
    public static class NotificationData implements Serializable {
        /**
         * Callers must test or cast it; NotificationActivity casts it to String or checks it for a
         * Map.
         */
        private Object data;

        public Object getData() {
            return data;
        }
    }
}
