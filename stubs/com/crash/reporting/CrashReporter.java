// Stand-in for the crash reporter's CrashReporter: reports nothing.
package com.crash.reporting;

public class CrashReporter {
    public static void logException(Exception e) {}
}
