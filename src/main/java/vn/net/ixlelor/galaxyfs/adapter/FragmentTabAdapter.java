package vn.net.ixlelor.galaxyfs.adapter;

import android.support.v4.app.ag;
import android.support.v4.app.at;
import android.support.v4.app.w;

import java.util.ArrayList;

public class FragmentTabAdapter extends at {

	/**
	 * The fragments and titles lists are parallel: index i in one matches index i in the other.
	 */
	private final ArrayList<w> fragments = new ArrayList<w>();
	private final ArrayList<String> titles = new ArrayList<String>();

	public FragmentTabAdapter(ag manager) {
		super(manager);
	}

	@Override
	public w a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

	/**
	 * Adds to both lists together so their indices stay aligned.
	 */
	public void addFragment(w fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public CharSequence c(int position) {
		return titles.get(position);
	}

}
