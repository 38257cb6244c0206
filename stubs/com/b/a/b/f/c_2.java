// Stand-in for Universal Image Loader SimpleImageLoadingListener (obfuscated name c_2).
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

public class c_2 implements a_2 {
    public void a(String imageUri, View view) {}

    public void a(String imageUri, View view, b_2 failReason) {}

    public void a(String imageUri, View view, Bitmap loadedImage) {}

    public void b(String imageUri, View view) {}
}
