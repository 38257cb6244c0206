/*
 * Runs the download on the AsyncTask worker thread using only the first URL argument, then hands
 * true or false to the delegate on the main thread. Any exception, including one from the delete,
 * is logged and turns into false.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.os.AsyncTask;

/**
 * Downloads a URL into path in the background and hands the result to the delegate.
 */
public class DownloadFileBinary extends AsyncTask<String, Void, Boolean> {
    public interface AsyncResponse {
        void processFinish(Boolean output);
    }

    private final String path;
    private final AsyncResponse delegate;

    public DownloadFileBinary(String path, AsyncResponse delegate) {
        this.path = path;
        this.delegate = delegate;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            // cfile.DownloadFileBinary refuses an existing target, so an old file is replaced.
            cfile.deleteFile(path);
            // An execute() call with no URL throws on urls[0], and that is caught below and
            // reported as false. The 20 is passed to cfile as it is.
            return cfile.DownloadFileBinary(urls[0], path, 20);
        } catch (Exception e) {
            ctool.logError(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // onPostExecute runs on the main thread, so the delegate may touch views; a null delegate
        // would throw here.
        delegate.processFinish(result);
    }
}
