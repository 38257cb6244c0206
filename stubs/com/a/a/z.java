// Stand-in for Volley TimeoutError (obfuscated name z).
package com.a.a;

import com.android.volley.VolleyError;

public class z extends aa {
    z(VolleyError error) { super(error); }
}
