// Stand-in for Facebook SDK AccessTokenTracker (obfuscated name l); it reports no changes.
package com.facebook;

public abstract class l {
    protected abstract void a(AccessToken oldToken, AccessToken currentToken);
}
