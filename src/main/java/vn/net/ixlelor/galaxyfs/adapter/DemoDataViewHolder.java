/*
 * Holds the views of one DemoDataAdapter row, looked up once by id when the holder is made so
 * binding can set them directly. Both row layouts the adapter inflates must contain every id used
 * here; a missing check box throws NullPointerException while the listener is being registered.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.net.ixlelor.fileshare.R;

public class DemoDataViewHolder extends RecyclerView.ViewHolder {

	public TextView titleView;
	public TextView genreView;
	public ImageView imageView;
	public CheckBox checkBox;

	final DemoDataAdapter adapter;

	/**
	 * Resized or hidden by the adapter's bindHolder, depending on list or grid mode.
	 */
	RelativeLayout rowLayout;
	RelativeLayout imageLayout;

	public DemoDataViewHolder(final DemoDataAdapter adapter, View view) {
		super(view);

		this.adapter = adapter;

		titleView = (TextView) view.findViewById(R.id.txtTitle);
		genreView = (TextView) view.findViewById(R.id.txtGenre);
		imageView = (ImageView) view.findViewById(R.id.imgView);

		checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, adapter));

		rowLayout = (RelativeLayout) view.findViewById(R.id.idLayoutRow);
		imageLayout = (RelativeLayout) view.findViewById(R.id.idLayoutImgView);

	}

}
