/*
 * Drives the password prompt that an upload opens after a Facebook login. Each test first runs
 * openPasswordPrompt, which logs in through the Facebook button, selects a small local file and
 * presses upload; it then acts on the prompt. The checks read the password and session kept by
 * UserSession, the shown dialog or toast, and the top activity, so the order is always login, then
 * prompt, then prompt button.
 */
package vn.net.ixlelor.galaxyfs;

import android.content.Intent;

import org.junit.Test;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.EnterPwActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.net.ixlelor.galaxyfs.LoginTest.assertDialog;
import static vn.net.ixlelor.galaxyfs.LoginTest.spinnerShown;
import static vn.net.ixlelor.galaxyfs.LoginTest.storedSession;

/** The password prompt an upload opens for a Facebook or Google session, which holds no password. */
public class EnterPwTest extends AppTestBase {
    @Test
    public void confirmedPasswordIsKeptForUploads() throws Exception {
        openPasswordPrompt();
        type("txtPassword", "fbpass11");
        host.click("btnXacNhanPw");
        // Success shows as the browse screen returning on top, and the live session token must
        // still equal the stored one after the password is confirmed.
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity, 15000));
        assertEquals("fbpass11", UserSession.getPassword());
        assertEquals("stored", UserSession.getSession().token, storedSession().token);
    }

    @Test
    public void wrongPasswordKeepsThePromptOpen() throws Exception {
        openPasswordPrompt();
        type("txtPassword", "nope");
        host.click("btnXacNhanPw");
        // The spinner closing marks the end of the refused request; after it, the prompt must
        // still be on top and no password may be kept.
        assertTrue(host.until(() -> !spinnerShown(), 15000));
        assertDialog("Có lỗi đăng nhập:", "Wrong password");
        assertTrue(host.top() instanceof EnterPwActivity);
        assertNull(UserSession.getPassword());
    }

    @Test
    public void aKeptPasswordClosesThePromptWithoutAskingTheServer() throws Exception {
        openPasswordPrompt();
        // performClick runs the handler directly, so the spinner and the toast can be checked
        // before host.settle lets the prompt close.
        UserSession.setPassword("fbpass11");
        host.find("btnXacNhanPw").performClick();
        assertFalse("no password request", spinnerShown());
        assertEquals("Đã có mật khẩu, tiếp tục...", toast());
        host.settle();
        assertTrue(host.top() instanceof BrowseFileActivity);
    }

    @Test
    public void forgotPasswordOpensTheBrowser() throws Exception {
        openPasswordPrompt();
        host.click("btnForgetPw");
        // The forgot button must send a VIEW intent that carries the reset-password address.
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://filehost.example/default/index/reset-password", lastOutside().getDataString());
    }

    /** Facebook login, then the upload button on a selected local file: the prompt opens and nothing is queued yet. */
    private void openPasswordPrompt() throws Exception {
        launch();
        host.click("btnLoginFB");
        // welcome.txt in the list shows that the Facebook account's remote root has loaded before
        // the drawer is used.
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("welcome.txt") != null, 15000));
        TransferTest.local("pw.txt", 10);
        drawer("nav_file_local");
        select("pw.txt");
        host.click("btnUpDownload");
        assertTrue(host.top() instanceof EnterPwActivity);
        // An empty queue shows that the upload waits on the password and has not been queued yet.
        assertTrue(TransferTest.queue(true).isEmpty());
    }
}
