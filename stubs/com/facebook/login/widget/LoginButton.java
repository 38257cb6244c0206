// Stand-in for Facebook SDK LoginButton: a click signs in the account with openid=FB in
// /accounts.properties and reports the LoginResult (or an error) to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.o;
import com.facebook.t;
import com.facebook.v;
import com.facebook.login.ah;

import java.util.List;

public class LoginButton extends Button {
    private t<ah> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            AccessToken.setCurrent(true);
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (callback == null) return;
            if (token != null) callback.a(new ah(token));
            else callback.a(new v("No Facebook account"));
        });
    }

    public void setReadPermissions(List<String> permissions) {}

    public void a(o callbackManager, t<ah> callback) { this.callback = callback; }
}
