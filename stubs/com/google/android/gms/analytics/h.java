// Stand-in for Play services GoogleAnalytics (obfuscated name h): trackers send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class h {
    public static h a(Context context) { return new h(); }

    public q a(int configResId) { return new q(); }
}
