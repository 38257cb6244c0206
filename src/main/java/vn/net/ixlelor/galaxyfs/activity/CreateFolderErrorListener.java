/*
 * Volley error callback for a create-folder request: it closes the fragment's progress dialog if
 * it is showing, shows the error message to the user, and logs that message together with the
 * request url.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class CreateFolderErrorListener
  implements Response.ErrorListener
{
  final BrowseFileFragment fragment;
  /**
   * Request url, kept only for the log line.
   */
  final String url;

  CreateFolderErrorListener(BrowseFileFragment fragment, String url)
  {
    this.fragment = fragment;
    this.url = url;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
    this.fragment.showMessage("Có lỗi create_folder: ", error.getMessage());
    ctool.logError("Có lỗi create_folder với url:" + this.url + " \n " + error.getMessage());
  }
}
