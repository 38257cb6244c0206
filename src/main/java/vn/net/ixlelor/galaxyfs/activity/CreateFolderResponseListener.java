/*
 * Volley success callback for a create-folder request. The raw response is logged and parsed into
 * a ReturnApi, and its value string picks the outcome. A parse failure, or any value other than -1
 * and 1, shows an error. Value -1 hands off to the fragment's session-expired handling. Value 1
 * clears the move selection and reopens BrowseFileActivity on the fragment's current folder. Every
 * path closes the progress dialog if it is showing.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class CreateFolderResponseListener
  implements Response.Listener<String>
{
  final BrowseFileFragment fragment;

  CreateFolderResponseListener(BrowseFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(String response)
  {
    ctool.appendLog("ReturnApi: " + response);
    Log.d("devtest", "Response move is: " + response);
    // Declared outside the try so that the branches below can use it after a successful parse.
    ReturnApi returnApi;
    try
    {
      returnApi = new ReturnApi(response);
    }
    catch (Exception e)
    {
      ctool.logError(e.getMessage());
      this.fragment.showMessage("Có lỗi create_folder: ", e.getMessage());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    // Value -1 is checked before 1. Its early return skips the shared dialog cleanup at the end,
    // so the cleanup is repeated here.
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
      BrowseFileFragment.clearMoveSelection();
      Toast.makeText(this.fragment.getActivity(), "Tạo folder thành công!", Toast.LENGTH_SHORT).show();
      // The host is finished, then BrowseFileActivity is started again with
      // FLAG_ACTIVITY_CLEAR_TOP in view type 2.
      this.fragment.getActivity().finish();
      BrowseFileActivity.currentViewType = 2;
      BrowseFileActivity.pendingFolderPath = null;
      Intent intent = new Intent(this.fragment.getActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Without a current folder id, no folder extras are added to the intent.
      if (this.fragment.currentFolderId != null)
      {
        intent.putExtra("folder_to_browse", this.fragment.currentFolderId);
        intent.putExtra("folder_to_browse_path", this.fragment.currentFolderPath);
      }
      this.fragment.startActivity(intent);
    }
    else
    {
      this.fragment.showMessage("Có lỗi tạo folder:", returnApi.info);
      ctool.logError("Có lỗi tạo filder:\n" + returnApi.info);
    }
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
  }
}
