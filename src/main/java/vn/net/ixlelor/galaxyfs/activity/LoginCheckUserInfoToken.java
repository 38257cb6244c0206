/*
 * Gson type token for jsonUserInfoApi; the subclass keeps the generic type so getType() can return
 * it for deserialisation.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

class LoginCheckUserInfoToken extends TypeToken<jsonUserInfoApi> {
    /**
     * Stored only; getType() does not use it.
     */
    final OpenIdCheckResponseListener listener;

    LoginCheckUserInfoToken(OpenIdCheckResponseListener listener) {
        this.listener = listener;
    }
}
