/*
 * Handles incoming Firebase messages in two independent ways. A notification payload with a
 * non-empty title is shown as a system notification that opens BrowseFileActivity. A data payload
 * whose type is "command" is passed on to the app as a broadcast that carries the command text.
 * Both checks run on every message, so one message can do both.
 */
package vn.net.ixlelor.galaxyfs.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            // A notification with a missing or empty title is dropped, even when it has a body.
            if (title != null && title.length() > 0) {
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        }
        Map<String, String> data = remoteMessage.getData();
        // The type value is tested for null before equals is called on it. Messages with any other
        // type, or with no type, cause no broadcast.
        if (data != null && data.get("type") != null && data.get("type").equals("command")) {
            String command = data.get("command");
            if (command != null) {

                // Receivers registered for this action read the command from the message_command
                // extra. The broadcast has no target package or component, so it is sent
                // implicitly by action alone.
                Intent intent = new Intent();
                intent.setAction("INTENT_FILTER_BROAD_CAST_MESSAGE_CMD");
                intent.putExtra("message_command", command);
                Log.d("ladtest", " onMessageReceived: Gửi broadcast: '" + command + "'");
                sendBroadcast(intent);
            } else {
                Log.d("ladtest", " onMessageReceived: command null?: '" + command + "'");
            }
        }
    }

    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, BrowseFileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT gives a pending intent that can be fired only once.
        // FLAG_ACTIVITY_CLEAR_TOP returns to a BrowseFileActivity already in the back stack rather
        // than adding another on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.myicon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
