// Stand-in for Universal Image Loader FadeInBitmapDisplayer (obfuscated name b_2).
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {
    public b_2(int durationMillis) { super(durationMillis); }
}
