/*
 * TypeToken subclass that gives Gson the jsonUserInfoApi type when LoginResponseCallback parses
 * user info; the callback reference is only stored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

class UserInfoTypeToken extends TypeToken<jsonUserInfoApi> {
    final LoginResponseCallback callback;
    UserInfoTypeToken(LoginResponseCallback callback) {
        this.callback = callback;
    }
}
