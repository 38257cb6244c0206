// Stand-in for Volley VolleyError (obfuscated name aa, field a = networkResponse): wraps the real error.
package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class aa extends Exception {
    public final NetworkResponse a;

    aa(VolleyError error) {
        super(error.getMessage(), error);
        a = error.networkResponse;
    }
}
