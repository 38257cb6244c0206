/*
 * BrowseFileFragment variant for local files: view creation runs the base steps, labels the action
 * button, loads local files and marks the local navigation item. On the up/download button, the
 * click handler opens the login screen with request code 1 when no session is ready. When the
 * session is ready but the password is empty, it opens the password screen and stops there.
 * Otherwise it queues the selected uploads, and then runs the base handler.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class UploadFragment
  extends BrowseFileFragment
  implements View.OnClickListener
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    super.onCreateView(inflater, container, savedInstanceState);
    this.hostActivity = ((BrowseFileActivity)getActivity());
    this.uploadDownloadButton.setText("Tải lên");
    loadLocalFiles();
    ((BaseActivity)getActivity()).navigationView.setCheckedItem(R.id.nav_file_local);
    return this.rootView;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.btnUpDownload)
    {
      if (!UserSession.isSessionReady())
      {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        LoginActivity.loginDone = true;
        startActivityForResult(intent, 1);
      }
      else
      {
        try
        {
          // If the session is ready but the password is null or empty, the password screen opens and
          // the method returns without queueing or running the superclass handler.
          if ((UserSession.getPassword() == null) || (UserSession.getPassword().length() == 0))
          {
            startActivity(new Intent(getActivity(), EnterPwActivity.class));
            return;
          }
        }
        catch (Exception e)
        {
          ((BrowseFileActivity)this.hostActivity).showInfoDialog("Có lỗi xảy ra:", e.getMessage());
          // A failure while reading the password is shown and logged, and the handler still goes
          // on to queue the uploads.
          ctool.logError(e);
        }
      }
      queueSelectedUploads();
    }
    super.onClick(view);
  }
}
