// Stand-in for Facebook SDK AppEventsLogger (obfuscated name a.p): activateApp does nothing.
package com.facebook.a;

import android.content.Context;

public class p {
    public static void a(Context context) {}
}
