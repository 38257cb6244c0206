package vn.net.ixlelor.galaxyfs.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.b.a.b.f.a_2;

import vn.net.ixlelor.fileshare.R;

/**
 * Listener for local thumbnails. Its a(String, View, b_2) callback swaps in the no-thumb
 * placeholder, and the other callbacks do nothing.
 */
class ThumbFallbackListener implements a_2 {
    final FileItemAdapter adapter;
    final FileViewHolder holder;

    ThumbFallbackListener(FileItemAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String arg0, View arg1, b_2 arg2) {
        holder.thumbView.setImageResource(R.drawable.img_file_not_have_thumb);

    }

    @Override
    public void b(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {

    }

}
