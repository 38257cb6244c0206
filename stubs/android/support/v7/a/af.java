// Stand-in for appcompat AlertDialog.Builder (obfuscated name af), on android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class af extends AlertDialog.Builder {
    public af(Context c) { super(c); }

    public af a(CharSequence t) { setTitle(t); return this; }

    public af b(CharSequence m) { setMessage(m); return this; }

    public af b(View v) { setView(v); return this; }

    public af a(CharSequence t, DialogInterface.OnClickListener l) { setPositiveButton(t, l); return this; }

    public af b(CharSequence t, DialogInterface.OnClickListener l) { setNegativeButton(t, l); return this; }

    public af a(int t, DialogInterface.OnClickListener l) { setPositiveButton(t, l); return this; }

    public af b(int t, DialogInterface.OnClickListener l) { setNegativeButton(t, l); return this; }

    public af a(DialogInterface.OnCancelListener l) { setOnCancelListener(l); return this; }

    public AlertDialog b() { return create(); }

    public AlertDialog c() { return show(); }
}
