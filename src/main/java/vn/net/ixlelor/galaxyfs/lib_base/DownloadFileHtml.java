/*
 * Fetches one page on the AsyncTask worker thread and delivers the body, or null, to the delegate
 * on the main thread. The public fields must be set before execute(), because doInBackground reads
 * them on the worker thread. isHttps chooses between cfile's SSL and plain download calls.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches a page in the background and hands the body to the delegate; null on failure.
 * readTimeout is in ms, 0 meaning 30000.
 */
public class DownloadFileHtml extends AsyncTask<String, Void, String> {
    public interface AsyncResponse {
        void processFinish(String output);
    }

    private final AsyncResponse delegate;
    public int readTimeout = 0;
    /**
     * This class never reads context.
     */
    public Context context;
    public boolean isHttps = false;

    public DownloadFileHtml(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            if (isHttps) {
                // Only urls[0] is fetched; the null and 0 arguments are fixed here, and
                // readTimeout is passed as it is.
                return cfile.DownloadHtmlSSL(urls[0], null, 0, readTimeout);
            }
            return cfile.DownloadHtml(urls[0], 0, readTimeout);
        } catch (Exception e) {
            ctool.logError(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
