// Stand-in for support-v4 FragmentPagerAdapter: pages are fragments added to the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup c, int position) {
        // getItem runs on every instantiation and commits at once. The support adapter first looks
        // for a fragment tagged from the container and item ids, and commits in finishUpdate.
        Fragment f = getItem(position);
        android.app.FragmentTransaction t = fm.m.beginTransaction();
        if (f.isDetached()) t.attach(f);
        else if (!f.isAdded()) t.add(c.getId(), f);
        t.commitNowAllowingStateLoss();
        return f;
    }

    @Override
    public void destroyItem(ViewGroup c, int position, Object o) {
        fm.m.beginTransaction().detach((Fragment) o).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) { return ((Fragment) o).getView() == v; }
}
