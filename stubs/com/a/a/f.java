// Stand-in for Volley DefaultRetryPolicy (obfuscated name f).
package com.a.a;

import com.android.volley.DefaultRetryPolicy;

public class f extends DefaultRetryPolicy {
    public f(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) { super(initialTimeoutMs, maxNumRetries, backoffMultiplier); }
}
