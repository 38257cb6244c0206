/*
 * Tests browsing on two trees: the device's external storage, which file and image fill, and
 * tester1's tree on the shared server, where onServer adds entries that are deleted after each
 * test. The shown names are read from the children of the GridView inside recycler_view in
 * on-screen order, so only rows that are laid out count. Selection, menus, gallery swipes and
 * outgoing Intents are driven through host and the base class's helpers.
 */
package vn.net.ixlelor.galaxyfs;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.activity.FullScreenViewActivity;
import vn.net.ixlelor.galaxyfs.activity.LoginActivity;
import vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browsing jobs J11–J17, J25–J27: folders, search, sort, list/grid, selection, open, gallery, share, retry. */
@Config(qualifiers = "h2000dp") // a tall screen, so that every row of a folder is laid out
public class BrowseTest extends AppTestBase {
    /** What a test put into tester1's tree on the server, removed afterwards. */
    final List<Path> onServer = new ArrayList<>();

    @After
    public void removeServerFiles() throws Exception {
        // Runs even when a test fails, so the shared server tree does not carry these entries into
        // later tests.
        for (Path p : onServer) Files.deleteIfExists(p);
    }

    /** A file of that size (and age in days) on the device's external storage. */
    static File file(String path, int size, int daysOld) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        // 86400000 is the number of milliseconds in a day, and the long literal keeps the product
        // in long: daysOld 3 sets the modification time three days back.
        f.setLastModified(System.currentTimeMillis() - daysOld * 86400000L);
        return f;
    }

    /**
     * A relative path from the working folder; the account's own stub image is the source of every
     * test image.
     */
    static final Path PNG = new File("stubs/server-files/accounts/tester1/logo.png").toPath();

    static File image(String path) throws Exception {
        // file() makes the parent folders and an empty file, which the copy then overwrites with
        // the PNG bytes.
        File f = file(path, 0, 0);
        Files.copy(PNG, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** A folder (name ending in "/") or a file (an image for .png) put into tester1's tree on the server. */
    Path onServer(String name) throws Exception {
        // The account's root on the server is server.data/tester1. For a name like
        // "Photos/zz8.png" the parent folder must already exist, and calling this twice with the
        // same .png name throws FileAlreadyExistsException because the copy does not replace.
        Path p = server.data.resolve("tester1").resolve(name);
        if (name.endsWith("/")) Files.createDirectories(p);
        else if (name.endsWith(".png")) Files.copy(PNG, p);
        else Files.write(p, new byte[10]);
        onServer.add(p);
        return p;
    }

    GridView grid() {
        // The grid is the first child of the view group with the id recycler_view.
        return (GridView) ((ViewGroup) host.find("recycler_view")).getChildAt(0);
    }

    /** The names shown by the rows of the file list, in order. */
    List<String> names() {
        GridView g = grid();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++)
            r.add(((TextView) g.getChildAt(i).findViewById(R.id.txtFileName)).getText().toString());
        return r;
    }

    /** The shown names restricted to these (other tests may add to the server's tree). */
    List<String> namesOf(String... some) {
        List<String> r = names();
        // retainAll keeps the shown order, so the checks compare the order of just these names as
        // displayed.
        r.retainAll(Arrays.asList(some));
        return r;
    }

    boolean checked(String name) {
        CheckBox c = row(name).findViewById(R.id.checkBox);
        // A checkbox counts only when it is both visible and checked.
        return c.isShown() && c.isChecked();
    }

    void localRoot() {
        launch();
        drawer("nav_file_local");
        assertTrue(host.top() instanceof BrowseFileActivity);
    }

    /** A fling across the gallery's pager, dx < 0 to the next image. */
    void swipe(float dx) {
        View pager = host.find("pager");
        long t = SystemClock.uptimeMillis();
        // A down, move and up at y 300 over 40 ms, with the midpoint at half the distance: dx -200
        // goes from x 160 to 60 to -40.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160 + dx / 2, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160 + dx, 300, 0));
        host.settle();
    }

    String shownImage() {
        return ((TextView) host.find("txtFilename")).getText().toString();
    }

    void sortBy(int position) {
        ((Spinner) host.find("spinner_nav")).setSelection(position);
        host.settle();
    }

    @Test
    public void localFoldersComeFirstATappedFolderOpensAndTheParentRowGoesUp() throws Exception {
        file("A.txt", 3, 0);
        file("Music/song.txt", 5, 0);
        localRoot();
        assertFalse(UserSession.isSessionReady());
        // folders (with the app's download folder) before files, whatever their names; no parent row at the root
        assertEquals(Arrays.asList("Music", "filehost.example", "A.txt"), names());
        host.click("Music");
        // The parent row's label is shown padded with spaces.
        assertEquals(Arrays.asList(" .... ", "song.txt"), names());
        // Locally, txtInfo shows the absolute path of the open folder.
        assertEquals("" + new File(Environment.getExternalStorageDirectory(), "Music"), ((TextView) host.find("txtInfo")).getText().toString());
        host.click("....");
        assertEquals(Arrays.asList("Music", "filehost.example", "A.txt"), names());
    }

    @Test
    public void remoteFoldersListTheAccountsTreeAndATappedFolderOpens() {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Documents") != null, 15000));
        assertEquals(Arrays.asList("Documents", "Photos", "logo.png", "welcome.txt"), namesOf("Documents", "Photos", "logo.png", "welcome.txt"));
        host.click("Photos");
        assertTrue(host.until(() -> host.find("sunset.png") != null, 15000));
        assertEquals(Arrays.asList("sunset.png"), names());
        assertEquals("/Photos", ((TextView) host.find("txtInfo")).getText().toString());
    }

    @Test
    public void remoteEmptyFolderUnpaidMenuAndUnknownSessionKey() throws Exception {
        onServer("Empty8/");
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Empty8") != null, 15000));
        // txtInfoCenter is not shown while the folder has items.
        assertNull(host.find("txtInfoCenter"));
        host.click("Empty8");
        assertTrue(host.until(() -> host.find("Thư mục trống") != null, 15000));
        assertEquals(0, grid().getCount());
        // the menu's Select needs a paid account on the remote side
        host.click("btnMenuDialog");
        host.click("btnSelect");
        assertNotNull(host.find("Không thể thực hiện chức năng vì:"));
        Host.dialog().cancel();
        // the server no longer knows the session key: back to login, key dropped from the stored session
        UserSession.getSession().licenseKey = "unknown-key";
        drawer("nav_file_remote");
        assertTrue(host.until(() -> host.top() instanceof LoginActivity, 15000));
        assertNull(UserSession.getSessionToken());
        // The stored user_info must no longer contain the rejected key.
        assertFalse(host.top().getSharedPreferences(PreferenceStore.PREF_FILE_NAME, 0).getString("user_info", "").contains("unknown-key"));
    }

    @Test
    public void searchListsTheAccountsMatchesHidesTheMenusThatChangeFilesAndOpensAFolder() {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Documents") != null, 15000));
        ((SearchView) host.find("mySearchView")).setQuery("e", true);
        assertTrue(host.until(() -> host.find("sunset.png") != null, 15000));
        // not the other accounts' Documents, notes.txt and welcome.txt
        assertEquals(Arrays.asList("Documents", "readme.txt", "sunset.png", "welcome.txt"),
                namesOf("Documents", "notes.txt", "readme.txt", "sunset.png", "welcome.txt"));
        host.click("btnMenuDialog");
        // The search results' menu hides the entries that change files but still offers Select.
        for (String hidden : new String[]{"btnDelete", "btnMove", "btnCreateFolder"}) assertNull(hidden, host.find(hidden));
        assertNotNull(host.find("btnSelect"));
        Host.dialog().cancel();
        itemMenu("sunset.png", null);
        for (String hidden : new String[]{"btnRename", "btnDelete", "btnMove", "btnShareItem"}) assertNull(hidden, host.find(hidden));
        assertNotNull(host.find("btnUpDownload"));
        Host.dialog().cancel();
        host.click("Documents");
        assertTrue("the folder, not the search again", host.until(() -> host.find("todo.txt") != null, 15000));
    }

    @Test
    public void sortingARemoteFolderAsksTheServer() {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Documents") != null, 15000));
        host.click("Documents");
        assertTrue(host.until(() -> host.find("todo.txt") != null, 15000));
        host.back(); // the sort reopens the folder shown, not the one left
        sortBy(2);
        // Position 2 is the Z-A order. Folders still come first: Photos and Documents, then
        // welcome.txt and logo.png.
        assertEquals("Sắp xếp: By Z-A", toast());
        assertTrue(host.until(() -> namesOf("Photos", "Documents", "welcome.txt", "logo.png").size() == 4, 15000));
        assertEquals(Arrays.asList("Photos", "Documents", "welcome.txt", "logo.png"), namesOf("Photos", "Documents", "welcome.txt", "logo.png"));
    }

    @Test
    public void localSortOrdersFilesAndKeepsFoldersFirst() throws Exception {
        file("a.txt", 20, 1);
        file("b.txt", 10, 3);
        file("c.txt", 30, 2);
        file("Music/song.txt", 5, 0);
        localRoot();
        // The list is indexed by spinner position 1 to 6, and index 0 is unused. With a at 20
        // bytes and 1 day old, b at 10 bytes and 3 days, c at 30 bytes and 2 days, the strings are
        // name ascending and descending, size 10-20-30 and 30-20-10, then oldest b-c-a and newest
        // a-c-b.
        String[] orders = {null, "abc", "cba", "bac", "cab", "bca", "acb"};
        for (int sort = 1; sort <= 6; sort++) {
            sortBy(sort);
            List<String> expected = new ArrayList<>(Arrays.asList("Music", "filehost.example"));
            for (char c : orders[sort].toCharArray()) expected.add(c + ".txt");
            assertEquals("sort " + sort, expected, names());
        }
    }

    @Test
    public void switchListGrid() throws Exception {
        file("a.txt", 1, 0);
        localRoot();
        // Grid mode shows two columns and list mode one.
        assertEquals(2, grid().getNumColumns());
        host.click("btnSwitchListGrid");
        assertEquals(1, grid().getNumColumns());
        assertTrue(FileItemAdapter.listMode);
        // The root has no parent row, so the download folder and the file are the only names.
        assertEquals(Arrays.asList("filehost.example", "a.txt"), names());
        host.click("btnSwitchListGrid");
        assertEquals(2, grid().getNumColumns());
    }

    @Test
    public void selectByLongPressButtonsAndMenu() throws Exception {
        file("a.txt", 1, 0);
        file("b.txt", 1, 0);
        localRoot();
        // A long press shows the checkboxes unchecked; a tap then checks a row.
        row("a.txt").performLongClick();
        host.settle();
        assertFalse(checked("a.txt"));
        assertTrue(row("a.txt").findViewById(R.id.checkBox).isShown());
        host.click("a.txt");
        assertTrue(checked("a.txt"));
        assertFalse(checked("b.txt"));
        assertEquals("a.txt", BrowseFileFragment.selectedMoveList.get(0).basename);
        host.click("btnChon"); // leaves selection, unchecking all
        assertEquals("Chọn", ((TextView) host.find("btnChon")).getText().toString());
        assertFalse(row("a.txt").findViewById(R.id.checkBox).isShown());
        host.click("btnChon");
        assertEquals("Bỏ chọn", ((TextView) host.find("btnChon")).getText().toString());
        host.click("btnCheckAll");
        assertTrue(checked("a.txt") && checked("b.txt"));
        host.click("btnChon");
        host.click("btnMenuDialog");
        host.click("btnSelect");
        assertTrue(row("b.txt").findViewById(R.id.checkBox).isShown());
        assertFalse(checked("b.txt"));
        host.click("btnChon");
        host.click("btnMenuDialog");
        host.click("btnSelectAll");
        assertTrue(checked("a.txt") && checked("b.txt"));
        // Select-all also takes the download folder, so the root's filehost.example, a.txt and
        // b.txt make 3.
        assertEquals(3, BrowseFileFragment.selectedMoveList.size());
    }

    @Test
    public void openAVideoOrAnUnsupportedFile() throws Exception {
        File clip = file("clip.mp4", 10, 0);
        file("notes.txt", 10, 0);
        localRoot();
        host.click("clip.mp4");
        Intent view = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(clip.getPath(), view.getData().toString());
        host.click("notes.txt");
        assertEquals("Not support file type!", toast());
        assertTrue(host.top() instanceof BrowseFileActivity);
    }

    @Test
    public void shareARemoteLinkOrHintForALocalFile() throws Exception {
        file("notes.txt", 10, 0);
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("welcome.txt") != null, 15000));
        itemMenu("welcome.txt", null);
        host.click("btnShareItem");
        // Sharing sends a chooser, and the ACTION_SEND Intent is carried inside it in
        // EXTRA_INTENT.
        Intent send = host.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("welcome.txt : https://filehost.example/f/"));
        drawer("nav_file_local");
        itemMenu("notes.txt", null);
        host.click("btnShareItem");
        assertEquals("Bạn có thể Upload file lên để lấy Link share!", toast());
        // A local share sends nothing new, so the chooser from the remote share is still the only
        // Intent.
        assertEquals(1, host.outside.size());
    }

    @Test
    public void aListingThatTimesOutOffersTryAgain() {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Documents") != null, 15000));
        synchronized (server) { // the server answers nothing while the test holds it: the read times out
            host.click("Documents");
            // The wait runs inside the lock for up to 20 s, so the app's read has to time out;
            // leaving the block lets the server answer the retry.
            assertTrue(host.until(() -> host.find("btnTryAgain") != null, 20000));
        }
        assertNotNull(host.find("Có lỗi: không thể lấy dữ liệu từ server (null)"));
        host.click("btnTryAgain");
        assertTrue(host.until(() -> host.find("Photos") != null, 15000));
        // The retry reloads in place rather than opening another activity.
        assertEquals(1, host.stack.size());
    }

    @Test
    public void aLocalImageOpensTheGalleryOfItsFolder() throws Exception {
        file("pics/notes.txt", 10, 0);
        // notes.txt stays in the gallery: from two.png, two backward swipes pass one.png and reach
        // notes.txt.
        image("pics/one.png");
        image("pics/two.png");
        localRoot();
        host.click("pics");
        host.click("one.png");
        assertTrue(host.top() instanceof FullScreenViewActivity);
        assertEquals("one.png", shownImage());
        // The image is decoded in the background, so the test waits for the drawable.
        assertTrue("the image shows", host.until(() -> ((ImageView) host.find("imgDisplay")).getDrawable() != null, 10000));
        swipe(-200);
        assertEquals("two.png", shownImage());
        swipe(200);
        swipe(200);
        assertEquals("notes.txt", shownImage());
        host.click("btnClose");
        assertTrue(host.top() instanceof BrowseFileActivity);
        assertNotNull(host.find("one.png"));
    }

    @Test
    public void aRemoteImageOpensTheGalleryOfItsFolderAndAVideoItsDownloadUrl() throws Exception {
        // zz8.png sorts after sunset.png, so one forward swipe from sunset.png reaches it;
        // clip8.mp4 is the video.
        onServer("Photos/zz8.png");
        onServer("Photos/clip8.mp4");
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Photos") != null, 15000));
        host.click("Photos");
        assertTrue(host.until(() -> host.find("zz8.png") != null, 15000));
        host.click("clip8.mp4");
        Intent view = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        // A remote video opens its download link, not a local path.
        assertTrue(view.getDataString(), view.getDataString().startsWith("https://filehost.example/f/"));
        // get_folder with the image's id lists the files of its folder (Photos, not the root)
        host.click("sunset.png");
        assertTrue(host.top() instanceof FullScreenViewActivity);
        assertTrue(host.until(() -> host.find("txtFilename") != null, 15000));
        assertEquals("sunset.png", shownImage());
        swipe(-200);
        assertEquals("zz8.png", shownImage());
        host.click("btnClose");
        assertTrue(host.top() instanceof BrowseFileActivity);
    }

    @Test
    public void theGalleryClosesItsSpinnerWhenTheFolderRequestFails() throws Exception {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.find("Photos") != null, 15000));
        host.click("Photos");
        assertTrue(host.until(() -> host.find("sunset.png") != null, 15000));
        // With the server stopped, the gallery's folder request fails. The finally block restarts
        // it on the same data for the tests that follow.
        server.stop();
        try {
            host.click("sunset.png");
            assertTrue(host.top() instanceof FullScreenViewActivity);
            assertTrue(host.until(() -> "That didn't work!".equals(toast()), 15000));
            assertFalse("spinner closed", LoginTest.spinnerShown());
        } finally {
            startServerAgain();
        }
    }
}
