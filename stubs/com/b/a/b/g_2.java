// Stand-in for Universal Image Loader ImageLoader (obfuscated name g_2: a() = getInstance, a(h) = init, a(..) = displayImage).
package com.b.a.b;

import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 extends ImageLoader {
    private static final g_2 instance = new g_2();

    public static g_2 a() { return instance; }

    public void a(h config) { init(config.c); }

    public void a(String uri, ImageView view, d_2 options) { a(uri, view, options, null); }

    public void a(String uri, ImageView view, d_2 options, a_2 listener) {
        displayImage(uri, view, options == null ? null : options.o, listener);
    }
}
