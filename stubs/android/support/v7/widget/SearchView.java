// Stand-in for appcompat SearchView, on android.widget.SearchView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context c) { super(c); }

    public SearchView(Context c, AttributeSet a) { super(c, a); }

    public void setOnQueryTextListener(final gh l) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String q) { return l.a(q); }

            @Override
            public boolean onQueryTextChange(String s) { return l.b(s); }
        });
    }
}
