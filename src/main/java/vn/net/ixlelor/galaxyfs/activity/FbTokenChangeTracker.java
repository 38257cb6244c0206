/*
 * Watches the current Facebook access token and calls the activity's Facebook logout when the
 * token becomes null.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.facebook.AccessToken;

    class FbTokenChangeTracker extends com.facebook.AccessTokenTracker
    {
        final LoginActivity activity;

        FbTokenChangeTracker(LoginActivity activity) {
            this.activity=activity;
        }
        @Override protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken) {
            // A null current token means the Facebook session ended; changes to a new non-null
            // token are ignored.
            if (currentToken == null) {
                Log.d("apptest", " Call logout FB action");
                activity.logoutFacebook();
            }
        }
    }
