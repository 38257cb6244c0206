// Stand-in for Play services Plus and its PlusOptions: PeopleApi and AccountApi answer for the
// account with openid=GG in /accounts.properties.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
    public static final Object API = new Object();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public static final People PeopleApi = client -> {
        if (!client.isConnected()) return null;
        return new Person() {
            public String getDisplayName() { return GoogleApiClient.account("name"); }

            // A fixed image URL for every account, not the person's own.
            public Image getImage() { return () -> "http://downloads.example/avatar.png"; }

            public String getUrl() { return "https://plus.google.com/" + GoogleApiClient.account("number"); }
        };
    };

    public static final Account AccountApi = new Account() {
        // Only drops the signed_in preference; Play services clears the client's default account.
        public void clearDefaultAccount(GoogleApiClient client) { client.prefs().edit().remove("signed_in").commit(); }

        public String getAccountName(GoogleApiClient client) { return GoogleApiClient.account("email"); }
    };

    public static class PlusOptions {
        public static Builder builder() { return new Builder(); }

        public static class Builder {
            public PlusOptions build() { return new PlusOptions(); }
        }
    }
}
