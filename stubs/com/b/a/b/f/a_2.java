// Stand-in for Universal Image Loader ImageLoadingListener (obfuscated name a_2): the real callbacks reach the obfuscated methods.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {
    void a(String imageUri, View view);

    void a(String imageUri, View view, b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);

    default void onLoadingStarted(String imageUri, View view) { a(imageUri, view); }

    default void onLoadingFailed(String imageUri, View view, FailReason failReason) { a(imageUri, view, new b_2(failReason)); }

    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { a(imageUri, view, loadedImage); }

    default void onLoadingCancelled(String imageUri, View view) { b(imageUri, view); }
}
