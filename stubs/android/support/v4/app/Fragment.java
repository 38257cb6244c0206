// Stand-in for support-v4 Fragment, on android.app.Fragment.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this is a framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
