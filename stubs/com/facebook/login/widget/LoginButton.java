// Stand-in for Facebook SDK LoginButton: a click signs in the account with openid=FB in
// /accounts.properties and reports the LoginResult (or an error) to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            AccessToken.setCurrent(true);
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (callback == null) return;
            if (token != null) callback.onSuccess(new LoginResult(token));
            else callback.onError(new FacebookException("No Facebook account"));
        });
    }

    /**
     * Permissions are ignored; the library asks for them at login.
     */
    public void setReadPermissions(List<String> permissions) {}

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { this.callback = callback; }
}
