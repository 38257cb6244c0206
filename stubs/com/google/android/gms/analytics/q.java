// Stand-in for Play services analytics Tracker (obfuscated name q): send does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class q {
    public void a(Map<String, String> hit) {}
}
