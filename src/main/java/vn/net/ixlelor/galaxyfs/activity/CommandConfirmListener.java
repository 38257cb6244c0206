/*
 * Runs a command once its dialog's positive button is pressed. A restart command restarts the app.
 * A go-to-URL command opens cmd.extra if it is a valid URL, and otherwise shows an error dialog.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.lib_base.jsonCommandMessage;

class CommandConfirmListener implements DialogInterface.OnClickListener {

        CommandReceiver pre = null;
        jsonCommandMessage cmd = null;
        CommandConfirmListener(CommandReceiver parent, jsonCommandMessage msg)
        {
            pre = parent;
            cmd = msg;
        }
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Any other command value does nothing on confirm.
            if (cmd.command.equals("cmd_restart_app"))
                pre.owner.restartApp();
            else if (cmd.command.equals("cmd_goto_url"))
            {
                String url = cmd.extra;
                if ( !ctool.isValidUrl(url))
                    pre.owner.showInfoDialog("Có lỗi CMD: ", "Not valid goto URL: " + url);
                else
                    pre.owner.openUrl(url);
            }
        }
    }
