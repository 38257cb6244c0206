/*
 * Exercises file transfers against the test server: uploads, downloads, Stop and cancel, refusals,
 * resume, error limits, history trimming and the transfers screen. A test logs in as tester1,
 * writes local files to external storage with local(), and starts a transfer through a checkbox,
 * an item menu or the drawer. It then polls with host.until for the result on the server's disk
 * (home()), in the download folder, in the preference-backed queues (queue) or in the history file
 * (history). Some tests seed a queue or the history before login to set up a resume, an error
 * count or an overflow. cleanServer removes every t10- and 1.txt entry after each test.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import host.Host;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.activity.TransferingAct;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;
import vn.net.ixlelor.galaxyfs.service.DownloadService;
import vn.net.ixlelor.galaxyfs.service.UploadService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18-J20, J28: uploads over FTPES, downloads over HTTPS, Stop and cancel, the transfers screen. */
@Config(qualifiers = "h1600dp") // a tall screen shows every row of the short listings
public class TransferTest extends AppTestBase {
    @Test
    public void uploadCheckedFileLandsInTheRemoteRoot() throws Exception {
        login("tester1", "secret11");
        byte[] bytes = local("t10-up.txt", 50000);
        uploadChecked("t10-up.txt");
        Path remote = home().resolve("t10-up.txt");
        assertTrue("on the server", host.until(() -> Files.exists(remote), 20000));
        assertArrayEquals(bytes, Files.readAllBytes(remote));
        // The upload counts as complete once the upload queue is empty and the file is the last
        // history entry.
        assertTrue(host.until(() -> queue(true).isEmpty(), 5000));
        assertEquals("t10-up.txt", last(history()).basename);
    }

    @Test
    public void theMenuEntriesStopAtTheAccountCheckForAnUnpaidAccount() throws Exception {
        // No markPaid here. Both menu entries, the item menu and the menu dialog over a checked
        // file, show the account-check dialog and queue nothing. The plain btnUpDownload used by
        // uploadChecked goes ahead for the same unpaid account.
        login("tester1", "secret11");
        local("t10-unpaid.txt", 10);
        drawer("nav_file_local");
        itemMenu("t10-unpaid.txt", "btnUpDownload");
        assertTrue(dialogText().contains("Không thể thực hiện chức năng vì:"));
        Host.dialog().dismiss();
        select("t10-unpaid.txt");
        host.click("btnMenuDialog");
        host.click("btnUpDownload");
        assertTrue(dialogText().contains("Không thể thực hiện chức năng vì:"));
        assertTrue(queue(true).isEmpty());
        assertTrue(host.services.isEmpty());
    }

    @Test
    public void downloadFromTheItemMenuSavesTheFileInTheDownloadFolder() throws Exception {
        server.markPaid("tester1");
        login("tester1", "secret11");
        itemMenu("welcome.txt", "btnUpDownload");
        File saved = new File(downloads(), "welcome.txt");
        assertTrue("downloaded", host.until(saved::exists, 20000));
        // The download matches the server copy byte for byte and is the only file in the download
        // folder, so no partial or extra file is left behind.
        assertArrayEquals(Files.readAllBytes(home().resolve("welcome.txt")), Files.readAllBytes(saved.toPath()));
        assertEquals(List.of("welcome.txt"), Arrays.asList(downloads().list()));
        assertTrue(host.until(() -> queue(false).isEmpty(), 5000));
        assertEquals("welcome.txt", last(history()).basename);
    }

    @Test
    public void stopAbortsTheUploadAndTheTransfersScreenCancelsTheItem() throws Exception {
        login("tester1", "secret11");
        // A 1 MiB file (1 << 20 = 1048576 bytes) keeps the upload from finishing around the Stop.
        local("t10-stop.bin", 1 << 20);
        drawer("nav_file_local");
        select("t10-stop.bin");
        host.find("btnUpDownload").performClick();
        host.click("btnStop"); // before the service has started its upload
        assertTrue(host.until(() -> dialogText().contains("Data transfer aborted"), 20000));
        assertFalse(Files.exists(home().resolve("t10-stop.bin")));
        // The abort leaves notification id 1 with the stop text. Its content Intent opens
        // TransferingAct, where the row's cancel button removes the item from the screen and from
        // the upload queue.
        Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Stop upload: t10-stop.bin", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        host.settle();
        assertTrue(host.top() instanceof TransferingAct);
        Host.find(row("t10-stop.bin"), "imgButtonCancelTransfer").performClick();
        host.settle();
        assertEquals("Dừng tải file: t10-stop.bin", toast());
        assertNull(host.find("t10-stop.bin"));
        assertTrue(queue(true).isEmpty());
    }

    @Test
    public void transfersScreenShowsErrorsAndReloadsItsTabs() throws Exception {
        // A download with an unusable URL is queued before login. When the queue runs, it fails
        // with an error dialog and its countError rises to 1.
        FileItem broken = item("t10-broken.txt", "/t10-broken.txt");
        broken.urlDownload = "not a url";
        FileItem.addOneFileNeedDownloadInSharePre(prefs(), broken);
        login("tester1", "secret11");
        select("welcome.txt");
        host.find("btnUpDownload").performClick();
        drawer("nav_upload_download"); // the service starts behind the screen
        assertTrue(host.until(() -> new File(downloads(), "welcome.txt").exists(), 20000));
        assertTrue(host.until(() -> dialogText().contains("Download url not valid: not a url"), 5000));
        Context shownOn = Host.dialog().getContext();
        while (!(shownOn instanceof Activity)) shownOn = ((ContextWrapper) shownOn).getBaseContext();
        assertTrue(shownOn instanceof TransferingAct);
        assertEquals(1, BrowseFileFragment.downloadList.get(0).countError);
        Host.dialog().dismiss();
        // The tabs keep the lists they read on opening: welcome.txt is missing from the history
        // until switching tabs reloads it, and the download tab then holds only the failed item.
        assertNull("history as it was on opening", host.find("welcome.txt"));
        host.click("Tải xuống");
        assertNotNull(host.find("t10-broken.txt"));
        assertNull(host.find("welcome.txt"));
        host.click("Lịch sử");
        assertNotNull(host.find("welcome.txt"));
    }

    @Test
    public void aFileAlreadyTransferredIsRefused() throws Exception {
        server.markPaid("tester1");
        login("tester1", "secret11");
        local("t10-dup.txt", 100);
        drawer("nav_file_local");
        itemMenu("t10-dup.txt", "btnUpDownload");
        assertTrue(host.until(() -> Files.exists(home().resolve("t10-dup.txt")), 20000));
        host.settle();
        // A second request for a file that has already been uploaded shows the already-processed
        // dialog and adds nothing to the queue.
        itemMenu("t10-dup.txt", "btnUpDownload");
        assertTrue(dialogText().startsWith("File này đã được xử lý:"));
        assertTrue(queue(true).isEmpty());
    }

    @Test
    public void anUploadResumesFromTheSizeAlreadyOnTheServer() throws Exception {
        byte[] bytes = local("t10-resume.bin", 300000);
        // The server holds 100000 'x' bytes under the folder named by the queued item's
        // sessionTransfer, as a cut-off upload would leave them.
        Path part = home().resolve("t10-resume.bin.42/t10-resume.bin");
        Files.createDirectories(part.getParent());
        byte[] sent = new byte[100000];
        Arrays.fill(sent, (byte) 'x');
        Files.write(part, sent);
        FileItem queued = item("t10-resume.bin", Environment.getExternalStorageDirectory() + "/t10-resume.bin");
        queued.sessionTransfer = "t10-resume.bin.42";
        FileItem.addOneFileNeedUploadInSharePre(prefs(), queued);
        login("tester1", "secret11");
        drawer("nav_file_local");
        host.click("btnUpDownload"); // nothing checked: the stored queue goes on
        Path remote = home().resolve("t10-resume.bin");
        assertTrue(host.until(() -> Files.exists(remote), 20000));
        // Expected result: the server's 100000 'x' bytes, then the local bytes from offset 100000
        // to 299999. This shows the upload resumed at the server's size and kept the start already
        // there.
        System.arraycopy(sent, 0, bytes, 0, sent.length);
        assertArrayEquals(bytes, Files.readAllBytes(remote));
    }

    @Test
    public void aFileWithMoreThanThreeErrorsIsSkipped() throws Exception {
        server.markPaid("tester1");
        // Seeds queued uploads with countError 3 and 4 next to a fresh file. The one at 3 is still
        // uploaded, while the one at 4 is skipped and stays first in the queue.
        for (int errors = 3; errors <= 4; errors++) {
            String name = "t10-err" + errors + ".txt";
            local(name, 10);
            FileItem queued = item(name, Environment.getExternalStorageDirectory() + "/" + name);
            queued.sessionTransfer = name + ".1";
            queued.countError = errors;
            FileItem.addOneFileNeedUploadInSharePre(prefs(), queued);
        }
        local("t10-fresh.txt", 10);
        login("tester1", "secret11");
        drawer("nav_file_local");
        itemMenu("t10-fresh.txt", "btnUpDownload"); // this entry leaves the error counters as they are
        assertTrue(host.until(() -> Files.exists(home().resolve("t10-fresh.txt"))
                && Files.exists(home().resolve("t10-err3.txt")), 20000));
        host.settle();
        assertFalse(Files.exists(home().resolve("t10-err4.txt")));
        assertEquals("t10-err4.txt", queue(true).get(0).basename);
    }

    @Test
    public void historyKeepsTheLastFiftyEntries() throws Exception {
        ArrayList<FileItem> old = new ArrayList<>();
        // Writes 151 entries, old-0 to old-150, straight to the history file before login.
        for (int i = 0; i <= 150; i++) old.add(item("old-" + i, "/old-" + i));
        File file = new File(StoragePaths.getHistoryFilePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Gson().toJson(old).getBytes());
        login("tester1", "secret11");
        select("welcome.txt");
        host.click("btnUpDownload");
        // The history dropping below 151 shows that the new entry has been written. It is trimmed
        // to 50: the last 49 old entries, old-102 to old-150 (150 - 102 + 1 = 49), then
        // welcome.txt at index 49.
        assertTrue(host.until(() -> history().size() < 151, 20000));
        List<FileItem> history = history();
        assertEquals(50, history.size());
        assertEquals("old-102", history.get(0).basename);
        assertEquals("old-150", history.get(48).basename);
        assertEquals("welcome.txt", last(history).basename);
    }

    @Test
    public void anUploadLeavesThePasswordOutOfTheLog() throws Exception {
        login("tester1", "secret11");
        UserSession.setSessionToken(null); // a ready session with no session token: requests carry user and password
        local("t10-log.txt", 10);
        uploadChecked("t10-log.txt");
        assertTrue(uploaded("t10-log.txt"));
        // Every Robolectric log message is searched for both the plain password and its ctool.STH
        // form.
        String hex = ctool.STH("secret11".getBytes());
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains("secret11") || l.msg.contains(hex));
    }

    @Test
    public void aFileNamedOneTxtIsUploaded() throws Exception {
        login("tester1", "secret11");
        byte[] bytes = local("1.txt", 100);
        uploadChecked("1.txt");
        assertTrue(uploaded("1.txt"));
        assertArrayEquals(bytes, Files.readAllBytes(home().resolve("1.txt")));
    }

    @Test
    public void aDownloadServiceStartedBeforeTheListsStillDownloads() throws Exception {
        // The service is started, and has had a second to run, before login writes the transfer
        // lists, yet it must still pick the transfer up.
        startBeforeTheLists(DownloadService.class);
        login("tester1", "secret11");
        select("welcome.txt");
        host.click("btnUpDownload");
        assertTrue(host.until(() -> new File(downloads(), "welcome.txt").exists(), 20000));
    }

    @Test
    public void anUploadServiceStartedBeforeTheListsStillUploads() throws Exception {
        startBeforeTheLists(UploadService.class);
        login("tester1", "secret11");
        local("t10-early.txt", 10);
        uploadChecked("t10-early.txt");
        assertTrue(uploaded("t10-early.txt"));
    }

    /** Checks the local file and taps the upload button. */
    void uploadChecked(String name) {
        drawer("nav_file_local");
        select(name);
        host.click("btnUpDownload");
    }

    /** The file is on the server and in the history, the upload's last step, so none of it runs into the next test. */
    boolean uploaded(String name) {
        return host.until(() -> Files.exists(home().resolve(name)) && history().stream().anyMatch(f -> name.equals(f.basename)), 20000);
    }

    /** The service is running, past its loop's first turn, before any screen has read the transfer lists. */
    void startBeforeTheLists(Class<?> service) throws Exception {
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), service));
        host.settle();
        // After settle(), the one-second sleep is what gives the service's loop time to get past
        // its first turn.
        Thread.sleep(1000);
    }

    @After
    public void cleanServer() throws Exception {
        // The walk runs in reverse order, so children such as the file inside t10-resume.bin.42
        // are deleted before their folder. Only paths relative to home() that start with t10- or
        // 1.txt are removed, so welcome.txt stays.
        try (Stream<Path> w = Files.walk(home())) {
            for (Path p : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator)
                if (home().relativize(p).toString().matches("(t10-|1\\.txt).*")) Files.delete(p);
        }
    }

    /** tester1's folder on the server's disk. */
    static Path home() {
        return server.data.resolve("tester1");
    }

    static byte[] local(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Fills the bytes with a repeating a-to-z pattern; for example, byte 27 is 'b'.
        for (int i = 0; i < size; i++) bytes[i] = (byte) ('a' + i % 26);
        Files.write(new File(Environment.getExternalStorageDirectory(), name).toPath(), bytes);
        return bytes;
    }

    static File downloads() {
        // Downloads land in a folder named StoragePaths.SERVER_DOMAIN under external storage.
        return new File(Environment.getExternalStorageDirectory(), StoragePaths.SERVER_DOMAIN);
    }

    static FileItem item(String name, String path) {
        // Builds a local-file entry with size 10 and filetype 1, used to seed the queues and the
        // history.
        FileItem f = new FileItem(FileItem.IS_LOCAL_FILE_ID, path, name, "", 10);
        f.filetype = 1;
        return f;
    }

    static List<FileItem> queue(boolean upload) {
        List<FileItem> q = FileItem.getAllFileNeedTransferInSharePre(upload, prefs());
        // A missing queue comes back as an empty list, so tests can call isEmpty() or get() on it
        // directly.
        return q == null ? List.of() : q;
    }

    static List<FileItem> history() {
        // Any exception while reading the history, such as a file not yet written, counts as an
        // empty history, so a host.until poll keeps going instead of failing.
        try {
            List<FileItem> h = FileItem.getAllFileHistoryTransfer();
            return h == null ? List.of() : h;
        } catch (Exception e) {
            return List.of();
        }
    }

    static FileItem last(List<FileItem> list) {
        return list.get(list.size() - 1);
    }

    static String dialogText() {
        Dialog d = Host.dialog();
        // With no dialog this returns an empty string, so contains() and startsWith() checks
        // inside host.until keep polling. Otherwise it returns the title and the content joined by
        // a newline.
        if (d == null) return "";
        View v = d.getWindow().getDecorView();
        return ((TextView) Host.find(v, "txtDialogTitle")).getText() + "\n" + ((TextView) Host.find(v, "txtDialogContent")).getText();
    }
}
