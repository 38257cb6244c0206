package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;

/**
 * Background job that downloads one fixed remote file into a "test123" file under the storage root
 * and logs before and after.
 */
class DownloadRunnable implements Runnable {

    final TestActivity activity;


    DownloadRunnable(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including network failure, is caught and printed, so the thread ends
        // quietly.
        try {
            Log.d("apptest", "DownloadFileBinary ....");


            cfile.DownloadFileBinary("http://downloads.example/download/SampleTool.exe.2013.html", StoragePaths.storageRoot + "/test123", 20);
            // This log line is reached only if DownloadFileBinary returns without throwing.
            Log.d("apptest", "Done DownloadFileBinary ....");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
