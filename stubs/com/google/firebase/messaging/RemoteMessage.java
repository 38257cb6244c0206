// Stand-in for Firebase RemoteMessage, built from the extras of a delivered Intent
// (see FirebaseMessagingService).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        // Keeps from and collapse_key in data; Firebase's getData leaves them out.
        for (String k : extras.keySet())
            if (!k.startsWith("gcm.") && !k.startsWith("google."))
                data.put(k, String.valueOf(extras.get(k)));
        String title = extras.getString("gcm.notification.title"), body = extras.getString("gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() { return data; }

    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
