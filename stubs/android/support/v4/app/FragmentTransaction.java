// Stand-in for support-v4 FragmentTransaction, on android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Only replace, addToBackStack and commit are offered.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction t) { this.t = t; }

    public FragmentTransaction replace(int id, Fragment f, String tag) { t.replace(id, f, tag); return this; }

    public FragmentTransaction addToBackStack(String name) { t.addToBackStack(name); return this; }

    public int commit() { return t.commit(); }
}
