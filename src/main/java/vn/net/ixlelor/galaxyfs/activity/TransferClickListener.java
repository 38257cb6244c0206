/*
 * Dialog click handler for moving files: it closes the dialog and runs the account check only in
 * view type 2. It then moves locally for view type 1 and remotely for any other type.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.view.View;


class TransferClickListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  TransferClickListener(BrowseFileFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    if ((BrowseFileActivity.currentViewType == 2) && (!this.fragment.canContinueWithAccount())) {
      return;
    }
    if (1 != BrowseFileActivity.currentViewType)
    {
      this.fragment.moveRemoteFile(null);
      return;
    }
    this.fragment.moveLocalFile(null);
  }
}
