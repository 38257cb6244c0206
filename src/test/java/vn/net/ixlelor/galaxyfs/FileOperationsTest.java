/*
 * Exercises creating, renaming, deleting and moving entries from the browse screen, in a fresh
 * folder either on external storage or in the test server's data tree for tester1. localFolder and
 * remoteFolder build that folder with make, log in and open it; the remote one also stores its
 * path in the field that dropRemoteFolder removes after each test. menu, itemMenu and dialogEdit
 * then drive the screen. Each test checks the file system, the refreshed list and the toast or
 * dialog text.
 */
package vn.net.ixlelor.galaxyfs;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Host;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderToMoveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J21–J24: create a folder, rename, delete and move, local and remote, from the browse screen's menu
 * (btnMenuDialog), a row's item menu and the typed-name dialogs. Remote tests act in a fresh folder of
 * tester1's tree; the first test (name order) runs while tester1 is still unpaid. A tall screen, so
 * that the list shows every row of a test's folder.
 */
@Config(qualifiers = "h1280dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileOperationsTest extends AppTestBase {
    private Path remote;

    @After
    public void dropRemoteFolder() throws Exception {
        // Deleting the whole folder also removes entries that the test created or moved into it,
        // so server data does not build up between tests.
        if (remote != null) FileUtils.deleteDirectory(remote.toFile());
    }

    @Test
    public void aUnpaidAccountStopsAtTheAccountCheck() throws Exception {
        // Passing false skips markPaid, so the create-folder entry meets the account check: an
        // info dialog appears instead of a name dialog.
        remoteFolder(false);
        menu("Tạo thư mục");
        assertEquals("Thông báo:", text("txtDialogTitle"));
        assertTrue(text("txtDialogContent").startsWith("Không thể thực hiện chức năng vì:"));
        assertNull("no name dialog", dialogEdit());
    }

    @Test
    public void localCreateFolderRefusesAnExistingName() throws Exception {
        File dir = localFolder();
        menu("Tạo thư mục");
        // dialogEdit returns the first EditText in the open dialog's view tree, here the create
        // dialog's name field.
        dialogEdit().setText("Made");
        host.click("Tạo");
        assertTrue(new File(dir, "Made").isDirectory());
        assertEquals("Tạo thư mục thành công!", toast());
        assertTrue(host.until(() -> host.find("Made") != null, 5000));

        // A second attempt with the same name meets the existing folder, so an error dialog
        // replaces the success toast.
        menu("Tạo thư mục");
        dialogEdit().setText("Made");
        host.click("Tạo");
        assertEquals("Folder đã tồn tại nên không thể tạo:", text("txtDialogTitle").trim());
    }

    @Test
    public void localRenameFromTheItemMenu() throws Exception {
        File dir = localFolder("old.txt");
        // The spaces around the name check that it is trimmed: the file on disk must be new.txt.
        renameOldTxt(" new.txt ");
        assertTrue(new File(dir, "new.txt").isFile());
        assertFalse(new File(dir, "old.txt").exists());
        assertTrue(host.until(() -> host.find("new.txt") != null, 5000));
    }

    @Test
    public void localDeleteAfterConfirmRefusesAFolderWithFiles() throws Exception {
        File dir = localFolder("gone.txt", "Full/kept.txt");
        // The first delete removes a plain file after YES; the second targets a folder that holds
        // kept.txt, which is refused and left intact.
        itemMenu("gone.txt", "Xóa");
        host.click("YES");
        assertFalse(new File(dir, "gone.txt").exists());
        assertEquals("Xóa thành công 1 files/folder", toast());

        assertTrue(host.until(() -> host.find("Full") != null, 5000));
        itemMenu("Full", "Xóa");
        host.click("YES");
        assertEquals("Không thể xóa folder có chứa file bên trong:", text("txtDialogTitle"));
        assertTrue(new File(dir, "Full/kept.txt").isFile());
    }

    @Test
    public void localMoveThroughTheFolderPickerKeepsTheSelectionUpALevel() throws Exception {
        // Entries that end in "/" make the empty folders Dest and Other beside m.txt.
        File dir = localFolder("m.txt", "Dest/", "Other/");
        itemMenu("m.txt", "Di chuyển");
        inPicker(dir.getName());
        // Entering Other and going back up through the "...." entry must not lose the file chosen
        // for moving; Dest is then opened and the move confirmed.
        open("Other", "....");
        host.click("....");
        open("Dest", null);
        host.click("btnMoveFileNow");
        assertTrue(new File(dir, "Dest/m.txt").isFile());
        assertFalse(new File(dir, "m.txt").exists());
        assertEquals("Move thành công!", toast());
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("m.txt") != null, 5000));
        assertTrue("the destination opens", text("txtInfo").endsWith("/Dest"));
    }

    @Test
    public void remoteCreateFolder() throws Exception {
        remoteFolder(true);
        menu("Tạo thư mục");
        // The trailing space checks that the remote create trims the name, since the folder must
        // appear on the server as Made.
        dialogEdit().setText("Made ");
        host.click("YES");
        // The wait covers both the server's disk and the refreshed list, because the list shows
        // the new folder only after the server has made it.
        assertTrue(host.until(() -> Files.isDirectory(remote.resolve("Made")) && host.find("Made") != null, 15000));
        assertEquals("Tạo folder thành công!", toast());
    }

    @Test
    public void remoteRenameFromTheItemMenu() throws Exception {
        remoteFolder(true, "old.txt");
        renameOldTxt("new.txt");
        assertTrue(host.until(() -> Files.isRegularFile(remote.resolve("new.txt")) && host.find("new.txt") != null, 15000));
        assertFalse(Files.exists(remote.resolve("old.txt")));
    }

    @Test
    public void remoteDeleteTheSelection() throws Exception {
        remoteFolder(true, "d1.txt", "d2.txt", "keep.txt");
        // With two rows selected, the menu's delete acts on the whole selection and leaves
        // keep.txt.
        select("d1.txt", "d2.txt");
        menu("Xóa");
        host.click("YES");
        assertTrue(host.until(() -> !Files.exists(remote.resolve("d1.txt")) && "Xóa thành công!".equals(toast()), 15000));
        assertFalse(Files.exists(remote.resolve("d2.txt")));
        assertTrue(Files.exists(remote.resolve("keep.txt")));
    }

    @Test
    public void remoteDeleteAfterBoChonDeletesNothing() throws Exception {
        remoteFolder(true, "d.txt");
        select("d.txt");
        // This button clears the selection, so the following delete has nothing to act on, shows
        // an error dialog and leaves d.txt on the server.
        host.click("Bỏ chọn");
        menu("Xóa");
        host.click("YES");
        assertEquals("Bạn chưa chọn file để Xóa!", text("txtDialogTitle"));
        assertTrue(Files.exists(remote.resolve("d.txt")));
    }

    @Test
    public void remoteMoveTheSelectionThroughTheFolderPicker() throws Exception {
        remoteFolder(true, "m.txt", "Dest/");
        select("m.txt");
        menu("Di chuyển");
        // The picker starts above the test folder; inPicker waits for that folder's name, enters
        // it and waits for Dest.
        inPicker(remote.getFileName().toString());
        open("Dest", null);
        host.click("btnMoveFileNow");
        assertTrue(host.until(() -> Files.isRegularFile(remote.resolve("Dest/m.txt")), 15000));
        assertFalse(Files.exists(remote.resolve("m.txt")));
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("m.txt") != null, 15000));
        assertTrue("the destination opens", text("txtInfo").endsWith("/Dest"));
        assertEquals("Di chuyển thành công!", toast());
    }

    /** Renames old.txt from its item menu: the unchanged name first (nothing to do), then the new name. */
    private void renameOldTxt(String newName) {
        // The first YES leaves the prefilled name unchanged, which must end with the no-change
        // toast; the dialog is then opened again for the real rename.
        itemMenu("old.txt", "Đổi tên");
        host.click("YES");
        assertEquals("Không có thay đổi!", toast());

        itemMenu("old.txt", "Đổi tên");
        dialogEdit().setText(newName);
        host.click("YES");
    }

    /** The folder picker opens; it lists the folder's folders only. */
    private void inPicker(String folder) {
        // The picker must list the test folder; after entering it and seeing Dest, m.txt must be
        // absent because files are not listed.
        assertTrue(host.until(() -> host.top() instanceof BrowseFolderToMoveActivity && host.find(folder) != null, 15000));
        open(folder, "Dest");
        assertNull("folders only", host.find("m.txt"));
    }

    /** Logs in, opens local browsing from the drawer and enters a fresh folder holding these entries. */
    private File localFolder(String... entries) throws Exception {
        // System.nanoTime gives every call a new folder name, so tests and runs do not share a
        // folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "Aops" + System.nanoTime());
        make(dir.toPath(), entries);
        login("tester1", "secret11");
        drawer("nav_file_local");
        // "...." is the up entry inside a folder, so seeing it shows that the folder has opened.
        open(dir.getName(), "....");
        return dir;
    }

    /** Logs in (paid or not) and opens a fresh folder of tester1's remote tree holding these entries. */
    private void remoteFolder(boolean paid, String... entries) throws Exception {
        // The folder lies under the server's data directory for tester1, so whatever make writes
        // here is what the server lists for that user.
        remote = server.data.resolve("tester1/Aops" + System.nanoTime());
        make(remote, entries);
        if (paid) server.markPaid("tester1");
        login("tester1", "secret11");
        // The first entry, with any "/" removed, is the row to wait for once the folder opens; a
        // first entry "Dest/" waits for "Dest", and with no entries only a settle follows.
        open(remote.getFileName().toString(), entries.length > 0 ? entries[0].replace("/", "") : null);
    }

    /**
     * Waits for the row and clicks it, then either waits for an expected row inside or, given
     * null, lets the UI settle.
     */
    private void open(String folder, String shown) {
        assertTrue(host.until(() -> host.find(folder) != null, 15000));
        host.click(folder);
        if (shown != null) assertTrue(host.until(() -> host.find(shown) != null, 15000));
        else host.settle();
    }

    /** Entries ending in "/" are folders, others small files (with their parent folders). */
    private static void make(Path dir, String... entries) throws Exception {
        // Parent folders are created for every entry, so "Full/kept.txt" makes Full first; each
        // file's content is its own entry string.
        Files.createDirectories(dir);
        for (String e : entries) {
            Path p = dir.resolve(e);
            Files.createDirectories(e.endsWith("/") ? p : p.getParent());
            if (!e.endsWith("/")) Files.write(p, e.getBytes());
        }
    }

    private void menu(String entry) {
        host.click("btnMenuDialog");
        host.click(entry);
    }

    /**
     * Returns null when no dialog is open, so a test can assert that no name field was offered.
     */
    private static EditText dialogEdit() {
        return Host.dialog() == null ? null : edit(Host.dialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText met, or null when the tree holds none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = edit(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }
}
