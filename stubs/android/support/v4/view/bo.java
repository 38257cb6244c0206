// Stand-in for support-v4 PagerAdapter (obfuscated name bo).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class bo {
    public abstract int b();

    public abstract boolean a(View view, Object object);

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public CharSequence c(int position) { return null; }
}
