/*
 * Feeds a Spinner from a list of category strings. The closed spinner and each drop-down entry are
 * both drawn by inflateRow, which writes the string at the given position into a spinner_row
 * layout. The same list also goes to ArrayAdapter, so the count the spinner uses and the strings
 * shown always agree.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;

public class CategorySpinnerAdapter extends ArrayAdapter<String> {

	private Context context;
	private ArrayList<String> categories;
	LayoutInflater inflater;

	public CategorySpinnerAdapter(Context context,
			ArrayList<String> categories) {
		super(context, R.layout.spinner_row, categories);

		this.context = context;
		this.categories = categories;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return inflateRow(position, cnvtView, prnt);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return inflateRow(pos, cnvtView, prnt);
	}

	/**
	 * Inflates a new row on every call and ignores cnvtView, so no row is reused. The layout must
	 * contain a TextView with id tvCategory.
	 */
	public View inflateRow(int pos, View cnvtView, ViewGroup prnt) {

		View mySpinner = inflater.inflate(R.layout.spinner_row, prnt, false);

		TextView main_text = (TextView) mySpinner.findViewById(R.id.tvCategory);
		main_text.setText(categories.get(pos).toString());

		return mySpinner;
	}
	
}
