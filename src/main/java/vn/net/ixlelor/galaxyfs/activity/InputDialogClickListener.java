package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogClickListener
  implements DialogInterface.OnClickListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  InputDialogClickListener(BrowseFileFragment paramBrowseFileFragment, EditText paramEditText)
  {
    this.fragment = paramBrowseFileFragment;
    this.input = paramEditText;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Every button routed here creates the folder. The name is trimmed and may be empty.
    String str = this.input.getText().toString().trim();
    this.fragment.createRemoteFolder(str);
  }
}
