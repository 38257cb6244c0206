// Stand-in for Facebook SDK AccessTokenTracker; it reports no changes.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken);
}
