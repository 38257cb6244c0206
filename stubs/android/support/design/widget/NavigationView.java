// Stand-in for design NavigationView: app:headerLayout above one row per item of app:menu; a row has the item's id and a click calls the listener.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Unlike the design library's NavigationView, a FrameLayout that lists its menu in a recycler,
 * this one is a ScrollView of plain TextView rows, rebuilt on every refresh.
 */
public class NavigationView extends ScrollView {
    private final Menu menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context c) { this(c, null); }

    public NavigationView(Context c, AttributeSet a) {
        super(c, a);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        int header = attr(a, "headerLayout");
        if (header != 0) inflate(c, header, list);
        rows = new LinearLayout(c);
        rows.setOrientation(LinearLayout.VERTICAL);
        list.addView(rows);
        menu = new PopupMenu(c, this).getMenu();
        int res = attr(a, "menu");
        if (res != 0) new MenuInflater(c).inflate(res, menu);
        refresh();
    }

    private static int attr(AttributeSet a, String name) {
        for (int i = 0; a != null && i < a.getAttributeCount(); i++)
            if (name.equals(a.getAttributeName(i))) return a.getAttributeResourceValue(i, 0);
        return 0;
    }

    public Menu getMenu() { return menu; }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener l) { listener = l; }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) item.setChecked(true);
        refresh();
    }

    @Override
    protected void onVisibilityChanged(View v, int visibility) {
        super.onVisibilityChanged(v, visibility);
        if (v == this && visibility == VISIBLE && rows != null) refresh();
    }

    private void refresh() {
        rows.removeAllViews();
        add(menu);
    }

    private void add(Menu m) {
        for (int i = 0; i < m.size(); i++) {
            final MenuItem item = m.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(48, 32, 48, 32);
            rows.addView(row);
            if (item.hasSubMenu()) {
                add(item.getSubMenu());
                continue;
            }
            row.setId(item.getItemId());
            row.setSelected(item.isChecked());
            if (item.isChecked()) row.setBackgroundColor(Color.LTGRAY);
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) item.setChecked(true);
                refresh();
            });
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
