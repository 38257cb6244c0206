// Stand-in for Firebase FirebaseInstanceId: getToken hands out one token generated per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TOKEN = "fcm-" + UUID.randomUUID();

    /**
     * A new instance per call, all sharing one token; the library keeps one instance.
     */
    public static FirebaseInstanceId getInstance() { return new FirebaseInstanceId(); }

    public String getToken() { return TOKEN; }
}
