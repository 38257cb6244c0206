// Stand-in for Firebase FirebaseMessaging (obfuscated name a_2): subscribeToTopic does nothing.
package com.google.firebase.messaging;

public class a_2 {
    public static a_2 a() { return new a_2(); }

    public void a(String topic) {}
}
