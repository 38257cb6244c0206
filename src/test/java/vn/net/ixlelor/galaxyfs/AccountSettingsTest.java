/*
 * Logs in as tester1 against the replacement server and drives the account, settings and log
 * screens through host, checking the shown text, the Intents sent outside the app, the preferences
 * and the files. serverDefaults runs both before and after each test, so billing entries, the
 * alert message or TYPE_NONE set by one test never reach the next one. The restart check pairs
 * exitRefused, which turns System.exit into an exception, with assertRestartScheduled, which reads
 * the alarm that Robolectric recorded.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.AccountActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderStoreFileActivity;
import vn.net.ixlelor.galaxyfs.activity.HistoryActivity;
import vn.net.ixlelor.galaxyfs.activity.SettingActivity;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29–J33: account, payment, expired banner and alert, settings, log viewer. */
public class AccountSettingsTest extends AppTestBase {
    @Before
    @After
    public void serverDefaults() {
        // Entries a test puts into billing would otherwise shape the payment rows of every later
        // test's account screen.
        server.billing.clear();
        // An empty message keeps the alert dialog off the screens; one test sets null instead.
        server.alertMessage = "";
        // A static survives between tests in one JVM, so it is reset here as well.
        UserSession.TYPE_NONE = 0;
    }

    /** Runs the click with System.exit refused (restartApp ends the process); true if the app asked to exit. */
    static boolean exitRefused(Runnable click) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so restoring the old manager and all file or
        // reflection access keep working; only an exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click.run();
            return false;
        } catch (SecurityException e) {
            // Only status 0 counts. "exit 1", or a SecurityException thrown for any other reason,
            // gives false.
            return e.getMessage().equals("exit 0");
        } finally {
            // Restored in finally, so a failing click still leaves the JVM able to exit normally.
            System.setSecurityManager(before);
        }
    }

    /** The restart alarm opens the Account screen. */
    static void assertRestartScheduled() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // This is the PendingIntent of the next alarm and the Intent saved in it; if no alarm is
        // scheduled, getNextScheduledAlarm gives null and the test fails with an exception.
        Intent i = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AccountActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void accountShowsInfoSmsRowsAndOtherPayment() {
        login("tester1", "secret11");
        drawer("nav_account");
        assertTrue(host.top() instanceof AccountActivity);
        assertEquals("Số tài khoản: 100001", text("txtAccountId"));
        assertEquals("Email: tester1", text("txtAccountEmail"));
        assertEquals("Số gold: 120", text("txtAccountGold"));
        assertEquals("Hạn sử dụng: 2024-12-31", text("txtAccountDateExpired"));
        // The quota depends on what the account has stored, so only its format is checked.
        assertTrue(text("txtAccountQuota").matches("Dung lượng sử dụng: \\d+ B"));
        // The SMS rows appear only after the payment info arrives in the background, so the test
        // waits for the first row before checking them.
        assertTrue(host.until(() -> host.find("layoutSms01") != null, 15000));
        assertEquals("Gia hạn 30 ngày", text("txtSmsInfo01"));
        assertEquals("Soạn 'GFS GH30'\nNhắn '8785'", text("txtCmdInfo01"));
        // Both the row's command button and a tap on the row itself send an sms: Intent, with the
        // number in the data and the command in sms_body.
        host.click("btnSmsCmd01");
        assertEquals("sms:8785", lastOutside().getDataString());
        assertEquals("GFS GH30", lastOutside().getStringExtra("sms_body"));
        host.click("layoutSms03");
        assertEquals("sms:8085", lastOutside().getDataString());
        assertEquals("GFS GOLD100", lastOutside().getStringExtra("sms_body"));
        host.click("btnOtherPayment");
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://filehost.example/payment", lastOutside().getDataString());
    }

    @Test
    public void paymentRowsNeedThreePartsAndOtherPaymentFallsBackToTheSite() {
        // A row of four parts is hidden. In the next entry the empty third part leaves only two
        // usable parts, so that row is hidden as well.
        server.billing.put("sms_cmd01", "a|b|c|d");
        server.billing.put("sms_cmd02", "Nạp gold|GFS GOLD|");
        // A value that is not a URL makes the other-payment button open the site root instead, as
        // checked below.
        server.billing.put("urlOtherPayment", "not a url");
        login("tester1", "secret11");
        drawer("nav_account");
        // Waiting for the payment info and then settling makes the null finds below meaningful;
        // otherwise the rows might simply not have loaded yet.
        assertTrue(host.until(() -> UserSession.getPaymentInfo() != null, 15000));
        host.settle();
        assertNull(host.find("layoutSms01"));
        assertNull("a row of two parts stays hidden", host.find("layoutSms02"));
        host.click("btnOtherPayment");
        assertEquals("http://filehost.example", lastOutside().getDataString());
    }

    @Test
    public void unpaidAccountShowsTheBannerAndTheAlertOnce() {
        server.alertMessage = null; // the account's own
        String alert = "Tài khoản đã hết hạn sử dụng, hãy gia hạn để tiếp tục.";
        login("tester1", "secret11");
        // The dialog comes right after login because endProcess resets every account to unpaid.
        assertNotNull("the one-time alert", Host.dialog());
        assertEquals(alert, ((TextView) Host.dialog().findViewById(R.id.txtDialogContent)).getText().toString());
        host.click("txtDialogOK");
        assertNull(Host.dialog());
        assertEquals(alert, text("txtAlertMessageTop"));
        drawer("nav_recent");
        // Moving to another screen does not show the dialog again, but the expired banner stays.
        assertNull("shown once per process", Host.dialog());
        assertNotNull(host.find("layoutAccountExpired"));
        host.click("btnClickAccountInfo");
        assertTrue(host.top() instanceof AccountActivity);
        assertEquals(alert, text("txtAlertMessage"));
    }

    @Test
    public void settingsShowFolderAndLoginTypeAndChooseTheDownloadFolder() throws Exception {
        login("tester1", "secret11");
        drawer("nav_setting");
        String ext = Environment.getExternalStorageDirectory().getPath();
        assertEquals("Đang dùng: " + ext + "/filehost.example", text("txtFolderStoreFile"));
        assertEquals("LoginType: LOGIN_TYPE_USERNAME", text("txtInfoSetting"));
        // 2048 bytes go into the download folder, and opening settings again recomputes the total:
        // 2048 / 1024 gives "2.0 KiB".
        Files.write(Paths.get(ext, "filehost.example", "a.bin"), new byte[2048]);
        drawer("nav_setting");
        assertEquals("Tổng dung lượng: 2.0 KiB", text("txtTotalSizeDownload"));

        host.click("btnChonFolderLuuFile");
        assertTrue(host.top() instanceof BrowseFolderStoreFileActivity);
        host.click("btnCreateFolderToStoreDownload");
        ((TextView) Host.find(Host.dialog().getWindow().getDecorView(), "Nhập vào tên thư mục:").getRootView()
                .findFocus()).setText("Tai ve");
        host.click("Tạo");
        // The folder is created in the folder being browsed, here the storage root.
        assertTrue(new File(ext, "Tai ve").isDirectory());
        // Tapping the new folder opens it, and that open folder is what the select button stores
        // as the download folder.
        host.click("Tai ve");
        host.click("btnSelectFolderToStoreDownload");
        assertTrue(host.top() instanceof SettingActivity);
        assertEquals("Đang dùng: " + ext + "/Tai ve", text("txtFolderStoreFile"));
    }

    @Test
    public void settingsMaintenanceAndRestartAfterConfirm() throws Exception {
        login("tester1", "secret11");
        SharedPreferences prefs = prefs();
        // Seeds both transfer queues, the stored user and the remember-login flag, so the two
        // delete buttons below can be told apart.
        prefs.edit().putString(PreferenceStore.KEY_FILE_NEED_UPLOAD, "[]").putString(PreferenceStore.KEY_FILE_NEED_DOWNLOAD, "[]")
                .putString(PreferenceStore.KEY_USER_INFO, "{}").putBoolean(PreferenceStore.KEY_REMEMBER_LOGIN, true).commit();
        File history = new File(StoragePaths.getHistoryFilePath());
        history.getParentFile().mkdirs();
        // The history file has to exist so that the check below shows the transfer-info delete
        // removed it.
        Files.write(history.toPath(), "[]".getBytes());
        drawer("nav_setting");
        host.click("btnDeleteTranferInfo");
        assertFalse(prefs.contains(PreferenceStore.KEY_FILE_NEED_UPLOAD) || prefs.contains(PreferenceStore.KEY_FILE_NEED_DOWNLOAD));
        assertFalse(history.exists());
        // The upload queue is put back to show that btnDeleteAllSharePre keeps it and removes only
        // the login keys.
        prefs.edit().putString(PreferenceStore.KEY_FILE_NEED_UPLOAD, "[]").commit();
        host.click("btnDeleteAllSharePre");
        assertEquals("Xóa thành công!", toast());
        assertFalse(prefs.contains(PreferenceStore.KEY_USER_INFO) || prefs.contains(PreferenceStore.KEY_REMEMBER_LOGIN));
        assertTrue("the upload queue and the folder stay", prefs.contains(PreferenceStore.KEY_FILE_NEED_UPLOAD)
                && prefs.contains(PreferenceStore.KEY_DOWNLOAD_FOLDER));

        // This button only shows where to delete by hand; the folder is still there afterwards.
        host.click("btnDeleteFileDownloaded");
        String folder = Environment.getExternalStorageDirectory().getPath() + "/filehost.example";
        assertEquals("Bạn hãy vào thư mục tải xuống:\n" + folder + "\nVà chọn từng thư mục để xóa!", text("txtDialogContent"));
        assertTrue("nothing deleted", new File(folder).isDirectory());
        host.click("txtDialogOK");

        host.click("btnRestartApp");
        assertNotNull(host.find("Bạn muốn khởi động lại ứng dụng?"));
        // NO closes the dialog without exiting or scheduling anything.
        host.click("NO");
        assertNull(Host.dialog());
        host.click("btnRestartApp");
        // YES ends in System.exit(0), which exitRefused catches. The toast and the alarm to reopen
        // the Account screen are set up before that exit.
        assertTrue(exitRefused(() -> host.click("YES")));
        assertEquals("Đang Khởi động lại ứng dụng!", toast());
        assertRestartScheduled();
    }

    /**
     * Reads the strings straight from the list's adapter. When there is no adapter, for example
     * after a delete, it returns an empty list.
     */
    List<String> logLines() {
        ListView list = (ListView) host.find("listViewTextFile");
        List<String> lines = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) lines.add((String) list.getAdapter().getItem(i));
        return lines;
    }

    @Test
    public void logViewerShowsTheTailRefreshesAndDeletesAfterConfirm() throws Exception {
        login("tester1", "secret11");
        Path log = Paths.get(StoragePaths.getGlobalLogPath());
        // The file is 11 + 30001 + 10 = 30022 bytes, so a 20000-byte tail starts inside the run of
        // x and cannot reach FIRST LINE.
        Files.write(log, ("FIRST LINE\n" + "x".repeat(30000) + "\nLAST LINE\n").getBytes(StandardCharsets.UTF_8));
        drawer("nav_setting");
        host.click("btnViewLogApp");
        assertTrue(host.top() instanceof HistoryActivity);
        assertTrue(logLines().contains("LAST LINE"));
        assertFalse("only the last 20 kB", logLines().contains("FIRST LINE"));
        // Appended after the viewer has opened, so only the refresh button can make NEW LINE
        // appear.
        Files.write(log, "NEW LINE\n".getBytes(), StandardOpenOption.APPEND);
        host.click("btnRefreshLogFile");
        assertTrue(logLines().contains("NEW LINE"));

        host.click("btnDeleteLogFile");
        // Cancel in the confirm dialog leaves the file as it was.
        host.click("Cancel");
        assertTrue(Files.exists(log));
        host.click("btnDeleteLogFile");
        host.click("OK");
        assertTrue(host.top() instanceof HistoryActivity);
        assertFalse(logLines().contains("LAST LINE"));
        // Either outcome passes: the log is gone, or it exists without the old content.
        assertFalse(Files.exists(log) && new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("LAST LINE"));
    }

    @Test
    public void readingAnEmptyLogLeavesItClosed() throws Exception {
        File log = File.createTempFile("empty", ".log");
        assertNull(cfile.readFileToString(log.getPath(), -20000L, -1L)); // as the log viewer reads it
        // Every entry in /proc/self/fd links to a file that this process still holds open. None of
        // them may be the log, which shows the reader closes the file even when it returns null.
        for (File fd : new File("/proc/self/fd").listFiles()) assertNotEquals(log.getCanonicalPath(), fd.getCanonicalPath());
    }
}
