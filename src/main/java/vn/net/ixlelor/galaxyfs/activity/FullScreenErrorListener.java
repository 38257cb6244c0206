package vn.net.ixlelor.galaxyfs.activity;

import android.widget.Toast;

class FullScreenErrorListener
  implements com.a.a.u
{
  final FullScreenViewActivity activity;

  FullScreenErrorListener(FullScreenViewActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Any request error closes the progress dialog and shows a short toast using the application
   * context.
   */
  @Override
  public void a(com.a.a.aa error)
  {
    if (this.activity.folderLoadProgressDialog.isShowing()) {
      this.activity.folderLoadProgressDialog.dismiss();
    }
    Toast.makeText(this.activity.getApplicationContext(), "That didn't work!", Toast.LENGTH_SHORT).show();
  }
}
