// Stand-in for appcompat AppCompatActivity: the Toolbar stand-in becomes the framework action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar t) { setActionBar(t); }

    /**
     * A new wrapper per call and never null, unlike the library.
     */
    public ActionBar getSupportActionBar() { return new ActionBar(getActionBar()); }
}
