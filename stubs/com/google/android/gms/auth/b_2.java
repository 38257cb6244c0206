// Stand-in for Play services GoogleAuthUtil (obfuscated name b_2): getToken hands out the
// openid_token of the account with openid=GG in /accounts.properties.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

public class b_2 {
    public static String a(Context context, String accountName, String scope) throws IOException, a_2 {
        return GoogleApiClient.account("openid_token");
    }
}
