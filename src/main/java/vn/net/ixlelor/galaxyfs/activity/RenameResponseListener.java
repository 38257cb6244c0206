package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Success listener for the rename request. Every way out dismisses the progress dialog if it is
 * showing.
 */
class RenameResponseListener
  implements Response.Listener<String>
{
  final BrowseFileFragment fragment;

  RenameResponseListener(BrowseFileFragment paramBrowseFileFragment)
  {
    this.fragment = paramBrowseFileFragment;
  }
  
  @Override
  public void onResponse(String paramString)
  {
    Log.d("devtest", "Response is: " + paramString);
    ctool.ol1("ReturnApi: " + paramString);
    ReturnApi localReturnApi;
    try
    {
      localReturnApi = new ReturnApi(paramString);
    }
    catch (Exception localException)
    {
      ctool.logError(localException.getMessage());
      this.fragment.showMessage("Có lỗi rename_f: ", localException.getMessage());
      if (this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }
      return;
    }
    // -1 means the session lapsed; this branch returns early, so it closes the dialog itself.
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
      Toast.makeText(this.fragment.h(), "Đổi tên thành công!", 0).show();
      // The selection and pending path are reset before the current folder is reopened in view
      // type 2.
      BrowseFileFragment.clearMoveSelection();
      BrowseFileActivity.currentViewType = 2;
      BrowseFileActivity.pendingFolderPath = null;
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
      // BrowseFileActivity are closed.
      Intent localIntent = new Intent(this.fragment.h(), BrowseFileActivity.class).setFlags(67108864);
      localIntent.putExtra("folder_to_browse", this.fragment.currentFolderId);
      localIntent.putExtra("folder_to_browse_path", this.fragment.currentFolderPath);
      this.fragment.a(localIntent);
    }
    else
    {
      this.fragment.showMessage("Có lỗi", localReturnApi.info);
      ctool.logError("Có lỗi: " + localReturnApi.info);
    }
    if (this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog.dismiss();
    }
  }
}
