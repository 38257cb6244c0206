/*
 * Closes its dialog and then, if the fragment's account check passes, starts a download or an
 * upload through the fragment.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmActionClickListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  ConfirmActionClickListener(BrowseFileFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    if (!this.fragment.canContinueWithAccount()) {
      return;
    }
    // Any view type other than 1 downloads; only type 1 uploads.
    if (1 != BrowseFileActivity.currentViewType)
    {
      this.fragment.startDownload();
      return;
    }
    this.fragment.startUpload();
  }
}
