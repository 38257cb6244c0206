package vn.net.ixlelor.galaxyfs.activity;

import android.widget.Toast;

class FullScreenErrorListener
  implements com.a.a.u
{
  final FullScreenViewActivity activity;

  FullScreenErrorListener(FullScreenViewActivity paramFullScreenViewActivity)
  {
    this.activity = paramFullScreenViewActivity;
  }
  
  /**
   * Any request error only shows a short toast using the application context.
   */
  @Override
  public void a(com.a.a.aa paramaa)
  {
    Toast.makeText(this.activity.getApplicationContext(), "That didn't work!", 0).show();
  }
}
