/*
 * Receives broadcast commands for a BaseActivity and carries them out. The intent's
 * "message_command" extra is decoded with ctool.HTS and parsed by Gson into a jsonCommandMessage.
 * The command is then either shown in a YES/NO dialog, whose CommandConfirmListener runs it, or
 * run at once. Two commands are acted on: restarting the app, and opening the URL held in the
 * extra field. Decoding and parsing failures are reported through the owner's info dialog.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.lib_base.jsonCommandMessage;

class CommandReceiver extends BroadcastReceiver {
    BaseActivity owner = null;

    CommandReceiver(BaseActivity parent) {
        owner = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String encodedCommand = null;
        Bundle bundle = intent.getExtras();
        // An intent without extras is ignored.
        if (bundle == null)
            return;
        Log.d("ladtest", " * BaseActivity Nhan BroadcastReceiver ");

        encodedCommand = bundle.getString("message_command");
        if (encodedCommand != null) {
            Gson gson = new Gson();
            Type tp = new CommandMessageType(this).getType();
            String cmd_st = null;
            try {
                // A decoding failure stops handling here and shows the exception message instead.
                cmd_st = ctool.HTS(encodedCommand);
            } catch (Exception ea) {
                ea.printStackTrace();
                owner.showInfoDialog("Có lỗi xảy ra: ", ea.getMessage());
                return;
            }
            // Gson returns null when the decoded text is empty, which falls to the "Cmd Not
            // valid?" branch below.
            final jsonCommandMessage cmd = gson.fromJson(cmd_st, tp);
            if (cmd != null) {
                Log.d("ladtest", " CMD = " + encodedCommand);
                Log.d("ladtest", " CMD = jsonCommandMessage " + cmd.command);
                Log.d("ladtest", " CMD = jsonCommandMessage " + cmd.title);
                Log.d("ladtest", " CMD = jsonCommandMessage " + cmd.message);
                Log.d("ladtest", " CMD = jsonCommandMessage " + cmd.require_dialog_confirm);

                // Only the exact string "1" asks for confirmation; any other value runs the
                // command straight away.
                if (cmd.require_dialog_confirm.equals("1")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
                    dialog.setTitle(cmd.title);
                    dialog.setMessage(cmd.message);
                    // The command runs only when YES is pressed; NO just cancels the dialog.
                    dialog.setPositiveButton("YES", new CommandConfirmListener(this, cmd));
                    dialog.setNegativeButton("NO", new CommandCancelListener(this));
                    dialog.show();
                } else {
                    // With a non-empty title, the message is shown in an info dialog first, and
                    // the command then runs at once without waiting for that dialog to close. With
                    // an empty title, the command runs with no dialog.
                    if (cmd.title.length() > 0) {
                        owner.showInfoDialog(cmd.title, cmd.message);
                        if (cmd.command.equals("cmd_restart_app"))
                            owner.restartApp();
                        else if (cmd.command.equals("cmd_goto_url")) {
                            String url = cmd.extra;
                            if (!ctool.isValidUrl(url))
                                owner.showInfoDialog("Có lỗi CMD: ", "Not valid goto URL: " + url);
                            else
                                owner.openUrl(url);
                        }
                    }
                    else
                    {
                        if (cmd.command.equals("cmd_restart_app"))
                            owner.restartApp();
                        else if (cmd.command.equals("cmd_goto_url")) {
                            String url = cmd.extra;
                            if (!ctool.isValidUrl(url))
                                owner.showInfoDialog("Có lỗi CMD: ", "Not valid goto URL: " + url);
                            else
                                owner.openUrl(url);
                        }
                    }
                }
            } else {
                owner.showInfoDialog("Có lỗi", " Cmd Not valid? " + cmd_st);
            }
        } else {
            Log.d("ladtest", " NULL CMS?");
        }
    }
}
