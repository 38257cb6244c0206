// Stand-in for Play services ConnectionResult (SIGN_IN_REQUIRED): its resolution stands for the
// account chooser; it chooses the openid=GG account (if any) and hands the result to the
// Activity's onActivityResult, as Android would.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Method;

public class ConnectionResult {
    private final GoogleApiClient client;

    public ConnectionResult(GoogleApiClient client) { this.client = client; }

    public boolean hasResolution() { return true; }

    public int getErrorCode() { return 4; }

    public String getErrorMessage() { return "SIGN_IN_REQUIRED"; }

    /**
     * The activity's onActivityResult runs at once, inside this call and with null data; the
     * library starts the resolution intent and the result arrives later.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        boolean chosen = GoogleApiClient.account("openid_token") != null;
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
