package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class RenameErrorListener
  implements com.a.a.u
{
  final BrowseFileFragment fragment;

  RenameErrorListener(BrowseFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void a(com.a.a.aa error)
  {
    // Error path of the rename request: the progress dialog is closed first, then the message is
    // shown and logged.
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
    this.fragment.showMessage("Có lỗi rename_f:", error.getMessage());
    ctool.logError("Call url not done? : " + error.getMessage());
  }
}
