/*
 * BrowseFileFragment variant for the remote listing. View creation runs the base creation steps
 * and labels the action button. It loads the remote folder only when the user session is ready,
 * and otherwise shows a not-logged-in note. It then marks the remote item in the navigation
 * drawer. Clicks go to the base handler first, and the up/download button then queues the selected
 * downloads.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class DownloadFragment
  extends BrowseFileFragment
  implements View.OnClickListener
{
  public static int transferCount = 0;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    super.onCreateView(inflater, container, savedInstanceState);
    this.hostActivity = ((BrowseFileActivity)getActivity());
    this.uploadDownloadButton.setText("Tải xuống");
    if (UserSession.isSessionReady())
    {
      try
      {
        // A failure while loading is logged and shown in a dialog instead of being thrown, so the
        // view is still returned.
        loadRemoteFolder();
      }
      catch (Exception e)
      {
        ctool.logError(e);
        ((BrowseFileActivity)this.hostActivity).showInfoDialog("Có lỗi:", e.getMessage());
      }
    }
    else
    {
      this.infoText.setText("\nBạn chưa đăng nhập?\n");
    }
    ((BaseActivity)getActivity()).navigationView.setCheckedItem(R.id.nav_file_remote);
    return this.rootView;
  }
  
  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    if (view.getId() == R.id.btnUpDownload)
    {
      this.uploadDownloadButton.setText("Tải xuống");
      queueSelectedDownloads();
    }
  }
}
