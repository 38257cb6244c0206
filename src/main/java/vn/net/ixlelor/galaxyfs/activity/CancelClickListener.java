/*
 * Dialog button handler that cancels its dialog; the fragment passed to the constructor is
 * ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  CancelClickListener(BrowseFileFragment fragment) {}
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
