package vn.net.ixlelor.galaxyfs.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the stored dialog on a click of any view it is registered with, the same as
 * DialogCloseListener does.
 */
class DialogDismissListener implements View.OnClickListener {
    BaseActivity owner = null;
    Dialog dialog = null;

    DialogDismissListener(BaseActivity parent, Dialog dial) {
        owner = parent;
        dialog = dial;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
