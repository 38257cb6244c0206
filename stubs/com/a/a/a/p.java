// Stand-in for Volley toolbox.Volley (obfuscated name p, method a = newRequestQueue).
package com.a.a.a;

import android.content.Context;

import com.a.a.r;
import com.android.volley.toolbox.Volley;

public class p {
    public static r a(Context context) { return new r(Volley.newRequestQueue(context)); }
}
