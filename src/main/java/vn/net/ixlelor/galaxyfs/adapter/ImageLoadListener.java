/*
 * Image-loading callback for one fullscreen page: it shows the page's progress bar when loading
 * starts and hides it when loading completes or fails, and on failure puts the placeholder icon
 * into the image view.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.lib_base.TouchImageView;

class ImageLoadListener extends SimpleImageLoadingListener {
	
	final FullscreenImageAdapter owner;
	final ProgressBar progressBar;
	final TouchImageView imageView;
	
	ImageLoadListener(FullscreenImageAdapter owner, ProgressBar progressBar, TouchImageView imageView) {
		super();
		this.owner = owner;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason reason) {
		this.progressBar.setVisibility(View.GONE);
		// The placeholder is set before the reason is inspected, so every failure type ends with
		// the same icon and no further action in this method.
		this.imageView.setImageResource(R.drawable.img_file_not_have_thumb_dark);
		switch (reason.getType()) {
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case NETWORK_DENIED:
			break;
		case OUT_OF_MEMORY:
			break;
		case UNKNOWN:
			break;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		this.progressBar.setVisibility(View.GONE);
	}

}
