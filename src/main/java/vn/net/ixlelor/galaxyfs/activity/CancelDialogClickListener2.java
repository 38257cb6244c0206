package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

/**
 * Cancels the dialog on click; the fragment argument is unused.
 */
class CancelDialogClickListener2
  implements DialogInterface.OnClickListener
{
  CancelDialogClickListener2(BrowseFileFragment paramBrowseFileFragment) {}
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
