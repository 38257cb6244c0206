// Stand-in for RecyclerView DefaultItemAnimator (obfuscated name ch); rows are not animated.
package android.support.v7.widget;

public class ch extends RecyclerView.ItemAnimator {
}
