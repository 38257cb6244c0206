/*
 * Covers the login screen: password, Facebook and Google sign-in, input checks, server refusals,
 * network failures with retry, logout, Remember me, and start-up from a stored session. Tests
 * reach the server stub through the login screen, then check the in-memory state of UserSession
 * and what PreferenceStore keeps in prefs. restartApp imitates a new start by ending the process
 * and running the application's onCreate again, so tests that call it depend on what was stored
 * before. The static helpers storedSession, spinnerShown and assertDialog are also used by other
 * test classes.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.Host;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {
    @Test
    public void loginWithPasswordShowsTheRemoteRoot() {
        // A password login without Remember me leaves nothing stored, and its token must not
        // appear in any log line.
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("Documents") != null, 15000));
        assertEquals("tester1", UserSession.getUserName());
        assertNotNull(host.find("Photos"));
        assertNull("not remembered", storedSession());
        assertTokenNotLogged();
    }

    /** No log line holds the session token of the login reply. */
    static void assertTokenNotLogged() {
        // An empty token would be contained in every message, so the emptiness check must come
        // before the scan.
        String token = UserSession.getSessionToken();
        assertFalse(token.isEmpty());
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains(token));
    }

    @Test
    public void loginChecksItsInput() {
        launch();
        host.click("btnLogin");
        // With both fields empty the check fails before any request, and the same complaint is
        // also written to txtLoginInfo.
        assertDialog("Bạn cần nhập username/password", "");
        assertEquals("Bạn cần nhập vào Username/password!", text("txtLoginInfo"));
        host.click("txtDialogOK");
        type("editUserOrEmail", "abcd");
        type("editPassword", "secret11");
        host.click("btnLogin");
        // An input that fails validation is echoed in the dialog as user and password joined by "
        // / ", and no session starts.
        assertDialog("Username/password không hợp lệ?", "abcd / secret11");
        assertFalse(UserSession.isSessionReady());
    }

    @Test
    public void refusedLoginShowsTheServersText() {
        launch();
        type("editUserOrEmail", "tester1");
        type("editPassword", "wrongpass");
        host.click("btnLogin");
        // The spinner closing marks the refused reply; the server's text then appears both in the
        // dialog and at the end of txtLoginInfo.
        assertTrue(host.until(() -> !spinnerShown(), 15000));
        assertDialog("Đăng nhập không thành công:", "Wrong username or password");
        assertEquals("Login không thành công!\nReturn from server:\nWrong username or password", text("txtLoginInfo"));
        assertFalse(UserSession.isSessionReady());
    }

    @Test
    public void networkErrorOfAFacebookLoginClosesTheSpinner() throws Exception {
        launch();
        // With the stub stopped, the Facebook request fails; the finally block restarts the server
        // so that later tests have it even when an assert fails.
        server.stop();
        try {
            host.click("btnLoginFB");
            assertTrue(host.until(() -> host.find("Thử lại") != null, 15000));
            assertFalse("spinner closed", spinnerShown());
            assertFalse(UserSession.isSessionReady());
        } finally {
            startServerAgain();
        }
    }

    @Test
    public void networkErrorOffersTryAgain() throws Exception {
        launch();
        type("editUserOrEmail", "tester1");
        type("editPassword", "secret11");
        server.stop();
        try {
            host.click("btnLogin");
            assertTrue(host.until(() -> host.find("Thử lại") != null, 15000));
            // Passing null content skips the text check, so only the dialog title is verified
            // here.
            assertDialog("Có lỗi Đăng nhập!", null);
            assertFalse("spinner closed", spinnerShown());
            assertFalse(UserSession.isSessionReady());
        } finally {
            startServerAgain();
        }
        // Once the server is back, the retry button must leave a login screen on which logIn
        // succeeds with the same credentials.
        host.click("Thử lại");
        logIn("tester1", "secret11");
    }

    @Test
    public void facebookLoginOpensTheRemoteRoot() {
        launch();
        host.click("btnLoginFB");
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("welcome.txt") != null, 15000));
        assertTrue(UserSession.isFacebookLogin());
        assertEquals("FB|fb-token-fbuser1", UserSession.getOpenIdToken());
        assertEquals("fbuser1@filehost.example", UserSession.getUserName());
        // A Facebook login stores the session even without Remember me: the stored licenseKey
        // equals the live session token.
        assertEquals("stored without Remember me", UserSession.getSessionToken(), storedSession().licenseKey);
    }

    @Test
    public void googleLoginOpensTheRemoteRoot() {
        launch();
        host.click("btnSignInGoogle");
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("welcome.txt") != null, 15000));
        assertEquals(UserSession.LOGIN_TYPE_GOOGLE, UserSession.getSession().userType);
        assertEquals("GG|gg-token-gguser1", UserSession.getOpenIdToken());
        assertEquals("gguser1@filehost.example", UserSession.getUserName());
    }

    @Test
    public void logOutFromTheDrawer() {
        login("tester1", "secret11");
        // nav_login while logged in logs out, returns to LoginActivity and clears the session.
        drawer("nav_login");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("Bạn đã logout!", toast());
        assertFalse(UserSession.isSessionReady());
        assertEquals("Login", text("btnLogin"));
        assertNotNull(host.find("editUserOrEmail"));
    }

    @Test
    public void logoutButtonAlsoSignsOutOfGoogle() throws Exception {
        login("tester1", "secret11");
        drawer("nav_login");
        // On the login screen the Google button signs in in place: the screen switches btnLogin to
        // Logout and hides the user field.
        host.click("btnSignInGoogle");
        assertTrue(host.until(() -> "Logout".equals(text("btnLogin")), 15000));
        assertNull(host.find("editUserOrEmail"));
        // While signed in, the register link only toasts; btnLogin, now labelled Logout, signs
        // out.
        host.click("btnLinkToRegisterScreen");
        assertEquals("Logout please!", toast());
        host.click("btnLogin");
        assertFalse(UserSession.isSessionReady());
        assertEquals("Login", text("btnLogin"));
        // The restart shows that the sign-out was stored: a fresh start stays on LoginActivity
        // with no session.
        restartApp();
        launch();
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse("Google stays signed out", UserSession.isSessionReady());
    }

    @Test
    public void registerLinkOpensTheBrowser() {
        launch();
        host.click("btnLinkToRegisterScreen");
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("http://filehost.example/default/index/registration", lastOutside().getDataString());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() throws Exception {
        launch();
        host.click("checkRememberLogin");
        logIn("tester1", "secret11");
        assertTrue(PreferenceStore.getRememberLogin(prefs()));
        restartApp();
        // The server is stopped before the new launch, so the filled fields can only come from
        // storage and not from a new login.
        server.stop();
        try {
            launch();
            assertTrue(host.top() instanceof LoginActivity);
            assertEquals("tester1", text("editUserOrEmail"));
            assertEquals("secret11", text("editPassword"));
            assertTrue(((CheckBox) host.find("checkRememberLogin")).isChecked());
        } finally {
            startServerAgain();
        }
    }

    @Test
    public void storedSessionKeyLogsInOnTheNextStart() throws Exception {
        rememberedLoginThenRestart();
        launch();
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("Documents") != null, 15000));
        // With Remember me, the next start logs in from the stored key without typing, as
        // LOGIN_TYPE_SESSION.
        assertEquals(UserSession.LOGIN_TYPE_SESSION, UserSession.getSession().userType);
        assertEquals("tester1", UserSession.getUserName());
        assertTokenNotLogged();
    }

    @Test
    public void expiredSessionKeyAsksToLogInAgain() throws Exception {
        rememberedLoginThenRestart();
        // Restarting the server before launch makes the stored key fail; the app must then clear
        // it from storage and show the expired-session dialog.
        server.stop();
        startServerAgain();
        launch();
        // The stored session is cleared first; settle then lets the dialog appear before it is
        // checked.
        assertTrue(host.until(() -> storedSession() == null, 15000));
        host.settle();
        assertDialog("Phiên làm việc hết hạn, bạn cần đăng nhập lại!", "Session expired, please log in again");
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(UserSession.isSessionReady());
    }

    private void rememberedLoginThenRestart() throws Exception {
        launch();
        host.click("checkRememberLogin");
        logIn("tester1", "secret11");
        restartApp();
    }

    /** Logs in on the login screen shown. */
    private void logIn(String user, String password) {
        type("editUserOrEmail", user);
        type("editPassword", password);
        host.click("btnLogin");
        // isSessionReady turning true is the success signal; settle then lets the browse screen
        // start.
        assertTrue("logged in", host.until(UserSession::isSessionReady, 15000));
        host.settle();
    }

    /** The next start of the app: a new process, whose MyApplication reads the stored state again. */
    private void restartApp() throws Exception {
        // The order matters: the old process ends and a fresh one begins, then the logs are
        // cleared so that token checks see only the new start, and onCreate reads the stored state
        // last.
        endProcess();
        freshProcess();
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    static UserSession storedSession() {
        // Null when nothing is stored, as after a plain password login.
        return PreferenceStore.loadUserSession(prefs());
    }

    static boolean spinnerShown() {
        // Only a ProgressDialog that is still showing counts, because dialogs already dismissed
        // can stay in ShadowDialog's list.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** The app's info dialog shows this title and text (null: any text). */
    static void assertDialog(String title, String content) {
        Dialog d = Host.dialog();
        assertNotNull("a dialog", d);
        // Finds the title and content views by id in the dialog that Host.dialog returns.
        assertEquals(title, ((TextView) d.findViewById(vn.net.ixlelor.fileshare.R.id.txtDialogTitle)).getText().toString());
        if (content != null)
            assertEquals(content, ((TextView) d.findViewById(vn.net.ixlelor.fileshare.R.id.txtDialogContent)).getText().toString());
    }
}
