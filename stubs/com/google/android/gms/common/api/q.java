// Stand-in for Play services GoogleApiClient (obfuscated name q): connect() succeeds once the
// account with openid=GG in /accounts.properties has been chosen (a flag kept in
// SharedPreferences), otherwise it reports a ConnectionResult whose resolution chooses it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;


public class q {
    private final Context context;
    private final s callbacks;
    private final t failedListener;
    private boolean connected;

    q(Context context, s callbacks, t failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public SharedPreferences prefs() { return context.getSharedPreferences("com.google.android.gms", 0); }

    public static String account(String key) {
        return signin.SignInAccount.get("GG", key);
    }

    public void e() {
        if (connected) return;
        if (prefs().getBoolean("signed_in", false)) {
            connected = true;
            callbacks.a(null);
        } else {
            failedListener.a(new ConnectionResult(this));
        }
    }

    public void g() { connected = false; }

    public boolean i() { return connected; }

    public boolean j() { return false; }
}
