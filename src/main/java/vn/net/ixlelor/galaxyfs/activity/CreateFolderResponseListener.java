package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Success listener for folder creation. Every way out dismisses the progress dialog when it is
 * showing.
 */
class CreateFolderResponseListener
  implements Response.Listener<String>
{
  final BrowseFileFragment fragment;

  CreateFolderResponseListener(BrowseFileFragment paramBrowseFileFragment)
  {
    this.fragment = paramBrowseFileFragment;
  }
  
  @Override
  public void onResponse(String paramString)
  {
    ctool.ol1("ReturnApi: " + paramString);
    Log.d("devtest", "Response move is: " + paramString);
    ReturnApi localReturnApi;
    try
    {
      localReturnApi = new ReturnApi(paramString);
    }
    catch (Exception localException)
    {
      ctool.logError(localException.getMessage());
      this.fragment.showMessage("Có lỗi create_folder: ", localException.getMessage());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    // -1 signals a lapsed session; this branch returns early, so it closes the dialog itself.
    if (localReturnApi.value.equals("-1"))
    {
      this.fragment.handleSessionExpired(this.fragment.h());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    if (localReturnApi.value.equals("1"))
    {
      BrowseFileFragment.clearMoveSelection();
      Toast.makeText(this.fragment.h(), "Tạo folder thành công!", 0).show();
      // The host is finished, then BrowseFileActivity is started again with
      // FLAG_ACTIVITY_CLEAR_TOP (67108864) in view type 2.
      this.fragment.h().finish();
      BrowseFileActivity.currentViewType = 2;
      BrowseFileActivity.pendingFolderPath = null;
      Intent localIntent = new Intent(this.fragment.h(), BrowseFileActivity.class).setFlags(67108864);
      // The folder extras are added only when a folder id is set; otherwise no target folder is
      // passed.
      if (this.fragment.currentFolderId != null)
      {
        localIntent.putExtra("folder_to_browse", this.fragment.currentFolderId);
        localIntent.putExtra("folder_to_browse_path", this.fragment.currentFolderPath);
      }
      this.fragment.a(localIntent);
    }
    else
    {
      this.fragment.showMessage("Có lỗi tạo folder:", localReturnApi.info);
      ctool.logError("Có lỗi tạo filder:\n" + localReturnApi.info);
    }
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
  }
}
