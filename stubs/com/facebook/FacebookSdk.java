// Stand-in for Facebook SDK FacebookSdk: keeps the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    static Context applicationContext;

    /**
     * Keeps the given context itself; the library keeps its application context.
     */
    public static void sdkInitialize(Context context) { applicationContext = context; }

    public static boolean isInitialized() { return applicationContext != null; }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        sdkInitialize(context);
        callback.onInitialized();
    }

    public interface InitializeCallback {
        void onInitialized();
    }
}
