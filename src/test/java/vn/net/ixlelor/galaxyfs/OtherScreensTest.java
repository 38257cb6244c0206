/*
 * Walks the remaining screens: the drawer's entries, back handling on the root browse screen, and
 * activities launched directly by intent. Each test starts from a login or from host.launch and
 * asserts the top activity, the stack or the toasts. The drawer test also waits until
 * TestActivity's download matches a stub file byte for byte.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.AboutActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.ContactActivity;
import vn.net.ixlelor.galaxyfs.activity.DemoActivityRecyclerView;
import vn.net.ixlelor.galaxyfs.activity.GalleryActivity;
import vn.net.ixlelor.galaxyfs.activity.LoginActivity;
import vn.net.ixlelor.galaxyfs.activity.RecentActivity;
import vn.net.ixlelor.galaxyfs.activity.RegisterActivity;
import vn.net.ixlelor.galaxyfs.activity.TestActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** §8: the drawer's other screens, the screens started by intent, and back on the root screen. */
public class OtherScreensTest extends AppTestBase {
    @Test
    public void drawerScreensAboutContactGalleryRecentAndTestDownload() throws Exception {
        login("tester1", "secret11");
        drawer("nav_contact");
        // nav_contact opens AboutActivity, whose contactMe link then opens ContactActivity.
        assertTrue(host.top() instanceof AboutActivity);
        host.click("contactMe");
        assertTrue(host.top() instanceof ContactActivity);
        drawer("nav_gallery");
        assertTrue(host.top() instanceof GalleryActivity);
        drawer("nav_recent");
        assertTrue(host.top() instanceof RecentActivity);
        drawer("nav_test");
        assertTrue(host.top() instanceof TestActivity);
        // The download is written as test123 under the storage root; waiting until its length
        // matches keeps the comparison from reading a partial file.
        File got = new File(StoragePaths.storageRoot, "test123");
        byte[] served = Files.readAllBytes(Paths.get("stubs/server-files/http/download/SampleTool.exe.2013.html"));
        assertTrue(host.until(() -> got.length() == served.length, 15000));
        assertArrayEquals(served, Files.readAllBytes(got.toPath()));
    }

    @Test
    public void backTwiceLeavesTheRootScreen() {
        login("tester1", "secret11");
        // login leaves only the browse screen on the stack, so back acts on the root screen.
        assertEquals(1, host.stack.size());
        assertTrue(host.top() instanceof BrowseFileActivity);
        host.back();
        // The first back only toasts and keeps the screen; the second one empties the stack.
        assertEquals("Back lần nữa để Thoát", toast());
        assertEquals(1, host.stack.size());
        host.back();
        assertTrue(host.stack.isEmpty());
    }

    @Test
    public void registerScreenByIntentLinksToLogin() {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        host.click("btnLinkToLoginScreen");
        assertTrue(host.top() instanceof LoginActivity);
        // Linking to login must finish the register screen, so the bottom of the stack is no
        // longer a RegisterActivity.
        assertFalse(host.stack.get(0).get() instanceof RegisterActivity);
    }

    CheckBox box(ViewGroup grid, int i) {
        // Each child of the grid is one row, and the row's checkbox is found by id.
        return grid.getChildAt(i).findViewById(R.id.checkBox);
    }

    @Test
    public void demoListLongPressSelectsAndTapChecks() {
        Activity demo = host.launch(new Intent(RuntimeEnvironment.getApplication(), DemoActivityRecyclerView.class));
        // The recycler's first child is the grid that holds the rows, so the row labelled "3 ." is
        // box(grid, 2).
        ViewGroup grid = (ViewGroup) ((ViewGroup) demo.findViewById(R.id.recycler_view)).getChildAt(0);
        host.click("2 . Mad Max: Fury Road");
        assertTrue(toast().startsWith("ShortClick: "));
        host.longClick("2 . Mad Max: Fury Road");
        assertTrue(toast().startsWith("LongClick: "));
        assertNotNull("selection mode", host.find("Bỏ chọn"));
        assertNotNull(host.find("btnCheckAll"));
        host.click("3 . Mad Max: Fury Road");
        // In selection mode a tap checks the tapped row: the third row (index 2) is checked, while
        // the long-pressed second row (index 1) stays unchecked.
        assertTrue(box(grid, 2).isChecked());
        assertFalse(box(grid, 1).isChecked());
        host.back();
        // The first back leaves selection mode, which brings back the Chọn button, and keeps the
        // activity on top.
        assertNotNull("back leaves selection mode first", host.find("Chọn"));
        assertTrue(host.top() instanceof DemoActivityRecyclerView);
    }
}
