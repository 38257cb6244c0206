package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks the input method service to show the keyboard for the input.
 */
class ShowKeyboardRunnable
  implements Runnable
{
  final NewFolderFocusListener listener;

  ShowKeyboardRunnable(NewFolderFocusListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    ((InputMethodManager)this.listener.fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.listener.input, InputMethodManager.SHOW_IMPLICIT);
  }
}
