// Stand-in for appcompat SearchView, on android.widget.SearchView; SearchView.OnQueryTextListener is the framework's, inherited.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context c) { super(c); }

    public SearchView(Context c, AttributeSet a) { super(c, a); }
}
