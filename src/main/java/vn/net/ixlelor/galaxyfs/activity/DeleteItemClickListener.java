/*
 * Captures one FileItem when its confirmation dialog is built and, on any button press, passes
 * that item to the fragment's deleteRemoteFile.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

import vn.net.ixlelor.galaxyfs.models.FileItem;

class DeleteItemClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;
    final FileItem item;

    DeleteItemClickListener(BrowseFileFragment browser, FileItem item) {
        this.browser = browser;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browser.deleteRemoteFile(item);
    }
}
