/*
 * A dialog button listener that cancels its own dialog, which also runs that dialog's cancel
 * listener if one is set.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

/**
 * Cancels the dialog on click; the fragment argument is unused.
 */
class NewFolderCancelClickListener
  implements DialogInterface.OnClickListener
{
  NewFolderCancelClickListener(BrowseFileFragment fragment) {}
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
