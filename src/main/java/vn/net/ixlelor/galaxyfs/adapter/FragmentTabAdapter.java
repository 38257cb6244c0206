/*
 * Pager adapter backed by two parallel lists: addFragment appends a fragment and its tab title
 * together, so the same position indexes both in getItem and getPageTitle, and getCount is the
 * number of fragments added.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private final ArrayList<String> titles = new ArrayList<String>();

	public FragmentTabAdapter(FragmentManager manager) {
		super(manager);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
