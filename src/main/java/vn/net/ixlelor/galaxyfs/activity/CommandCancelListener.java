/*
 * Answers the NO button of a command confirmation dialog by cancelling that dialog and nothing
 * else.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class CommandCancelListener implements DialogInterface.OnClickListener {
    CommandReceiver pre = null;
    CommandCancelListener(CommandReceiver parent)
    {
        pre = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
