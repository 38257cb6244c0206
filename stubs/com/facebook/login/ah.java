// Stand-in for Facebook SDK LoginResult (obfuscated name login.ah).
package com.facebook.login;

import com.facebook.AccessToken;

public class ah {
    private final AccessToken token;

    public ah(AccessToken token) { this.token = token; }

    public AccessToken a() { return token; }
}
