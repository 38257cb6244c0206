/*
 * Dialog button handler that cancels the dialog it belongs to, whatever button was pressed; the
 * stored fragment is never read.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;

    CancelDialogClickListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.cancel();
    }
}
