// Stand-in for design TabLayout: a row of tabs made from a ViewPager's page titles; a click selects the page, a page change selects the tab.
// A Tab's view holds the title or the custom view.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<Tab> tabs = new ArrayList<Tab>();

    public TabLayout(Context c) { super(c); }

    public TabLayout(Context c, AttributeSet a) { super(c, a); }

    /**
     * Design TabLayout accepts a null pager and rebuilds its tabs when the adapter's data changes.
     * Here the tabs are built once, and a pager without an adapter throws.
     */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            FrameLayout view = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            view.addView(title);
            view.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(new Tab(view, adapter.getPageTitle(i)));
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}

            public void onPageScrolled(int position, float offset, int offsetPixels) {}

            public void onPageSelected(int position) { select(position); }
        });
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).view.setSelected(i == position);
    }

    public int getTabCount() { return tabs.size(); }

    public Tab getTabAt(int index) { return tabs.get(index); }

    public static final class Tab {
        final FrameLayout view;
        private final CharSequence text;

        Tab(FrameLayout view, CharSequence text) {
            this.view = view;
            this.text = text;
        }

        public CharSequence getText() { return text; }

        public Tab setCustomView(View custom) {
            view.removeAllViews();
            view.addView(custom);
            return this;
        }
    }
}
