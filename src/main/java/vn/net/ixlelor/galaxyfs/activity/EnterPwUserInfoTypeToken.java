/*
 * Pairs a TypeToken for jsonUserInfoApi with the LoginResponseListener passed at construction; the
 * listener is only stored, and the token's type comes from the generic superclass.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

/**
 * Subclassing TypeToken keeps jsonUserInfoApi as a runtime Type that Gson's fromJson can use.
 */
class EnterPwUserInfoTypeToken extends TypeToken<jsonUserInfoApi> {
    final LoginResponseListener loginResponseListener;

    EnterPwUserInfoTypeToken(LoginResponseListener loginResponseListener) {
        this.loginResponseListener = loginResponseListener;
    }
}
