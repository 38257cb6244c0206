// Stand-in for Facebook SDK internal.Utility (obfuscated name b.aw).
package com.facebook.b;

public class aw {
    public static boolean a(String s) { return s == null || s.isEmpty(); }
}
