// Stand-in for Facebook SDK FacebookSdk (obfuscated name aa): keeps the application context.
package com.facebook;

import android.content.Context;

public class aa {
    static Context c;

    public static void a(Context context) { c = context; }

    public static boolean a() { return c != null; }

    public static void a(Context context, af callback) {
        a(context);
        callback.a();
    }
}
