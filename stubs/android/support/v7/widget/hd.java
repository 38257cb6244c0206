// Stand-in for appcompat Toolbar.LayoutParams (obfuscated name hd), on android.widget.Toolbar.LayoutParams.
package android.support.v7.widget;

public class hd extends android.widget.Toolbar.LayoutParams {
    public hd(int gravity) { super(gravity); }
}
