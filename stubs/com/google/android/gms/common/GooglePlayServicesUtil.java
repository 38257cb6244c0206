// Stand-in for Play services GooglePlayServicesUtil.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Ignores requestCode, which Play services uses for resolution.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
