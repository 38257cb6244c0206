// Stand-in for appcompat AppCompatActivity (obfuscated name ag): the Toolbar stand-in becomes the framework action bar.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ag extends FragmentActivity {
    public void a(Toolbar t) { setActionBar(t); }

    public ActionBar h() { return new ActionBar(getActionBar()); }
}
