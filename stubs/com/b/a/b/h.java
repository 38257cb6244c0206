// Stand-in for Universal Image Loader ImageLoaderConfiguration (obfuscated name h): holds the real configuration.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    final ImageLoaderConfiguration c;

    h(ImageLoaderConfiguration c) { this.c = c; }
}
