/*
 * Handles the server reply to a delete request. The raw text is logged and parsed into a ReturnApi
 * whose value field picks the branch. A value of -1 hands off to the fragment's expired-session
 * handling. A value of 1 confirms success, clears the selection and reopens BrowseFileActivity on
 * the current folder. Any other value shows the server's info text.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class DeleteFileResponseListener implements Response.Listener<String> {
    final BrowseFileFragment browser;

    DeleteFileResponseListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    /**
     * Mirrors the move handler. Every path dismisses the progress dialog, the success path before
     * the relaunch.
     */
    @Override
    public void onResponse(String response) {
        Log.d("ladtest", "Response is: " + response);
        ctool.appendLog("ReturnApi: " + response);
        ReturnApi r;
        try {
            r = new ReturnApi(response);
        } catch (Exception e) {
            ctool.logError(e.getMessage());
            browser.showMessage("Có lỗi delete_f: ", e.getMessage());
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
            return;
        }

        if (r.value.equals("-1")) {// Session key expires, user need to enter password
            browser.handleSessionExpired(browser.getHostActivity());
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
        } else if (r.value.equals("1")) {

            Toast.makeText(browser.getHostActivity(),
                    "Xóa thành công!",
                    Toast.LENGTH_SHORT).show();
            // Exit select mode
            BrowseFileFragment.clearMoveSelection();

            // Refresh list after delete is success
            BrowseFileActivity.currentViewType = 2;
            // View type 2 is the value the transfer receiver pairs with remote items, unlike the 1
            // set after local deletes.
            BrowseFileActivity.pendingFolderPath = null; // Reset
            // CLEAR_TOP removes activities stacked above an existing BrowseFileActivity, and the
            // extras name the folder the fragment was showing, so that same folder is reopened.
            Intent selfIntent = new Intent(browser.getHostActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            selfIntent.putExtra("folder_to_browse", browser.currentFolderId);
            selfIntent.putExtra("folder_to_browse_path", browser.currentFolderPath);
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
            browser.startActivity(selfIntent);
        } else {
            browser.showMessage("Có lỗi folder_to_browse:", r.info);
            ctool.logError("Có lỗi folder_to_browse!");
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
        }
    }
}
