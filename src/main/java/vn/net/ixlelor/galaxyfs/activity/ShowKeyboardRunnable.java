package vn.net.ixlelor.galaxyfs.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Asks the input method service to show the keyboard for the input; flag 1 is SHOW_IMPLICIT.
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
    ((InputMethodManager)this.listener.fragment.hostActivity.getSystemService("input_method")).showSoftInput(this.listener.input, 1);
  }
}
