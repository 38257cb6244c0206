/*
 * Gson type token for jsonUserInfoApi, so a user-info JSON string can be parsed into that generic
 * type.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

class LoginUserInfoToken extends TypeToken<jsonUserInfoApi> {
    final UserNameLoginResponseListener listener;

    LoginUserInfoToken(UserNameLoginResponseListener listener) {
        this.listener = listener;
    }
}
