// Stand-in for appcompat AlertDialog: its Builder is android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * create() returns the framework dialog, not the appcompat AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context c) { super(c); }
    }
}
