/*
 * Volley error callback for a rename request: it closes the fragment's progress dialog if it is
 * showing, then shows the error message to the user and writes it to the log.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class RenameErrorListener
  implements Response.ErrorListener
{
  final BrowseFileFragment fragment;

  RenameErrorListener(BrowseFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
    this.fragment.showMessage("Có lỗi rename_f:", error.getMessage());
    ctool.logError("Call url not done? : " + error.getMessage());
  }
}
