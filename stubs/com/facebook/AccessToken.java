// Stand-in for Facebook SDK AccessToken: the current token is that of the account with openid=FB
// in /accounts.properties, while the signed-in flag kept in SharedPreferences is set.
package com.facebook;

import java.io.InputStream;
import java.util.Properties;

public class AccessToken {
    private final String token, userId;

    private AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken a() {
        String t = account("openid_token");
        return t != null && aa.c != null && aa.c.getSharedPreferences("com.facebook", 0).getBoolean("in", false)
                ? new AccessToken(t, account("number")) : null;
    }

    public static void setCurrent(boolean signedIn) {
        aa.c.getSharedPreferences("com.facebook", 0).edit().putBoolean("in", signedIn).commit();
    }

    static String account(String key) {
        Properties p = new Properties();
        try (InputStream in = AccessToken.class.getResourceAsStream("/accounts.properties")) {
            p.load(in);
        } catch (Exception e) {
            return null;
        }
        for (String k : p.stringPropertyNames())
            if (k.endsWith(".openid") && p.getProperty(k).equals("FB"))
                return p.getProperty(k.substring(0, k.length() - 6) + key);
        return null;
    }

    public String b() { return token; }

    public String i() { return userId; }
}
