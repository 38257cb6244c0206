/*
 * Uploads one local file to a fixed FTP server on a background thread and drives a ProgressBar
 * from the byte count. doInBackground connects, logs in, switches to binary mode and the root
 * folder. It then asks the server for the size of the file with the same base name, so an
 * interrupted upload can resume from there. A transfer listener adds each chunk to totalUploadByte
 * and turns the total into a percentage. onProgressUpdate then applies that percentage to the bar
 * on the UI thread.
 */
package vn.net.ixlelor.galaxyfs.lib_app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

import vn.net.ixlelor.galaxyfs.lib_base.cfile;

public class FtpAsyncTask extends AsyncTask<Long, Integer, Long>
{

    public Context context = null;
    ProgressBar progBar = null;
    String filepath = null;
    /**
     * Bytes counted toward the upload so far, starting at the resume offset; the transfer listener
     * adds to it.
     */
    long totalUploadByte = 0;
    public FtpAsyncTask(Context context, String filepath, ProgressBar bar)
    {
        super();
        this.context = context;
        this.filepath = filepath;
        progBar = bar;
    }
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    // here you do all of your work
    @Override
    protected Long doInBackground(Long... entryIds) {
        // Returns -1 when the local file is missing or connecting or uploading fails, and null
        // otherwise; entryIds is not read.
        Long ret = null;
        FTPClient client = new FTPClient();
        // A missing local file fails the task without touching the network.
        if ( !cfile.fileExist(this.filepath) )
            ret = -1L;
        else
        {
            File root = new File(this.filepath);
            // The local file size is the denominator for the percentage.
            long sizeMove = root.length();
            String host = "203.0.113.10";
            String userName = "YOUR_FTP_USER";
            String password = "YOUR_FTP_PASSWORD";
            int port = 56868;
            try
            {
                client.connect(host, port);
                client.login(userName, password);
                client.setType(FTPClient.TYPE_BINARY);
                client.changeDirectory("/");

                // resume from the size already present on the server
                long resumeAt;
                // If the size query throws, the upload starts from byte 0.
                try {
                    resumeAt = client.fileSize(cfile.getBaseName(this.filepath));
                    totalUploadByte = resumeAt;
                }
                catch (Exception eb)
                {
                    resumeAt = 0;
                }
                final long length = sizeMove;


                FTPDataTransferListener listener = new FTPDataTransferListener() {

                    Integer progress;

                    long lastTimeUpdateProgress = 0;
                    @Override
                    public void started() {
                        Log.d("ladtest", "TRANSFER-STATUS: File transfer started...");
                    }

                    @Override
                    public void transferred(int transferredBytes) {
                        totalUploadByte += transferredBytes;
                        // Example: with length 2,000,000, resuming at 500,000, a 100,000-byte
                        // chunk makes totalUploadByte 600,000 and progress 600,000*100/2,000,000 =
                        // 30. Multiplying before dividing keeps the integer result from truncating
                        // to 0.
                        progress = (int) ((totalUploadByte * 100) / length);

                        // Publishing is throttled to roughly one update per second. The chunk that
                        // brings the total to the full length is always published, so the bar ends
                        // at 100.
                        if (System.currentTimeMillis() - lastTimeUpdateProgress > 990 || totalUploadByte == length)
                        {
                            lastTimeUpdateProgress = System.currentTimeMillis();
                            publishProgress(progress);
                            Log.d("ladtest", "Total uploaded: " + totalUploadByte + " progress = " + progress);
                        }
                        Log.d("ladtest", "Total uploaded: " + totalUploadByte + " progress = " + progress);
                    }

                    @Override
                    public void completed() {
                        Log.d("ladtest", "TRANSFER-STATUS: File transfer completed...");
                    }

                    @Override
                    public void aborted() {
                        Log.d("ladtest", "TRANSFER-STATUS: File transfer aborted...");
                    }

                    @Override
                    public void failed() {
                        Log.d("ladtest", "TRANSFER-STATUS: File transfer failed...");
                    }
                };
                // With resume support, the upload continues from resumeAt, whose bytes are already
                // counted. Otherwise the counter is reset, because the whole file is sent again.
                if (client.isResumeSupported())
                    client.upload(root, resumeAt, listener);
                else {
                    totalUploadByte = 0;
                    client.upload(root, listener);
                }
                client.disconnect(true);
            }
            catch( Exception ea )
            {
                ea.printStackTrace();
                ret = -1L;
                try
                {
                    client.disconnect(true);
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        Log.d("ladtest", " onProgressUpdate = " + integers[0]);
        // The bar is updated only when a context was supplied.
        if ( context != null )
            progBar.setProgress( integers[0]);
    }
    @Override
    protected void onPostExecute(Long result)
    {
        super.onPostExecute(result);
    }
}
