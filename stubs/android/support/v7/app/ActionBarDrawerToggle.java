// Stand-in for appcompat ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;

    public ActionBarDrawerToggle(Activity a, final DrawerLayout d, Toolbar t, int openRes, int closeRes) {
        toolbar = t;
        // Only the open description is set; the library switches to closeRes while the drawer is
        // open.
        t.setNavigationContentDescription(openRes);
        t.setNavigationOnClickListener(v -> {
            if (d.isDrawerOpen(Gravity.START)) d.closeDrawer(Gravity.START);
            else d.openDrawer(Gravity.START);
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {}

    @Override
    public void onDrawerClosed(View drawerView) {}

    public void syncState() { toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size); }
}
