// Stand-in for support-v4 NotificationCompat: its Builder on android.app.Notification.Builder with a default channel.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context c) {
            // Each Builder registers a channel with id "default". The support Builder's
            // one-argument constructor creates no channel.
            c.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(c, "default");
        }

        public Builder setSmallIcon(int i) { b.setSmallIcon(i); return this; }

        public Builder setContentTitle(CharSequence s) { b.setContentTitle(s); return this; }

        public Builder setContentText(CharSequence s) { b.setContentText(s); return this; }

        public Builder setAutoCancel(boolean a) { b.setAutoCancel(a); return this; }

        public Builder setSound(Uri u) { b.setSound(u); return this; }

        public Builder setContentIntent(PendingIntent p) { b.setContentIntent(p); return this; }

        public Notification build() { return b.build(); }
    }
}
