// Stand-in for Universal Image Loader ImageScaleType (obfuscated name e): f_2 maps it by name onto the real enum.
package com.b.a.b.a;

public enum e {
    EXACTLY
}
