/*
 * Graph request callback for BaseActivity.logoutFacebook: once the permission revoke completes,
 * whether it succeeded or failed, it logs the user out through LoginManager.
 */
package vn.net.ixlelor.galaxyfs.activity;

class FacebookLogoutCallback implements com.facebook.GraphRequest.Callback {
    final BaseActivity activity;

    FacebookLogoutCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(com.facebook.GraphResponse response) {
        com.facebook.login.LoginManager.getInstance().logOut();
    }
}
