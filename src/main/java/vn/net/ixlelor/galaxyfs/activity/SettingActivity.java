/*
 * Settings screen that reports the download folder, its total size and the way the current session
 * logged in, and offers maintenance actions. All the figures are read once in onCreate from the
 * preference file and UserSession, so they stay as they were until the activity is created again.
 * onClick dispatches on button id to clear the pending transfer lists and the history file, clear
 * all stored preferences, open the history viewer or the folder picker, explain how to delete
 * downloads, or confirm a restart through a dialog whose listeners receive this activity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opened under PreferenceStore.PREF_FILE_NAME, the same file LoginActivity uses, so clearing
     * it here also clears the remember-login setting read there.
     */
    SharedPreferences prefs;

    TextView infoDebugText;
    Button deleteTransferButton;
    Button deleteSharePrefButton;
    TextView storeFolderText, settingInfoText, totalSizeText;
    Button viewLogButton;
    Button deleteDownloadedButton;
    Button chooseFolderButton;
    Button restartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ladtest", " SettingAppActivity: onCreate");

        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_setting, contentLayout);
        prefs = getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE);

        setTitle("Cài đặt");

        deleteTransferButton = (Button) findViewById(R.id.btnDeleteTranferInfo);
        deleteTransferButton.setOnClickListener(this);

        deleteSharePrefButton = (Button) findViewById(R.id.btnDeleteAllSharePre);
        deleteSharePrefButton.setOnClickListener(this);

        viewLogButton = (Button) findViewById(R.id.btnViewLogApp);
        viewLogButton.setOnClickListener(this);

        deleteDownloadedButton = (Button) findViewById(R.id.btnDeleteFileDownloaded);
        deleteDownloadedButton.setOnClickListener(this);

        chooseFolderButton = (Button) findViewById(R.id.btnChonFolderLuuFile);
        chooseFolderButton.setOnClickListener(this);

        restartButton = (Button) findViewById(R.id.btnRestartApp);
        restartButton.setOnClickListener(this);

        // check folder
        long filesize = cfile.getFolderSize(StoragePaths.prepareDownloadFolder(prefs, this));

        settingInfoText = (TextView) findViewById(R.id.txtInfoSetting);
        infoDebugText = (TextView) findViewById(R.id.txtInfoDebug);

        totalSizeText = (TextView) findViewById(R.id.txtTotalSizeDownload);
        // ctool.ByteSize formats the byte total of the download folder returned by
        // prepareDownloadFolder.
        totalSizeText.setText("Tổng dung lượng: " + ctool.ByteSize(filesize));

        storeFolderText = (TextView) findViewById(R.id.txtFolderStoreFile);
        storeFolderText.setText("Đang dùng: " + StoragePaths.prepareDownloadFolder(prefs, this));

        String loginType = "";
        // Maps the session's userType to a label; a value outside the four known constants shows
        // "Unknow!", and when no session is ready the text reads "Not login".
        if (UserSession.isSessionReady()) {
            int lastType = UserSession.getSession().userType;
            if (lastType == UserSession.LOGIN_TYPE_FACEBOOK)
                loginType = "LOGIN_TYPE_FACEBOOK";
            else if (lastType == UserSession.LOGIN_TYPE_GOOGLE)
                loginType = "LOGIN_TYPE_GOOGLE";
            else if (lastType == UserSession.LOGIN_TYPE_USERNAME)
                loginType = "LOGIN_TYPE_USERNAME";
            else if (lastType == UserSession.LOGIN_TYPE_SESSION)
                loginType = "LOGIN_TYPE_SESSION";
            else
                loginType = "Unknow!";

            loginType = "LoginType: " + loginType;
        } else {
            // not login
            loginType = "LoginType: Not login";
        }
        settingInfoText.setText(loginType);

        navigationView.setCheckedItem(R.id.nav_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Each id is tested by its own if; a view matches at most one of them.
        if (view.getId() == R.id.btnDeleteTranferInfo) {
            // remove info
            FileItem.removeAllFileNeedUploadInSharePre(prefs);
            FileItem.removeAllFileNeedDownloadInSharePre(prefs);
            cfile.deleteFile(StoragePaths.getHistoryFilePath());
            Toast.makeText(getApplicationContext(), "Xóa thành công!", Toast.LENGTH_SHORT).show();
        }
        if (view.getId() == R.id.btnDeleteAllSharePre) {
            // Clears every stored preference; the texts shown on this screen are not refreshed
            // afterwards.
            PreferenceStore.clearStoredData(prefs);
            Toast.makeText(getApplicationContext(), "Xóa thành công!", Toast.LENGTH_SHORT).show();
        }

        if (view.getId() == R.id.btnViewLogApp) {
            Intent it = new Intent(this, HistoryActivity.class);
            startActivity(it);
        }

        if (view.getId() == R.id.btnDeleteFileDownloaded) {
            showDeleteDownloadedWarning();
        }

        if (view.getId() == R.id.btnChonFolderLuuFile) {
            // The static BrowseFileActivity.currentViewType is set to 1 before the folder picker
            // starts, so the value is already in place when that screen is created.
            BrowseFileActivity.currentViewType = 1;
            Intent it = new Intent(this, BrowseFolderStoreFileActivity.class);
            startActivity(it);
        }

        if(view.getId() == R.id.btnRestartApp) {
            // A restart only happens after confirmation: RestartAppListener handles YES and
            // CancelDialogListener handles NO, and both are given this activity.
            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                    this
            );

            dialogBuilder.setTitle("Bạn muốn khởi động lại ứng dụng?");
            dialogBuilder.setPositiveButton("YES", new RestartAppListener(this));
            dialogBuilder.setNegativeButton("NO", new CancelDialogListener(this));
            dialogBuilder.show();
        }
    }

    /**
     * Deletes nothing: it reports a missing folder, or tells the user to open the download folder
     * and remove its subfolders one by one.
     */
    void showDeleteDownloadedWarning() {
        String folderPath = StoragePaths.prepareDownloadFolder(prefs, this);
        if (!cfile.fileExist(folderPath)) {
            showInfoDialog("Folder không tồn tại?", folderPath);
        } else {
            showInfoDialog("Đề phòng xóa nhầm:", "Bạn hãy vào thư mục tải xuống:\n" + folderPath + "\nVà chọn từng thư mục để xóa!");
        }
    }

    @Override
    void onLogout() {

    }


}
