// Stand-in for Firebase FirebaseMessagingService: each Intent delivered by startService becomes a
// RemoteMessage handed to onMessageReceived. Extras "gcm.notification.title" / "gcm.notification.body"
// make its notification part; the other extras, except keys starting with "gcm." or "google.",
// make its data map.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Runs onMessageReceived on the calling main thread, unlike Firebase, which calls it on a
        // background thread.
        onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
