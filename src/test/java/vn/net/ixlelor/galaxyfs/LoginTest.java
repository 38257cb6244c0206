package vn.net.ixlelor.galaxyfs;

import org.junit.Test;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {
    @Test
    public void loginWithPasswordShowsTheRemoteRoot() {
        login("tester1", "secret11");
        assertTrue(host.until(() -> host.top() instanceof BrowseFileActivity && host.find("Documents") != null, 15000));
        assertEquals("tester1", UserSession.getAvatarExtension());
        assertNotNull(host.find("Photos"));
    }
}
