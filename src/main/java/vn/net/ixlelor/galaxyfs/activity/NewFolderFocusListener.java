package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.EditText;

class NewFolderFocusListener
  implements View.OnFocusChangeListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  NewFolderFocusListener(BrowseFileFragment paramBrowseFileFragment, EditText paramEditText)
  {
    this.fragment = paramBrowseFileFragment;
    this.input = paramEditText;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Runs on every focus change, whether gained or lost. The keyboard request is posted to the
    // input's queue rather than run inline.
    this.input.post(new ShowKeyboardRunnable(this));
  }
}
