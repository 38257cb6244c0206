/*
 * Dialog click handler for delete: it closes the dialog and runs the account check only in view
 * type 2. It then deletes locally for view type 1, or asks the fragment to confirm a remote delete
 * for any other type.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;


class DeleteClickListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  DeleteClickListener(BrowseFileFragment fragment, Dialog dialog)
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
      Log.d("devtest", " delete remote");
      this.fragment.confirmDeleteRemote(null);
      return;
    }
    Log.d("devtest", " delete local");
    this.fragment.deleteLocalFile(null);
  }
}
