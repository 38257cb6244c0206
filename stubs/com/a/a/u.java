// Stand-in for Volley Response.ErrorListener (obfuscated name u, method a = onErrorResponse): the real VolleyError arrives wrapped as aa, a TimeoutError as z.
package com.a.a;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public interface u extends Response.ErrorListener {
    void a(aa error);

    default void onErrorResponse(VolleyError error) { a(error instanceof TimeoutError ? new z(error) : new aa(error)); }
}
