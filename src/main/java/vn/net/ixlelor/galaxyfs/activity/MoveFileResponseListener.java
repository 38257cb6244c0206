/*
 * Handles the server reply to a move request. The text is logged and parsed into a ReturnApi. A
 * value of -1 triggers expired-session handling. A value of 1 clears the selection, finishes the
 * host activity and starts BrowseFileActivity again. Any other value shows and logs the server's
 * info text. The progress dialog is closed on every branch.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class MoveFileResponseListener implements Response.Listener<String> {
    final BrowseFileFragment browser;

    MoveFileResponseListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onResponse(String response) {
        ctool.appendLog("ReturnApi: " + response);
        Log.d("ladtest", "Response move is: " + response);
        ReturnApi r;
        try {
            r = new ReturnApi(response);
        } catch (Exception e) {
            ctool.logError(e.getMessage());
            browser.showMessage("Có lỗi move_f: ", e.getMessage());
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
            return;
        }

        if (r.value.equals("-1")) {// Session key expires, user need to enter password
            browser.handleSessionExpired(browser.getHostActivity());

            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
        } else {
            if (r.value.equals("1")) {
                // Exit select mode
                BrowseFileFragment.clearMoveSelection();

                Toast.makeText(browser.getHostActivity(),
                        "Di chuyển thành công!",
                        Toast.LENGTH_SHORT).show();

                // Close the current screen and reopen the browser
                browser.getHostActivity().finish();

                // View type 2 is the value the transfer receiver pairs with remote items.
                BrowseFileActivity.currentViewType = 2;
                BrowseFileActivity.pendingFolderPath = null; // Reset
                // The host activity still serves as the Intent's Context after finish(), because
                // finish only asks the system to close it.
                Intent selfIntent = new Intent(browser.getHostActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Without a folder id the relaunch carries no folder extras at all, whereas the
                // delete handler always adds them.
                if (browser.currentFolderId!=null){
                    selfIntent.putExtra("folder_to_browse", browser.currentFolderId);
                    selfIntent.putExtra("folder_to_browse_path", browser.currentFolderPath);
                }
                browser.startActivity(selfIntent);
            } else {
                browser.showMessage("Có lỗi di chuyển file:", r.info);
                ctool.logError("Có lỗi di chuyển file:\n"+ r.info);
            }

            // Reached by both the success and error branches when the session has not expired.
            if (browser.progressDialog.isShowing())
                browser.progressDialog.dismiss();
        }
    }
}
