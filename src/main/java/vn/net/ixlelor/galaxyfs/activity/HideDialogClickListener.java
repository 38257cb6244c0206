/*
 * Closes the dialog through cancel() when any of its buttons is pressed; the which value and the
 * stored fragment are ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class HideDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;

    HideDialogClickListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
