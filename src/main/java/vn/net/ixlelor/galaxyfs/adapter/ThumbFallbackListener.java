/*
 * Receives Universal Image Loader callbacks for a local file's thumbnail, which
 * FileItemAdapter.bindHolder loads from a file URI only after checking that the file exists.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vn.net.ixlelor.fileshare.R;

/**
 * Listener for local thumbnails. Its onLoadingFailed callback swaps in the no-thumb
 * placeholder, and the other callbacks do nothing.
 */
class ThumbFallbackListener implements ImageLoadingListener {
    final FileItemAdapter adapter;
    /**
     * Its thumbView receives the placeholder; the view argument passed to the callbacks is not
     * used.
     */
    final FileViewHolder holder;

    ThumbFallbackListener(FileItemAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.thumbView.setImageResource(R.drawable.img_file_not_have_thumb);

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

}
