/*
 * Keyboard action handler for the new-folder text field: on the done action it creates a remote
 * folder named by the field's trimmed text.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class EditorActionListener
  implements TextView.OnEditorActionListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  EditorActionListener(BrowseFileFragment fragment, EditText input)
  {
    this.fragment = fragment;
    this.input = input;
  }
  
  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    // IME_ACTION_DONE creates the folder from the trimmed text and consumes the
    // event. Other actions pass through.
    if (actionId == EditorInfo.IME_ACTION_DONE)
    {
      // Because of the trim, a name made only of spaces reaches createRemoteFolder as an empty
      // string.
      String folderName = this.input.getText().toString().trim();
      this.fragment.createRemoteFolder(folderName);
      return true;
    }
    return false;
  }
}
