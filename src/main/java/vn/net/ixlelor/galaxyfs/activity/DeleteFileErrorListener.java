/*
 * Handles a failed delete request from Volley: it closes the progress dialog if it is still open,
 * shows the error text to the user and writes it to the error log.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class DeleteFileErrorListener implements Response.ErrorListener {
    final BrowseFileFragment browser;

    DeleteFileErrorListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (browser.progressDialog.isShowing())
            browser.progressDialog.dismiss();
        browser.showMessage("Có lỗi delete_f:", volleyError.getMessage());
        ctool.logError("Call url not done? : " + volleyError.getMessage());
    }
}
