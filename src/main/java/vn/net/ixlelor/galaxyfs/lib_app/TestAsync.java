/*
 * Counts from 1 to 10 on a background thread, sleeping a second between steps and incrementing
 * params[0] each time. Each published count makes the fragment refresh its list with count times
 * ten: 10, 20, up to 100. The result is the starting value plus ten, and it is only logged.
 */
package vn.net.ixlelor.galaxyfs.lib_app;

import android.os.AsyncTask;
import android.util.Log;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;

public class TestAsync extends AsyncTask<Integer, Integer, Integer> {

    BrowseFileFragment frag = null;
    public TestAsync(BrowseFileFragment parent)
    {
        super();
        frag = parent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int count = 0;
        while (count < 10) {
            count++;
            publishProgress(count);
            // Requires at least one argument; params[0] is the running value returned at the end.
            params[0]++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d("ladtest", " ret " + params[0]);
        }
        return params[0];
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.d("ladtest", " onProgressUpdate = " + values[0]);
        frag.refreshList(values[0] * 10);
    }
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        Log.d("ladtest", " ret last = " + integer);
    }
}
