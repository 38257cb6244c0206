// Stand-in for support-v4 FragmentTransaction (obfuscated name av), on android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class av {
    private final FragmentTransaction t;

    av(FragmentTransaction t) { this.t = t; }

    public av b(int id, Fragment f, String tag) { t.replace(id, f, tag); return this; }

    public av a(String name) { t.addToBackStack(name); return this; }

    public int a() { return t.commit(); }
}
