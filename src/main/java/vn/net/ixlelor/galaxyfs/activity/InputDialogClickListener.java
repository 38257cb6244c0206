/*
 * Dialog button handler that creates a remote folder named by the input field's trimmed text, the
 * same action the field's done key triggers.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogClickListener
  implements DialogInterface.OnClickListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  InputDialogClickListener(BrowseFileFragment fragment, EditText input)
  {
    this.fragment = fragment;
    this.input = input;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String folderName = this.input.getText().toString().trim();
    this.fragment.createRemoteFolder(folderName);
  }
}
