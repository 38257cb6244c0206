/*
 * Runs the up/download row of the item menu. After closing the dialog and passing the account
 * check, it makes a local item confirm login and starts both transfer services. It then queues the
 * item, refuses a folder, or reports that the item is already handled. "Already handled" is judged
 * from the item's progress, the transfers recorded in shared preferences, and BrowseFileFragment's
 * static upload and download lists.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.models.FileItem;
import vn.net.ixlelor.galaxyfs.service.TransferService;

class UpDownloadClickListener implements View.OnClickListener {
    final FileItemAdapter adapter;
    final Dialog dialog;
    final FileItem item;
    final Context context;

    UpDownloadClickListener(FileItemAdapter adapter, Dialog dialog, FileItem item, Context context) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (adapter.activity.canContinueWithAccount()) {
            try {
                // Only local items have to pass ensureLoggedIn. A false result ends the click
                // silently; an exception is printed and shown through showMessage.
                if (item.isLocalFile()) {
                    if (adapter.activity.ensureLoggedIn() == false) {
                        return;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                adapter.showMessage("Có lỗi Upload", exception.getMessage());
                return;
            }

            ((BrowseFileActivity) context).startDownloadService();
            ((BrowseFileActivity) context).startUploadService();

            // The services above are started through casts to BrowseFileActivity, so the context
            // must already be one for control to reach this check.
            if (context instanceof BrowseFileActivity) {
                // An item is queued only when its progress is negative, it is not recorded in
                // shared preferences, and it is in neither list; anything else counts as already
                // handled.
                if (item.isFolder()) {
                    adapter.showMessage("Hiện tại chưa Tải cả Folder!", "");
                }
                else if (item.progress < 0 && !FileItem.ifFileTransferInSharePre(context.getSharedPreferences(
                                PreferenceStore.PREF_FILE_NAME, 0), item) &&
                        (!FileItem.inArray(item, BrowseFileFragment.uploadList)) &&
                        (!FileItem.inArray(item, BrowseFileFragment.downloadList))) {
                    Toast.makeText(context, "Đưa vào danh sách đợi:\n'" + item.basename + "' \n(FileItemAdapter)", Toast.LENGTH_SHORT).show();
                    ((BrowseFileActivity) context).addFileToTransferList(item);
                }
                else {
                    // A progress equal to maxProgress counts as finished; any other value counts
                    // as still in progress.
                    if (item.progress == TransferService.maxProgress) {
                        adapter.showMessage("File này đã được xử lý:", item.basename + " \n(FileItemAdapter)");
                    }
                    else {
                        adapter.showMessage("File này đang được xử lý:", item.basename + " \n(FileItemAdapter)");
                    }
                }
            }
        }
    }
}
