// Stand-in for support-v4 FragmentManager, on android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager m;

    FragmentManager(android.app.FragmentManager m) { this.m = m; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(m.beginTransaction()); }

    public int getBackStackEntryCount() { return m.getBackStackEntryCount(); }

    /**
     * Entries here only carry the name; support entries also have an id and breadcrumb getters.
     */
    public BackStackEntry getBackStackEntryAt(int i) {
        String n = m.getBackStackEntryAt(i).getName();
        return () -> n;
    }

    public Fragment findFragmentByTag(String tag) { return (Fragment) m.findFragmentByTag(tag); }

    public boolean popBackStackImmediate() { return m.popBackStackImmediate(); }

    public void popBackStack() { m.popBackStack(); }

    public interface BackStackEntry {
        String getName();
    }
}
