// Stand-in for support-v4 FragmentActivity (unnamed in code): the framework Activity with the support FragmentManager.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on each call, while the support library returns the same manager
        // every time.
        return new FragmentManager(getFragmentManager());
    }
}
