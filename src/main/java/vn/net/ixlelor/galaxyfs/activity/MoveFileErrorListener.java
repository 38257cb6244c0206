/*
 * Handles a failed move request: it closes the progress dialog if open, shows the Volley error to
 * the user, and logs it together with the request URL kept from construction, which the
 * user-facing message leaves out.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class MoveFileErrorListener implements Response.ErrorListener {
    final BrowseFileFragment browser;
    final String url;

    MoveFileErrorListener(BrowseFileFragment browser, String url) {
        this.browser = browser;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (browser.progressDialog.isShowing())
            browser.progressDialog.dismiss();

        browser.showMessage("Có lỗi move_f: ", volleyError.getMessage());
        ctool.logError( "Có lỗi move_f với url:" + url+ " \n " + volleyError.getMessage());
    }
}
