// Stand-in for Volley Response.Listener (obfuscated name v, method a = onResponse).
package com.a.a;

import com.android.volley.Response;

public interface v<T> extends Response.Listener<T> {
    void a(T response);

    default void onResponse(T response) { a(response); }
}
