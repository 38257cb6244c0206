package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.lib_base.DownloadFileHtml;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Handles the remote folder listing. A null body means nothing was fetched, "-1" means the session
 * lapsed, and "1" means success with a JSON file list in info.
 */
class RemoteListCallback
  implements DownloadFileHtml.AsyncResponse
{
  final BrowseFileFragment fragment;

  RemoteListCallback(BrowseFileFragment paramBrowseFileFragment)
  {
    this.fragment = paramBrowseFileFragment;
  }
  
  @Override
  public void processFinish(String paramString)
  {
    // The retry prompt text depends on whether the device is online when the body is null.
    if (paramString == null)
    {
      ctool.logError("Có lỗi: không thể lấy dữ liệu từ server (null)");
      this.fragment.infoText.setText("Có lỗi: không thể lấy dữ liệu từ server (null)");
      if (!Utils.isOnline(this.fragment.hostActivity)) {
        this.fragment.showTryAgainView("Chưa kết nối mạng?", "", "Thử lại");
      } else {
        this.fragment.showTryAgainView("Có lỗi: không thể lấy dữ liệu từ server (null)", "", "Thử lại");
      }
      return;
    }
    try
    {
      ReturnApi localReturnApi = new ReturnApi(paramString);
      Log.d("devtest", "ReturnApi1 = " + localReturnApi.value);
      if (localReturnApi.value.equals("-1"))
      {
        this.fragment.handleSessionExpired(this.fragment.h());
        return;
      }
      // Any value other than -1 or 1 is shown as a server error with its info text.
      if (!localReturnApi.value.equals("1"))
      {
        ((BrowseFileActivity)this.fragment.hostActivity).showInfoDialog("Có lỗi: không có kết quả?", localReturnApi.info);
        this.fragment.infoText.setText("Có lỗi: không có kết quả?\n" + localReturnApi.info);
        return;
      }
      Gson localGson = new Gson();
      Type localType = new FileListTypeToken(this).getType();
      // Gson needs the token's full generic type; with a raw ArrayList it would fill the list with
      // maps instead of FileItem.
      this.fragment.fileList = ((ArrayList)localGson.fromJson(localReturnApi.info, localType));
      FileItem.setRemoteAllArray(this.fragment.fileList);
      // A null or empty list still reaches setupRecyclerView below; only the centre info text is
      // made visible here.
      if ((this.fragment.fileList == null) || (this.fragment.fileList.size() <= 0))
      {
        TextView localTextView = (TextView)this.fragment.hostActivity.findViewById(R.id.txtInfoCenter);
        if (localTextView != null) {
          localTextView.setVisibility(0);
        }
      }
    }
    catch (Exception localException)
    {
      // Parse or cast failures end here and skip setupRecyclerView.
      ctool.logError(localException);
      this.fragment.showMessage("Có lỗi getRemoteListFile:", localException.getMessage());
      this.fragment.infoText.setText("Có lỗi getRemoteListFile:" + localException.getMessage());
      return;
    }
    this.fragment.setupRecyclerView();
  }
}
