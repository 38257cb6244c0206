/*
 * Shared base for the Robolectric tests of the app. It starts one ReplacementServer per JVM on a
 * temp folder under target, which every test class reuses. Before each test it resets the app's
 * static fields and creates a new Host; after each test it ends that process and marks all
 * accounts unpaid. The helpers find views through host.find, which they call with both id names
 * and shown texts, and they wait with host.until up to fixed timeouts.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import host.Host;
import server.ReplacementServer;
import vn.net.ixlelor.galaxyfs.activity.BaseActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.activity.EnterPwActivity;
import vn.net.ixlelor.galaxyfs.activity.LoginActivity;
import vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter;
import vn.net.ixlelor.galaxyfs.service.DownloadService;
import vn.net.ixlelor.galaxyfs.service.UploadService;

import static org.junit.Assert.assertTrue;

/** The app in its host against the replacement server, which runs once per test JVM on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ReplacementServer server;
    protected static Path serverData;
    protected Host host;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per subclass; the null check starts the server only for the first
        // class in the JVM, and later classes reuse it and its data.
        if (server == null) {
            Files.createDirectories(Paths.get("target"));
            // Each JVM gets a new folder under target, so data from an earlier run is never read.
            serverData = Files.createTempDirectory(Paths.get("target"), "server-data");
            startServerAgain();
        }
    }

    /** (Re)starts the server on the suite's data, with no account's alert dialog over the tests' screens. */
    protected static void startServerAgain() throws Exception {
        // Also called after a test has stopped the server, with the same data folder, so later
        // tests see the same accounts and files.
        server = ReplacementServer.start(serverData);
        server.alertMessage = "";
    }

    /** Robolectric keeps the app's static state between tests of one JVM: start each from a fresh process. */
    @Before
    public void freshProcess() {
        // Each value has to be what the app starts with in a new process. Any new static that the
        // app keeps across screens needs a line here, or tests start to depend on their order.
        UserSession.sessionReady = 0;
        UserSession.currentSession = null;
        BrowseFileActivity.currentViewType = 2;
        BrowseFileActivity.pendingFolderPath = null;
        BrowseFileActivity.sortMode = 0;
        LoginActivity.loginDone = false;
        LoginActivity.googleApiClient = null;
        BrowseFileFragment.uploadList = BrowseFileFragment.downloadList = BrowseFileFragment.selectedMoveList = null;
        FileItemAdapter.listMode = false;
        UploadService.forceStop = DownloadService.forceStop = false;
        BaseActivity.startupCount = 0;
        EnterPwActivity.passwordVerified = false;
        // A new Host means its stack and outside lists start empty for each test.
        host = new Host();
    }

    /** The process ends with the test: no service it started runs on, the next one's Application starts afresh, and every account is unpaid again. */
    @After
    public void endProcess() throws Exception {
        host.endProcess();
        // The private static field is looked up by its name, "instance", so renaming it in
        // AnalyticsTrackers makes every teardown fail with NoSuchFieldException.
        Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
        trackers.setAccessible(true);
        trackers.set(null, null);
        server.resetPaid();
    }

    /** Starts the launcher as Android does. */
    protected Activity launch() {
        // The class is set explicitly instead of being resolved from the manifest. Without a
        // session, this launch shows the login screen, as login() asserts.
        return host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), BrowseFileActivity.class));
    }

    /** Opens the drawer with the toolbar's navigation button and taps the item. */
    protected void drawer(String item) {
        ViewGroup toolbar = (ViewGroup) host.find("toolbar");
        // Every ImageButton child of the toolbar is clicked, which is the navigation button; a
        // toolbar with a second ImageButton would also get a click.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        host.click(item);
    }

    /** The list row showing this name. */
    protected View row(String name) {
        View v = host.find(name);
        while (!"idLayoutRow".equals(Host.idName(v))) v = (View) v.getParent();
        return v;
    }

    /** The row's command button opens the item menu; then the entry, if one is named. */
    protected void itemMenu(String name, String entry) {
        assertTrue(host.until(() -> host.find(name) != null, 15000));
        // The search is limited to this row, because every row has its own imgButtonCmd.
        Host.find(row(name), "imgButtonCmd").performClick();
        // The settle lets the menu dialog appear before the entry is looked up.
        host.settle();
        if (entry != null) host.click(entry);
    }

    /** The text the view with this id shows; null while none is on screen. */
    protected String text(String id) {
        View v = host.find(id);
        // The view is cast to TextView, so an id naming a view that is not a TextView throws
        // ClassCastException.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    protected void type(String id, String text) {
        ((EditText) host.find(id)).setText(text);
    }

    /** From the launcher's login screen, logs in with user and password and waits for the session. */
    protected void login(String user, String password) {
        launch();
        assertTrue(host.top() instanceof LoginActivity);
        type("editUserOrEmail", user);
        type("editPassword", password);
        host.click("btnLogin");
        // After the session flag is set, the settle lets the screens opened by the login finish
        // drawing.
        assertTrue("logged in", host.until(UserSession::isSessionReady, 15000));
        host.settle();
    }

    /** "Chọn" turns on selection mode once the rows show; a tap on each row then selects it. */
    protected void select(String... names) {
        // All the rows must be shown before selection mode is turned on; each tap after that
        // toggles one row.
        for (String n : names) assertTrue(host.until(() -> host.find(n) != null, 15000));
        host.click("btnChon");
        for (String n : names) host.click(n);
    }

    /** The latest Intent that went outside the app. */
    protected Intent lastOutside() {
        // host.outside keeps the Intents in the order they were sent; when it is empty this throws
        // IndexOutOfBoundsException.
        return host.outside.get(host.outside.size() - 1);
    }

    protected static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and this is the same preference file the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceStore.PREF_FILE_NAME, 0);
    }

    protected static String toast() {
        // Gives null when no toast has been shown.
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }
}
