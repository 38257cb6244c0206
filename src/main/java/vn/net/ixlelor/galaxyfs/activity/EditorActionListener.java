package vn.net.ixlelor.galaxyfs.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class EditorActionListener
  implements TextView.OnEditorActionListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  EditorActionListener(BrowseFileFragment paramBrowseFileFragment, EditText paramEditText)
  {
    this.fragment = paramBrowseFileFragment;
    this.input = paramEditText;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Action 6 is IME_ACTION_DONE: it creates the folder from the trimmed text and consumes the
    // event. Other actions pass through.
    if (paramInt == 6)
    {
      String str = this.input.getText().toString().trim();
      this.fragment.createRemoteFolder(str);
      return true;
    }
    return false;
  }
}
