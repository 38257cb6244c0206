/*
 * A static check that asks ConnectivityManager for the active network.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, info is null and the result is false. A network that is
        // still connecting also gives false.
        return info != null && info.isConnected();
    }
}
