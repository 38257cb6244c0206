/*
 * Displays DemoDataItem objects in a RecyclerView as list or grid rows. onCreateViewHolder and
 * onBindViewHolder delegate to inflateHolder and bindHolder. The static listMode flag, shared by
 * every instance, picks the layout when a holder is made and the sizing when it is bound. The
 * per-instance checkMode decides whether check boxes show; either flag affects only views bound
 * after it changes.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.models.DemoDataItem;

public class DemoDataAdapter extends RecyclerView.Adapter {
	private List<DemoDataItem> items = null;
	/**
	 * When true, bindHolder shows each row's check box, ticked from the item's checked flag; when
	 * false the box is GONE.
	 */
	public boolean checkMode = false;
	public static boolean listMode = false;
	Context context;

	private int itemWidth;
	private int itemHeight;

	public DemoDataAdapter(List<DemoDataItem> items, Context context, int itemWidth, int itemHeight) {
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	/**
	 * viewType is ignored, so a holder keeps the layout chosen by listMode at creation even after
	 * the flag changes.
	 */
	public DemoDataViewHolder inflateHolder(ViewGroup group, int viewType) {
		View view;
		if (listMode) {
			view = LayoutInflater.from(group.getContext()).inflate(R.layout.demo_data_row_listview_01, group, false);
		} else {
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.demo_data_row_gridview_01, group, false);
        }
		return new DemoDataViewHolder(this, view);
	}

	public void bindHolder(DemoDataViewHolder holder, int position) {

		DemoDataItem item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.genreView.setText(item.getGenre());
		holder.imageView.setImageResource(item.imageId);

		if (checkMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (items.get(position).checked) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// List rows hide the image area; grid rows get fixed sizes for both the image area and the
		// whole row.
		if (listMode) {
			RelativeLayout.LayoutParams params_list = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
			holder.imageLayout.setVisibility(View.GONE);

			
		} else {
			RelativeLayout.LayoutParams params_grid = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
			holder.imageLayout.setLayoutParams(params_grid);

			// Grid rows are 40% taller than the image area: itemHeight 200 gives 200 + 80 = 280,
			// and because the int cast truncates, 155 gives 155 + 62 = 217.
			RelativeLayout.LayoutParams params_row = new RelativeLayout.LayoutParams(itemWidth, itemHeight + (int) (itemHeight * 0.4));
			holder.rowLayout.setLayoutParams(params_row);

		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((DemoDataViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return inflateHolder(parent, position);
	}

}
