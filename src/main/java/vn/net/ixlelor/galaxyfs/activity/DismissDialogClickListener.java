/*
 * Button handler whose only effect is cancelling its dialog, so any cancel listener set on that
 * dialog also runs.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;

    DismissDialogClickListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
