// Stand-in for Play services GoogleAuthUtil (obfuscated name b_2): getToken hands out the
// openid_token of the account with openid=GG in /accounts.properties.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.q;

import java.io.IOException;

public class b_2 {
    public static String a(Context context, String accountName, String scope) throws IOException, a_2 {
        return q.account("openid_token");
    }
}
