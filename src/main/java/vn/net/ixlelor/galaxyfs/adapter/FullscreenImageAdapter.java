/*
 * Pager adapter that shows a list of FileItems as swipeable fullscreen pages. For each position,
 * instantiateItem inflates a page, shows the file name and picks the image source: local image
 * files load from a file URI, remote items with an image MIME type under the size limit load from
 * their download URL with a progress spinner driven by ImageLoadListener, and everything else gets
 * a placeholder icon. Each page's close button finishes the hosting activity.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.BaseActivity;
import vn.net.ixlelor.galaxyfs.lib_base.TouchImageView;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * xem anh toan man hinh
 */

public class FullscreenImageAdapter extends PagerAdapter {
	Activity activity;
	private DisplayImageOptions displayOptions;
	private ArrayList<FileItem> items;
	private LayoutInflater inflater;

	// constructor
	public FullscreenImageAdapter(Activity activity,
			ArrayList<FileItem> images) {
		this.activity = activity;
		this.items = images;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page root and the object returned by instantiateItem are the same inflated view, so
		// identity comparison matches them; the cast requires the layout root to be a
		// RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = null;
		// For an out-of-range position a toast reports it and null is returned without adding any
		// page.
		if (position >= items.size()) { // kiem tra vi tri
			Toast.makeText(activity,
					"Có lỗi: Truy cập ngoài vùng mảng: " + position + " / "
							+ items.size(), Toast.LENGTH_SHORT).show();
		} else {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
					container, false);

			TouchImageView imageView = (TouchImageView) viewLayout
					.findViewById(R.id.imgDisplay);
			TextView btnClose = (TextView) viewLayout
					.findViewById(R.id.btnClose);
			TextView txtFilename = (TextView) viewLayout
					.findViewById(R.id.txtFilename);

			FileItem item = items.get(position);

			txtFilename.setText(item.basename);

			// Items that are not files get only their name on the page, with no image loaded.
			if (item.isFile()) {
				if (item.isLocalFile()) {
					if (cfile.isImageFile(item.filepath)) {
						final File f = new File(item.filepath);
						final Uri uri = Uri.fromFile(f);
						ImageLoader.getInstance().displayImage(uri
								.toString(), imageView, displayOptions);
					} else {
						imageView
								.setImageResource(R.drawable.img_file_not_have_thumb_dark);
					}
				} else {
					if (item.mime.contains("image/")) {
						// Only files under 10,000,000 bytes load; larger ones show an info dialog
						// instead, where the size is integer-divided, so 25,600,000 bytes reads as
						// 25 MB, and the activity must be a BaseActivity for the cast.
						if (item.size < 10000000) {
							ProgressBar progressBar = (ProgressBar) viewLayout
									.findViewById(R.id.loading);
							ImageLoader.getInstance().displayImage(item.urlDownload,
									imageView, displayOptions,
									new ImageLoadListener(this, progressBar, imageView));
						} else {
							((BaseActivity) activity).showInfoDialog(
									"Không hiển thị file này!",
									"Kích thước file = " + item.size / 1000000
											+ " MB >  10 MB"
											+ "\nBạn có thể tải xuống để xem!"
											+ "\nFilename: " + item.basename);
						}
					} else {
						imageView
								.setImageResource(R.drawable.img_file_not_have_thumb_dark);
					}
				}
			}

			
			btnClose.setOnClickListener(new CloseButtonListener(this));
			((ViewPager) container).addView(viewLayout);
		}

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

}
