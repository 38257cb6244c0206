/*
 * Drives the app's push handling under Robolectric. push() starts the messaging service with an
 * Intent whose extras are the message fields, and command() wraps a JSON command in such a push.
 * Each test then reads the result through the shared host (Intents sent outside the app, the
 * dialog on screen, posted notifications) or through the test server, which records the token
 * registered for a user. Most tests call launch() first so that a screen is up to show dialogs;
 * the notification test pushes with no screen started.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Host;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.service.MyFirebaseInstanceIDService;
import vn.net.ixlelor.galaxyfs.service.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 (push token) and J35 (push messages and commands). */
public class PushTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push as FCM does: an Intent started on the messaging service, its extras the message. */
    void push(String... extras) {
        Intent i = new Intent(app, MyFirebaseMessagingService.class);
        // Extras come in key, value pairs: push("type", "command", "command", x) sets type=command
        // and command=x. An odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        app.startService(i);
        host.settle();
    }

    void command(String command, String extra, String title, String message, String confirm) {
        // Fields are pasted in unescaped, so a value holding a quote or a backslash would break
        // the JSON. confirm is "1" to ask Yes/No first and "0" to run at once, as the tests below
        // use it.
        String json = "{\"command\":\"" + command + "\",\"extra\":\"" + extra + "\",\"title\":\"" + title
                + "\",\"message\":\"" + message + "\",\"require_dialog_confirm\":\"" + confirm + "\"}";
        // The JSON's UTF-8 bytes go through ctool.STH and travel as the command extra.
        push("type", "command", "command", ctool.STH(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void tokenIsCachedThenRegisteredWithTheServer() throws Exception {
        launch();
        // The token service runs before login and must have written the token cache by then,
        // because the login is what sends the token to the server.
        app.startService(new Intent(app, MyFirebaseInstanceIDService.class));
        host.settle();
        File cache = new File(StoragePaths.getTokenFilePath());
        String token = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).trim();
        assertTrue(token.length() > 0);
        type("editUserOrEmail", "tester1");
        type("editPassword", "secret11");
        host.click("btnLogin");
        // Waits up to 15 s for the server's record for tester1 to equal the trimmed cached token,
        // then up to 5 s for the cache file to be deleted.
        assertTrue(host.until(() -> token.equals(server.firebaseTokens.get("tester1")), 15000));
        assertTrue("the cache is removed on \"1\"", host.until(() -> !cache.exists(), 5000));
    }

    @Test
    public void gotoUrlCommandOpensTheUrl() {
        launch();
        command("cmd_goto_url", "https://filehost.example/news", "", "", "0");
        // With an empty title and confirm "0", the URL opens at once as a single ACTION_VIEW
        // Intent and no dialog is shown.
        assertEquals(1, host.outside.size());
        assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
        assertEquals("https://filehost.example/news", host.outside.get(0).getDataString());
        assertNull(Host.dialog());
    }

    @Test
    public void commandFieldsTitleShowsInfoAndInvalidUrlIsReported() {
        launch();
        command("cmd_goto_url", "https://filehost.example/a", "News", "See it", "0");
        // A non-empty title shows an info dialog and still opens the URL. Each dialog is dismissed
        // before the next command, so the later text checks read the new dialog.
        assertEquals("News", text("txtDialogTitle"));
        assertEquals("https://filehost.example/a", host.outside.get(0).getDataString());
        host.click("txtDialogOK");
        command("cmd_goto_url", "not a url", "", "", "0");
        assertEquals("Not valid goto URL: not a url", text("txtDialogContent"));
        host.click("txtDialogOK");
        command("cmd_unknown", "https://filehost.example/b", "", "", "0");
        // An unknown command does nothing: the only outside Intent is still the one from the first
        // command, and no dialog opens.
        assertEquals(1, host.outside.size());
        assertNull(Host.dialog());
    }

    @Test
    public void confirmedCommandsRunOnYesOnly() {
        launch();
        command("cmd_goto_url", "https://filehost.example/c", "Open?", "A new page", "1");
        assertNotNull(host.find("A new page"));
        // With confirm "1" the message is shown first, and NO drops the command without sending
        // any Intent.
        host.click("NO");
        assertTrue(host.outside.isEmpty());
        command("cmd_goto_url", "https://filehost.example/c", "Open?", "A new page", "1");
        host.click("YES");
        assertEquals("https://filehost.example/c", host.outside.get(0).getDataString());

        command("cmd_restart_app", "", "Restart?", "", "1");
        assertNotNull(host.find("Restart?"));
        // YES on a confirmed restart must make AccountSettingsTest.exitRefused report true and
        // must leave a restart scheduled.
        assertTrue(AccountSettingsTest.exitRefused(() -> host.click("YES")));
        AccountSettingsTest.assertRestartScheduled();
    }

    @Test
    public void restartCommandWithoutConfirmRestartsAtOnce() {
        launch();
        // With confirm "0", the restart happens inside the command() call itself, with no dialog
        // in between.
        assertTrue(AccountSettingsTest.exitRefused(() -> command("cmd_restart_app", "", "", "", "0")));
        AccountSettingsTest.assertRestartScheduled();
    }

    @Test
    public void notificationMessageBecomesANotification() {
        // No launch() here: a push with gcm.notification keys becomes a posted notification even
        // with no screen open, and its content Intent targets BrowseFileActivity.
        push("gcm.notification.title", "Galaxy", "gcm.notification.body", "Có file mới");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Galaxy", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Có file mới", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BrowseFileActivity.class.getName(), open.getComponent().getClassName());
    }
}
