/*
 * Dialog confirm handler that trims the entered name and compares it with the original. An equal
 * name only shows a toast, and any other value goes to renameRemoteFile. So " docs " typed for
 * "docs" counts as no change.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class RenameFolderDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;
    final EditText editText;
    final String originalName;

    RenameFolderDialogClickListener(BrowseFileFragment browser, EditText editText, String originalName) {
        this.browser = browser;
        this.editText = editText;
        this.originalName = originalName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String new_name = editText.getText().toString().trim();
        if (originalName.equals(new_name)){ // Check if user not change old folder name
            Toast.makeText(browser.getHostActivity(),
                    "Không có thay đổi!", Toast.LENGTH_SHORT).show();
        }else{
            browser.renameRemoteFile(new_name);
        }
    }
}
