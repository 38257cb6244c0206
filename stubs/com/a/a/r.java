// Stand-in for Volley RequestQueue (obfuscated name r): hands each request to the real com.android.volley queue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class r {
    final RequestQueue q;

    public r(RequestQueue q) { this.q = q; }

    public <T> Request<T> a(Request<T> request) { return q.add(request); }
}
