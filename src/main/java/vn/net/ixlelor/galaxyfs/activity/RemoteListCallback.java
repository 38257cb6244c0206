/*
 * Completion callback for fetching a remote file listing. A null response shows an error and a
 * retry view, whose text depends on whether the device is online. Otherwise the response is parsed
 * into a ReturnApi: -1 triggers session-expired handling, and any value but 1 shows the info text.
 * Value 1 parses the info with Gson into the fragment's file list and stores it through
 * FileItem.setRemoteAllArray. Only the value-1 path reaches setupRecyclerView, including when the
 * parsed list is empty or null.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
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

class RemoteListCallback
  implements DownloadFileHtml.AsyncResponse
{
  final BrowseFileFragment fragment;

  RemoteListCallback(BrowseFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void processFinish(String response)
  {
    if (response == null)
    {
      ctool.logError("Có lỗi: không thể lấy dữ liệu từ server (null)");
      this.fragment.infoText.setText("Có lỗi: không thể lấy dữ liệu từ server (null)");
      // Connectivity picks the message: offline gets a network prompt, online gets the server
      // error text.
      if (!Utils.isOnline(this.fragment.hostActivity)) {
        this.fragment.showTryAgainView("Chưa kết nối mạng?", "", "Thử lại");
      } else {
        this.fragment.showTryAgainView("Có lỗi: không thể lấy dữ liệu từ server (null)", "", "Thử lại");
      }
      return;
    }
    try
    {
      ReturnApi returnApi = new ReturnApi(response);
      Log.d("devtest", "ReturnApi1 = " + returnApi.value);
      if (returnApi.value.equals("-1"))
      {
        this.fragment.handleSessionExpired(this.fragment.getActivity());
        return;
      }
      if (!returnApi.value.equals("1"))
      {
        ((BrowseFileActivity)this.fragment.hostActivity).showInfoDialog("Có lỗi: không có kết quả?", returnApi.info);
        this.fragment.infoText.setText("Có lỗi: không có kết quả?\n" + returnApi.info);
        return;
      }
      Gson gson = new Gson();
      Type type = new FileListTypeToken(this).getType();
      this.fragment.fileList = gson.fromJson(returnApi.info, type);
      FileItem.setRemoteAllArray(this.fragment.fileList);
      // An empty or null list shows the centered info text if the host layout has that view. The
      // list is still passed on to setupRecyclerView afterwards.
      if ((this.fragment.fileList == null) || (this.fragment.fileList.size() <= 0))
      {
        TextView infoCenterText = (TextView)this.fragment.hostActivity.findViewById(R.id.txtInfoCenter);
        if (infoCenterText != null) {
          infoCenterText.setVisibility(View.VISIBLE);
        }
      }
    }
    catch (Exception e)
    {
      ctool.logError(e);
      this.fragment.showMessage("Có lỗi getRemoteListFile:", e.getMessage());
      this.fragment.infoText.setText("Có lỗi getRemoteListFile:" + e.getMessage());
      return;
    }
    this.fragment.setupRecyclerView();
  }
}
