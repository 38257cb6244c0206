// Stand-in for Universal Image Loader DisplayImageOptions (obfuscated name d_2): holds the real options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions o;

    d_2(DisplayImageOptions o) { this.o = o; }
}
