// Stand-in for support-v4 FragmentManager (obfuscated name ag), on android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ag {
    final FragmentManager m;

    ag(FragmentManager m) { this.m = m; }

    public av a() { return new av(m.beginTransaction()); }

    public int e() { return m.getBackStackEntryCount(); }

    public BackStackEntry a(int i) {
        String n = m.getBackStackEntryAt(i).getName();
        return () -> n;
    }

    public Fragment a(String tag) { return (Fragment) m.findFragmentByTag(tag); }

    public boolean d() { return m.popBackStackImmediate(); }

    public void c() { m.popBackStack(); }

    public interface BackStackEntry {
        String c();
    }
}
