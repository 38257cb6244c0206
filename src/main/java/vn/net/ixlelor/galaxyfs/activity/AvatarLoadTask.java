/*
 * Fetches an image over HTTP on a background thread and shows it in a given ImageView.
 * doInBackground passes the work to downloadBitmap, and the Bitmap it returns reaches
 * onPostExecute on the UI thread, which hands it to displayBitmap.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AvatarLoadTask extends AsyncTask {
    final BaseActivity activity;

    private String url;
    private ImageView imageView;
    public AvatarLoadTask(BaseActivity activity, String url, ImageView imageView) {
        this.activity = activity;
        this.url=url;
        this.imageView=imageView;
    }
    /**
     * Any exception, from a malformed URL to a read failure, is printed and yields null;
     * decodeStream also returns null when the data is not a decodable image.
     */
    protected Bitmap downloadBitmap(Void... params) {
        Bitmap bitmap=null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection)
                    url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onPostExecute(Object bitmap) {
        displayBitmap((Bitmap) bitmap);
    }

    protected void displayBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // A null bitmap or a null view leaves the view untouched, so a failed download keeps
        // whatever image was there.
        if (bitmap != null && imageView != null)
            imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBitmap((Void[])params);
    }
}
