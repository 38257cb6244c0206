// Stand-in for Universal Image Loader WeakMemoryCache (obfuscated name c_2).
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c_2 extends WeakMemoryCache {
}
