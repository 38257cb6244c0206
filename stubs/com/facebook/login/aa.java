// Stand-in for Facebook SDK LoginManager (obfuscated name login.aa): logOut clears the current token.
package com.facebook.login;

import com.facebook.AccessToken;

public class aa {
    public static aa a() { return new aa(); }

    public void b() { AccessToken.setCurrent(false); }
}
