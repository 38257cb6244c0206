// Stand-in for Facebook SDK AccessToken: the current token is that of the account with openid=FB
// in /accounts.properties, while the signed-in flag kept in SharedPreferences is set.
package com.facebook;


public class AccessToken {
    private final String token, userId;

    private AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /**
     * Each call builds a new token from the account data, where the library returns its one stored
     * current token.
     */
    public static AccessToken getCurrentAccessToken() {
        String t = account("openid_token");
        return t != null && FacebookSdk.applicationContext != null && FacebookSdk.applicationContext.getSharedPreferences("com.facebook", 0).getBoolean("in", false)
                ? new AccessToken(t, account("number")) : null;
    }

    public static void setCurrent(boolean signedIn) {
        FacebookSdk.applicationContext.getSharedPreferences("com.facebook", 0).edit().putBoolean("in", signedIn).commit();
    }

    static String account(String key) {
        return signin.SignInAccount.get("FB", key);
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }
}
