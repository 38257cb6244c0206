/*
 * Cancels the clicked dialog on any button press; the fragment passed in is kept in a field but
 * not used here.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;

    CloseDialogClickListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
