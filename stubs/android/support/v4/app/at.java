// Stand-in for support-v4 FragmentPagerAdapter (obfuscated name at): pages are fragments added to the pager.
package android.support.v4.app;

import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;

public abstract class at extends bo {
    private final FragmentManager fm;

    public at(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment a(int position);

    @Override
    public Object a(ViewGroup c, int position) {
        Fragment f = a(position);
        android.app.FragmentTransaction t = fm.m.beginTransaction();
        if (f.isDetached()) t.attach(f);
        else if (!f.isAdded()) t.add(c.getId(), f);
        t.commitNowAllowingStateLoss();
        return f;
    }

    @Override
    public void a(ViewGroup c, int position, Object o) {
        fm.m.beginTransaction().detach((Fragment) o).commitNowAllowingStateLoss();
    }

    @Override
    public boolean a(View v, Object o) { return ((Fragment) o).getView() == v; }
}
