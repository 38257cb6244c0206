// Stand-in for Play services analytics Tracker: send does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) {}
}
