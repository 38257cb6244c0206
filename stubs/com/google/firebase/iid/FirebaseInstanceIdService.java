// Stand-in for Firebase FirebaseInstanceIdService: each start (the INSTANCE_ID_EVENT) calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
