// Stand-in for Play services Plus: PeopleApi (f) and AccountApi (g) answer
// for the account with openid=GG in /accounts.properties.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.a.a.b_2;

public class Plus {
    public static final Object API = new Object();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public static class f {
        public static Person a(GoogleApiClient client) {
            if (!client.isConnected()) return null;
            return new Person() {
                public String e() { return GoogleApiClient.account("name"); }

                public b_2 f() { return () -> "http://downloads.example/avatar.png"; }

                public String g() { return "https://plus.google.com/" + GoogleApiClient.account("number"); }
            };
        }
    }

    public static class g {
        public static void a(GoogleApiClient client) { client.prefs().edit().remove("signed_in").commit(); }

        public static String b(GoogleApiClient client) { return GoogleApiClient.account("email"); }
    }
}
