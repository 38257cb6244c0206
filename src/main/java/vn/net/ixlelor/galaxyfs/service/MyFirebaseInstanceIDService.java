/*
 * Saves each refreshed Firebase token through StoragePaths.writeTokenFile, and only logs a note
 * when the token is null or empty.
 */
package vn.net.ixlelor.galaxyfs.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // An empty token is treated like a null one, so the stored token is never overwritten with
        // it.
        if(refreshedToken!= null && refreshedToken.length() > 0) {

            ctool.appendLog("Write frbase token to file!");
            StoragePaths.writeTokenFile(refreshedToken);
        }else {
            ctool.appendLog("Error: firebase token null? ");
        }
        Log.d("MyFirebaseIIDService", "Refreshed token");
    }
}
