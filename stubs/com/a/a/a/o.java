// Stand-in for Volley toolbox.StringRequest (obfuscated name o, method a = setRetryPolicy).
package com.a.a.a;

import com.a.a.u;
import com.a.a.v;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

public class o extends StringRequest {
    public o(int method, String url, v<String> listener, u errorListener) { super(method, url, listener, errorListener); }

    public Request<?> a(RetryPolicy retryPolicy) { return setRetryPolicy(retryPolicy); }
}
