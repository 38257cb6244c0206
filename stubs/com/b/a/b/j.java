// Stand-in for Universal Image Loader ImageLoaderConfiguration.Builder (obfuscated name j).
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j extends ImageLoaderConfiguration.Builder {
    public j(Context context) { super(context); }

    public j a(d_2 options) { defaultDisplayImageOptions(options.o); return this; }

    public j a(MemoryCache cache) { memoryCache(cache); return this; }

    public j a(int diskCacheSize) { diskCacheSize(diskCacheSize); return this; }

    public h a() { return new h(build()); }
}
