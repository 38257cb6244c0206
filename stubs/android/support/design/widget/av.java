// Stand-in for design NavigationView.OnNavigationItemSelectedListener (obfuscated name av).
package android.support.design.widget;

import android.view.MenuItem;

public interface av {
    boolean a(MenuItem item);
}
