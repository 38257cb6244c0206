package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class CheckAllToggleListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  CheckAllToggleListener(BrowseFileFragment fragment, Dialog dialog)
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
    // Without an adapter there is nothing to toggle, so only a toast is shown.
    if (this.fragment.fileAdapter == null)
    {
      Toast.makeText(this.fragment.hostActivity, "Empty data?", Toast.LENGTH_SHORT).show();
      return;
    }
    // Flips check mode and then calls notifyDataSetChanged() on the adapter; the items' checked flags are left as
    // they are.
    this.fragment.fileAdapter.selectionMode = !this.fragment.fileAdapter.selectionMode;
    this.fragment.fileAdapter.notifyDataSetChanged();
  }
}
