// Part of the sign-in stand-ins (Facebook, Google): the account of /accounts.properties that one provider signs in.
package signin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class SignInAccount {
    private SignInAccount() {
    }

    /** The field (user, email, name, number, openid_token ...) of the account marked openid=provider, or null. */
    public static String get(String provider, String key) {
        Properties p = new Properties();
        try (InputStream in = SignInAccount.class.getResourceAsStream("/accounts.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        for (String k : p.stringPropertyNames())
            if (k.endsWith(".openid") && p.getProperty(k).equals(provider))
                return p.getProperty(k.substring(0, k.length() - "openid".length()) + key);
        return null;
    }
}
