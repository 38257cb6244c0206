// Stand-in for Facebook SDK LoginManager: logOut clears the current token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    /**
     * A new instance per call; the library keeps one.
     */
    public static LoginManager getInstance() { return new LoginManager(); }

    public void logOut() { AccessToken.setCurrent(false); }
}
