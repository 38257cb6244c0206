package vn.net.ixlelor.galaxyfs.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FullScreenErrorListener
  implements Response.ErrorListener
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
  public void onErrorResponse(VolleyError error)
  {
    if (this.activity.folderLoadProgressDialog.isShowing()) {
      this.activity.folderLoadProgressDialog.dismiss();
    }
    Toast.makeText(this.activity.getApplicationContext(), "That didn't work!", Toast.LENGTH_SHORT).show();
  }
}
