// Stand-in for Play services GoogleAnalytics: trackers send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    /**
     * A new instance per call; the library returns one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

    public Tracker newTracker(int configResId) { return new Tracker(); }
}
