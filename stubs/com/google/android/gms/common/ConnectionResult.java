// Stand-in for Play services ConnectionResult (SIGN_IN_REQUIRED): its resolution stands for the
// account chooser; it chooses the openid=GG account (if any) and hands the result to the
// Activity's onActivityResult, as Android would.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.q;

import java.lang.reflect.Method;

public class ConnectionResult {
    private final q client;

    public ConnectionResult(q client) { this.client = client; }

    public boolean a() { return true; }

    public int c() { return 4; }

    public String e() { return "SIGN_IN_REQUIRED"; }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        boolean chosen = q.account("openid_token") != null;
        if (chosen) client.prefs().edit().putBoolean("signed_in", true).commit();
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        } catch (ReflectiveOperationException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
