// Stand-in for Universal Image Loader DisplayImageOptions.Builder (obfuscated name f_2).
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 extends DisplayImageOptions.Builder {
    public f_2 b(boolean cacheInMemory) { cacheInMemory(cacheInMemory); return this; }

    public f_2 a(boolean cacheOnDisk) { cacheOnDisk(cacheOnDisk); return this; }

    public f_2 a(com.b.a.b.a.e scaleType) { imageScaleType(ImageScaleType.valueOf(scaleType.name())); return this; }

    public f_2 a(BitmapDisplayer displayer) { displayer(displayer); return this; }

    public d_2 a() { return new d_2(build()); }
}
