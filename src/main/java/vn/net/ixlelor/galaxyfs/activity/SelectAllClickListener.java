/*
 * Dialog click handler for select-all: it closes the dialog, runs the account check only in view
 * type 2, and shows a toast when there is no adapter. It then cycles the checked state, publishes
 * the fragment's file list as the static move selection, and refreshes the adapter.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.models.FileItem;

class SelectAllClickListener
  implements View.OnClickListener
{
  final BrowseFileFragment fragment;
  final Dialog dialog;

  SelectAllClickListener(BrowseFileFragment fragment, Dialog dialog)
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
    Log.d("devtest", "001");
    if (this.fragment.fileAdapter == null)
    {
      Toast.makeText(this.fragment.hostActivity, "Empty data?", Toast.LENGTH_SHORT).show();
      return;
    }
    // Outside check mode, it turns check mode on and checks every item.
    if (!this.fragment.fileAdapter.selectionMode)
    {
      Log.d("devtest", "002");
      this.fragment.fileAdapter.selectionMode = true;
      FileItem.setAllCheckedArray(this.fragment.fileList, true);
    }
    else
    {
      Log.d("devtest", "003");
      if ((this.fragment.fileList != null) && (this.fragment.fileList.size() > 0))
      {
        Log.d("devtest", "004");
        // In check mode, if every item is checked, it unchecks all and leaves check mode.
        // Otherwise the first item's flag decides: a checked first item unchecks all, and an
        // unchecked one checks all. Example: items [true, false] become [false, false].
        if (FileItem.isCheckAllArray(this.fragment.fileList))
        {
          Log.d("devtest", "005");
          FileItem.setAllCheckedArray(this.fragment.fileList, false);
          this.fragment.fileAdapter.selectionMode = false;
        }
        else if (this.fragment.fileList.get(0).checked)
        {
          Log.d("devtest", "006");
          FileItem.setAllCheckedArray(this.fragment.fileList, false);
        }
        else
        {
          FileItem.setAllCheckedArray(this.fragment.fileList, true);
          Log.d("devtest", "007");
        }
      }
      Log.d("devtest", "008");
    }
    BrowseFileFragment.selectedMoveList = this.fragment.fileList;
    this.fragment.fileAdapter.notifyDataSetChanged();
  }
}
