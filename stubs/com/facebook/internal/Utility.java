// Stand-in for Facebook SDK internal.Utility.
package com.facebook.internal;

public class Utility {
    public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }
}
