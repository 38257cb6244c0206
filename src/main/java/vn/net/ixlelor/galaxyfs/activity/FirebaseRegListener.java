/*
 * Handles the server's reply to a Firebase token registration request. The reply text is logged
 * and parsed into a ReturnApi. When its value is "1", the cached token file at
 * StoragePaths.getTokenFilePath() is deleted. A reply that cannot be parsed, or any other value,
 * is only logged as an error.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.android.volley.Response;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class FirebaseRegListener implements Response.Listener<String>
{
    BaseActivity owner;

    FirebaseRegListener(BaseActivity parent)
    {
        owner = parent;
    }

    @Override
    public void onResponse(String response)
    {
        Log.d("ladtest", "Response is: " + response);
        ctool.appendLog("ReturnApi: " + response);

        ReturnApi res = null;
        try
        {
            res = new ReturnApi(response);
        } catch (Exception ea)
        {
            ctool.logError(ea.getMessage());
            return;
        }
        if (res.value.equals("1"))
        {
            ctool.appendLog("Reg firebase OK! Delete frbase token file cache!");
            cfile.deleteFile(StoragePaths.getTokenFilePath());
            // Success is logged only if the file is really gone after the delete call.
            if (!cfile.fileExist(StoragePaths.getTokenFilePath()))
                ctool.appendLog("Delete done!");
        } else
            ctool.logError("Có lỗi Reg firebase!");
    }
}
