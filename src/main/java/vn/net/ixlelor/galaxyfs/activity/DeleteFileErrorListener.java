package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class DeleteFileErrorListener implements com.a.a.u {
    final BrowseFileFragment browser;

    DeleteFileErrorListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void a(com.a.a.aa volleyError) {
        // The dialog goes first so the message is visible. The selection is kept, so the delete
        // can be retried.
        if (browser.progressDialog.isShowing())
            browser.progressDialog.dismiss();
        browser.showMessage("Có lỗi delete_f:", volleyError.getMessage());
        ctool.logError("Call url not done? : " + volleyError.getMessage());
    }
}
