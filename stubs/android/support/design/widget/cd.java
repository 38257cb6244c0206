// Stand-in for design TabLayout.Tab (obfuscated name cd): its view holds the title or the custom view.
package android.support.design.widget;

import android.view.View;
import android.widget.FrameLayout;

public class cd {
    final FrameLayout view;
    private final CharSequence text;

    cd(FrameLayout view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public CharSequence d() { return text; }

    public cd a(View custom) {
        view.removeAllViews();
        view.addView(custom);
        return this;
    }
}
