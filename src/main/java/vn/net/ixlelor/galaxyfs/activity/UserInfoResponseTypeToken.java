/*
 * A TypeToken for jsonUserInfoApi that also stores the UserInfoResponseListener given at
 * construction; the listener is only held.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

class UserInfoResponseTypeToken extends TypeToken<jsonUserInfoApi> {
    final UserInfoResponseListener listener;

    UserInfoResponseTypeToken(UserInfoResponseListener listener) {
        this.listener = listener;
    }

}
