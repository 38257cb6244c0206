/*
 * Dialog click handler that closes the dialog and runs the account check only in view type 2. It
 * then opens the new-folder dialog: the no-argument form for any type but 1, and the form with
 * argument 0 for type 1.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.view.View;

class ModeToggleClickListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  ModeToggleClickListener(BrowseFileFragment fragment, Dialog dialog)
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
      this.fragment.showNewFolderDialog();
      return;
    }
    this.fragment.showNewFolderDialogFor(0);
  }
}
