/*
 * Volley success callback for a rename request. The response is logged and parsed into a
 * ReturnApi. A parse failure, or a value other than -1 and 1, shows an error, and -1 goes to
 * session-expired handling. Value 1 shows a success toast, clears the move selection and restarts
 * BrowseFileActivity on the fragment's current folder in view type 2. The progress dialog is
 * closed if showing on every path.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class RenameResponseListener
  implements Response.Listener<String>
{
  final BrowseFileFragment fragment;

  RenameResponseListener(BrowseFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(String response)
  {
    Log.d("devtest", "Response is: " + response);
    ctool.appendLog("ReturnApi: " + response);
    ReturnApi returnApi;
    try
    {
      returnApi = new ReturnApi(response);
    }
    catch (Exception e)
    {
      ctool.logError(e.getMessage());
      this.fragment.showMessage("Có lỗi rename_f: ", e.getMessage());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    if (returnApi.value.equals("-1"))
    {
      this.fragment.handleSessionExpired(this.fragment.getActivity());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    if (returnApi.value.equals("1"))
    {
      Toast.makeText(this.fragment.getActivity(), "Đổi tên thành công!", Toast.LENGTH_SHORT).show();
      BrowseFileFragment.clearMoveSelection();
      BrowseFileActivity.currentViewType = 2;
      BrowseFileActivity.pendingFolderPath = null;
      // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing
      // BrowseFileActivity are closed.
      Intent intent = new Intent(this.fragment.getActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Unlike the create-folder response, the host is not finished here, and the folder extras
      // are added even when the folder id is null.
      intent.putExtra("folder_to_browse", this.fragment.currentFolderId);
      intent.putExtra("folder_to_browse_path", this.fragment.currentFolderPath);
      this.fragment.startActivity(intent);
    }
    else
    {
      this.fragment.showMessage("Có lỗi", returnApi.info);
      ctool.logError("Có lỗi: " + returnApi.info);
    }
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
  }
}
