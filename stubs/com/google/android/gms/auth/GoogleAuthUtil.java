// Stand-in for Play services GoogleAuthUtil: getToken hands out the
// openid_token of the account with openid=GG in /accounts.properties.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

public class GoogleAuthUtil {
    /**
     * accountName and scope are ignored here, unlike the library.
     */
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        return GoogleApiClient.account("openid_token");
    }
}
