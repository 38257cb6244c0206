// Stand-in for Firebase FirebaseMessaging: subscribeToTopic does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() { return new FirebaseMessaging(); }

    /**
     * Does nothing and returns void, unlike Firebase, which returns a Task and subscribes on the
     * server.
     */
    public void subscribeToTopic(String topic) {}
}
