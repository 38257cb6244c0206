package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;

class UserInfoTypeToken3 extends TypeToken<jsonUserInfoApi> {
    final UserInfoResponseListener listener;

    UserInfoTypeToken3(UserInfoResponseListener listener) {
        this.listener = listener;
    }

}
