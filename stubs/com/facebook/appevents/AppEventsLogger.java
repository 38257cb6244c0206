// Stand-in for Facebook SDK AppEventsLogger: activateApp does nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {}
}
