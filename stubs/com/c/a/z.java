// Stand-in for an unidentified SDK's init (obfuscated name com.c.a.z): does nothing.
package com.c.a;

import android.content.Context;

public class z {
    public static void a(Context context, String appKey) {}
}
