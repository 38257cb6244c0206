/*
 * Posted by InputFocusListener, it looks up the input method service through the fragment's host
 * activity and asks it to show the keyboard for that listener's field.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowInputKeyboardRunnable implements Runnable {
    final InputFocusListener focusListener;

    ShowInputKeyboardRunnable(InputFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) focusListener.browser.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusListener.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
