/*
 * Volley success callback that loads a folder's items into the full-screen viewer. The response is
 * parsed into a ReturnApi, and any value other than 1 shows the info text in a dialog. On 1, the
 * info field is parsed with Gson into the activity's file list, which is also stored through
 * FileItem.setRemoteAllArray. A new FullscreenImageAdapter over that list is then set on the view
 * pager, opened at the item whose id matches the activity's current file. Exceptions are logged
 * and shown, and the progress dialog is closed on every path.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.net.ixlelor.galaxyfs.adapter.FullscreenImageAdapter;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

class FolderLoadResponseListener
  implements Response.Listener<String>
{
  final FullScreenViewActivity activity;

  FolderLoadResponseListener(FullScreenViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResponse(String response)
  {
    try
    {
      ReturnApi returnApi = new ReturnApi(response);
      Log.d("devtest", "ReturnApi1 = " + returnApi.value);
      if (!returnApi.value.equals("1"))
      {
        this.activity.showInfoDialog("Có lỗi: không có kết quả, return: ", returnApi.info);
        if (this.activity.folderLoadProgressDialog.isShowing()) {
          this.activity.folderLoadProgressDialog.dismiss();
        }
        return;
      }
      Gson gson = new Gson();
      Type type = new FolderListTypeToken(this).getType();
      // Gson returns null for a null or empty info string, which the null check below handles as
      // an empty folder.
      this.activity.fileList = gson.fromJson(returnApi.info, type);
      FileItem.setRemoteAllArray(this.activity.fileList);
      if ((this.activity.fileList != null) && (this.activity.fileList.size() > 0))
      {
        // position of the opened file in the folder, first item if it is not found
        int i = 0;
        while (i < this.activity.fileList.size())
        {
          if (this.activity.fileList.get(i).id.equals(this.activity.fileItem.id)) {
            break;
          }
          i += 1;
        }
        // Example: with 3 items and no id match, the loop ends with i at 3, so the pager opens at
        // item 0.
        if (i >= this.activity.fileList.size()) {
          i = 0;
        }
        this.activity.pagerAdapter = new FullscreenImageAdapter(this.activity, this.activity.fileList);
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        this.activity.viewPager.setCurrentItem(i);
      }
      else
      {
        this.activity.showInfoDialog("Folder trống?", "");
      }
    }
    catch (Exception e)
    {
      ctool.logError(e);
      this.activity.showInfoDialog("Có lỗi get_folder full screen view:", e.getMessage());
      if (this.activity.folderLoadProgressDialog.isShowing()) {
        this.activity.folderLoadProgressDialog.dismiss();
      }
    }
    if (this.activity.folderLoadProgressDialog.isShowing()) {
      this.activity.folderLoadProgressDialog.dismiss();
    }
  }
}
