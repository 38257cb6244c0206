/*
 * Posts a ShowKeyboardRunnable to the input on each focus change; the runnable receives this
 * listener, and through its fields the fragment and the input, which are fixed at construction.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.EditText;

class NewFolderFocusListener
  implements View.OnFocusChangeListener
{
  final BrowseFileFragment fragment;
  final EditText input;

  NewFolderFocusListener(BrowseFileFragment fragment, EditText input)
  {
    this.fragment = fragment;
    this.input = input;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Runs on every focus change, whether gained or lost. The keyboard request is posted to the
    // input's queue rather than run inline.
    this.input.post(new ShowKeyboardRunnable(this));
  }
}
