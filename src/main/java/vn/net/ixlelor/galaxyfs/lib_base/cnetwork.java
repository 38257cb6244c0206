/*
 * Two static helpers, one reading the device identifier from Settings.Secure and one normalising a
 * URL through java.net.URL and URI.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.provider.Settings;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class cnetwork {
    /**
     * A device id (ANDROID_ID); may be null.
     */
    public static String getMacAddress(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Percent-encodes spaces and non-ASCII characters; escapes already present are kept.
     */
    public static String urlEncodeToASCII(String url) throws MalformedURLException, URISyntaxException {
        return new URL(url.replace(" ", "%20")).toURI().toASCIIString();
    }
}
