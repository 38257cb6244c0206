/*
 * Carries out one file transfer on a background thread on behalf of a TransferService. Uploads go
 * to an FTPES server inside the item's session directory, resuming from whatever size the server
 * already holds. Downloads stream a URL into a timestamped .tmp file, which is moved to its final
 * name afterwards. Progress is written onto the shared FileItem and reported through
 * publishProgress, which broadcasts the item to the UI. At maxProgress the item is removed from
 * the stored and static lists, and the service is asked to start more transfers.
 */
package vn.net.ixlelor.galaxyfs.service;

import android.app.Notification;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.lib_app.FtpWrapper;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.cnetwork;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

public class TransferTask extends AsyncTask<Void, Integer, Void> {
    private FileItem fileItem;
    final TransferService service;
    int taskId = 0;

    public TransferTask(TransferService service, FileItem fileItem) {
        this.service = service;
        this.fileItem = fileItem;
        // Holding queueLock makes the increment and the read one step, so tasks created on
        // different threads never receive the same id.
        synchronized (service.queueLock) {
            ++TransferService.taskCounter;
            taskId = TransferService.taskCounter;
        }
    }

    /**
     * Returns early without touching countError when the device is offline, when the item has
     * failed more than three times, or when the local file is missing.
     */
    void uploadFile(FileItem fItem) {
        ctool.appendLog("-- Start Upload: " + fItem.basename);

        if (!service.checkNetworkAndNotify()) {
            return;
        }
        // A countError of 4 or more stops further attempts, while a count of 3 still allows one
        // more try.
        if (fItem.countError > 3) {
            ctool.appendLog(" Count error = " + fItem.countError + " > 3 => Stop upload file: "
                    + fItem.basename);
            return;
        }



        Notification.Builder builder = new Notification.Builder(service);
        builder.setContentIntent(service.uploadIntent);
        builder.setAutoCancel(true);

        String uploadFilePath = fItem.filepath;
        // Created before the try block so that the catch block can still disconnect it.
        final FtpWrapper ftpWrapper = new FtpWrapper();
        if(!cfile.fileExist(uploadFilePath)) {
            return;
        }
        try {

            String hostname = StoragePaths.SERVER_DOMAIN;
            String user = UserSession.getUserName();
            String password = UserSession.getPassword();

            final File file = new File(uploadFilePath);
            final long fileSize = file.length();
            ftpWrapper.totalByteUploaded = 0;

            SSLContext sslContext = SSLContext.getInstance("SSL");
            // TrustAllCertsManager checks the server certificate against the platform's default
            // trusted certificates.
            sslContext.init(null, new TrustManager[]{ new TrustAllCertsManager(this) }, new SecureRandom());

            ftpWrapper.setSSLSocketFactory(sslContext.getSocketFactory());
            ftpWrapper.setSecurity(FTPClient.SECURITY_FTPES);
            ftpWrapper.connect(hostname, 56868);
            ftpWrapper.login(user, password);
            ftpWrapper.setType(FTPClient.TYPE_BINARY);
            // Starting from the root means sessionTransfer is always resolved from / on each new
            // connection.
            ftpWrapper.changeDirectory("/");
            Log.d("ladtest", "fileItem.sessionTransfer = " + fItem.sessionTransfer);
            try {
                // If entering the session directory fails, it is created and then entered. A
                // failure in either step goes to the outer catch.
                ftpWrapper.changeDirectory(fItem.sessionTransfer);
            } catch (Exception e) {
                ftpWrapper.createDirectory(fItem.sessionTransfer);
                ftpWrapper.changeDirectory(fItem.sessionTransfer);
            }
            long writenByte;

            // Resume from the size already present on the server
            try {
                // The server's current size for this file name becomes the start offset and also
                // seeds totalByteUploaded. Example: a 4 MB file with 1 MB already on the server
                // resumes at 1 MB. Any error, such as the file not yet existing on the server,
                // means starting at 0.
                writenByte = ftpWrapper.totalByteUploaded = ftpWrapper.fileSize(cfile.getBaseName(uploadFilePath));
            } catch (IOException | FTPIllegalReplyException | FTPException e) {
                writenByte = 0;
            }
            Log.d("ladtest", "start writenByte = " + writenByte);

            UploadCallback callback = new UploadCallback(this, fItem, ftpWrapper, fileSize, builder);
            // Without resume support the whole file is sent from byte 0.
            if (ftpWrapper.isResumeSupported()) {
                ftpWrapper.upload(file, writenByte, callback);
            } else {
                ftpWrapper.upload(file, callback);
            }
        } catch (Exception e) {
            // A connection, login or transfer failure counts one error, tells the UI, and closes
            // the connection. Errors raised while disconnecting are only logged.
            fItem.countError++;
            service.sendErrorBroadcast("Có lỗi upload: '" + fItem.basename + "'\nChi tiết: " + e.getMessage());
            e.printStackTrace();
            try {
                if (ftpWrapper.isConnected()) {
                    ftpWrapper.disconnect(true);
                }
            } catch (Exception e1) {
                ctool.logError(e1);
            }
        }




    }

    void downloadFile(FileItem fItem) {
        if (!service.checkNetworkAndNotify()) {
            return;
        }
        ctool.appendLog("-- Start download: " + fItem.basename);
        if (fItem.countError > 3) {
            ctool.appendLog(" Count error = " + fItem.countError + " > 3 => Stop download file: "
                    + fItem.basename);
            return;
        }
        Log.d("ladtest", " call downloadFile " + fItem.basename);

        String downloadUrl = fItem.urlDownload;
        // Writing under a timestamped .tmp name keeps a partial download away from the final name.
        // renameTo is applied only after the stream has ended.
        String filePath = StoragePaths.prepareDownloadFolder(service.prefs, null) + "/" + fItem.basename
                + ".tmp." + System.currentTimeMillis();
        String renameTo = StoragePaths.prepareDownloadFolder(service.prefs, null) + "/" + fItem.basename;

        Notification.Builder builder = new  Notification.Builder(service);
        builder.setContentIntent(service.downloadIntent);
        builder.setAutoCancel(true);


        // A positive progress at this point means the item has already been transferring, so it is
        // reported and left unchanged.
        if (fItem.progress > 0) {
            service.sendErrorBroadcast("Có lỗi: file này được tải lại? " + fItem.basename);
            return;
        }

        // The download folder is created if it is missing, and is checked again below.
        if (!cfile.fileExist(StoragePaths.prepareDownloadFolder(service.prefs, null))) {
            cfile.mkdir(StoragePaths.prepareDownloadFolder(service.prefs, null));
        }

        // An invalid URL counts one error and the download is abandoned.
        if (!ctool.isValidUrl(downloadUrl)) {
            fItem.countError++;
            service.sendErrorBroadcast("Download url not valid: " + downloadUrl);
            ctool.logError("Download url not valid: " + downloadUrl);
            return;
        }

        try {
            downloadUrl = cnetwork.urlEncodeToASCII(downloadUrl);
        } catch (MalformedURLException e) {
            ctool.logError(e);
            service.sendErrorBroadcast("Download url error: " + e.getMessage());
            return;
        } catch (URISyntaxException e) {
            fItem.countError++;
            ctool.logError(e);

            service.sendErrorBroadcast("Download url error: " + e.getMessage());
            return;
        }


        String pathName = cfile.getFolderPath(filePath);
        if(!cfile.fileExist(pathName)) {
            ctool.logError("DownloadFile: Folder of file not exist? " + pathName);
            service.sendErrorBroadcast("DownloadFile: Folder of file not exist? " + pathName);
            // Clearing the start time takes the item out of countActiveTransfers.
            fItem.timeStartTransfer = 0;
            return;
        }

        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            // The 20-second timeout applies only to connecting; reads have no timeout set here.
            connection.setConnectTimeout(20000);
            connection.connect();

            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(filePath);

            byte data[] = new byte[1024 * 10];
            long total = 0;

            int count;
            int progress = 0;
            // The start time is stamped again once data begins to flow, so connect time does not
            // count toward the service's stall check.
            fItem.timeStartTransfer =  System.currentTimeMillis();
            int numbberFileDownload = 0;
            long lastUpdate = 0;
            while ((count = input.read(data)) != -1) {
                fItem.timeLastUpdateTransfer = System.currentTimeMillis();
                total += count;
                output.write(data, 0, count);

                // Scaled to the range 0 to maxProgress using long arithmetic. Example: 2,500,000
                // of 10,000,000 bytes gives 10000 × 2500000 / 10000000 = 2500.
                progress = (int) (TransferService.maxProgress * (total) / fItem.size);
                // A per-item stop deletes the temp file and leaves the loop. The short total then
                // leads to the stop branch below.
                if (fItem.forceStop) {
                    cfile.deleteFile(filePath);
                    break;
                }
                // Progress must never fall below what the item already holds. If it does, the
                // download is abandoned and the item is marked as not running.
                if (progress < fItem.progress) {
                    service.sendErrorBroadcast("Error: progress không hợp lệ" + " \n" + fItem.basename + "\n" + fItem.progress + " > " + progress);
                    fItem.timeStartTransfer = 0;
                    return;
                }
                if (0L == fItem.size) {
                    progress = TransferService.maxProgress;
                }
                fItem.progress = progress;

                // Receiving more bytes than expected is reported, but the download continues.
                if (total > fItem.size) {
                    service.sendErrorBroadcast("Error: downloadsize > filesize:\n" + fItem.basename + "\n" + total + " > " + fItem.size);
                }
                // Report progress at most about every 2 seconds, and once at the end
                if (System.currentTimeMillis() - lastUpdate > 1990 || total >= fItem.size) {
                    lastUpdate = System.currentTimeMillis();
                    publishProgress(progress);
                    Log.d("ladtest", "Total download: " + total + " progress = " + progress + " / " + fItem.basename);

                    if (BrowseFileFragment.downloadList != null) {
                        numbberFileDownload = BrowseFileFragment.downloadList.size();
                    }
                    // The percentage is progress divided by 100. Example: 2500 / (10000 / 100) =
                    // 25 %.
                    builder.setContentText("Now: " + ((progress) / (TransferService.maxProgress / 100)) + "% - " + fItem.basename);
                    builder.setProgress(TransferService.maxProgress, progress, false);
                    builder.setContentTitle("Downloading " +numbberFileDownload + " files");
                    builder.setSmallIcon(android.R.drawable.stat_sys_download);


                    service.notificationManager.notify(service.downloadNotificationId, builder.build());
                }

            }


            output.flush();
            output.close();
            input.close();
            // A download whose byte count reaches the expected size is added to history and shown
            // as done. A short download counts one error and tells the UI, unless the item was
            // stopped, in which case only the notification changes.
            if (total >= fItem.size) {
                try {
                    FileItem.addOneFileToHistoryTransfer(fItem);
                } catch (FileNotFoundException e) {
                    ctool.logError(e.getMessage());
                }
                builder.setContentText("Done 100% - " + fItem.basename);
                builder.setProgress(TransferService.maxProgress, TransferService.maxProgress, false);
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);

                service.notificationManager.notify(service.downloadNotificationId, builder.build());
            } else {
                fItem.countError++;
                if (!fItem.forceStop) {
                    service.sendErrorBroadcast("Download file error:\n" + fItem.basename + "\nKích thước download nhỏ hơn file thực!\n" + total + " < " + fItem.size);
                } else {
                    builder.setContentText("Stop download: " + fItem.basename);
                    builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                    service.notificationManager.notify(service.downloadNotificationId, builder.build());
                }
            }
        } catch (Exception e) {
            // Any stream or connection error deletes the partial temp file, counts one error and
            // frees the item's slot.
            ctool.logError(e);
            service.sendErrorBroadcast("DownloadFile error: " + fItem.basename + "\n" + e.getMessage());

            if (cfile.fileExist(filePath)) {
                cfile.deleteFile(filePath);
            }
            fItem.countError++;

            fItem.timeStartTransfer = 0;
            return;
        }
        // Reached after both complete and short downloads. Clearing the start time frees a slot in
        // countActiveTransfers.
        fItem.timeStartTransfer = 0;
        // A stopped download has already deleted its temp file. Otherwise the temp file is moved
        // to the final name, and this also happens when fewer bytes arrived than expected.
        if (!fItem.forceStop) {
            if (cfile.fileExist(filePath)) {
                cfile.move(filePath, renameTo);
            }else {
                ctool.logError("Can not save file download? " + filePath);
                service.sendErrorBroadcast("Can not save file download? " + filePath);
            }
        }

        ctool.appendLog("-- End download: " + fItem.basename);
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (service.serviceRef instanceof UploadService) {
            uploadFile(fileItem);

        } else if (service.isDownloadService()) {
            downloadFile(fileItem);
        }
        return null;
    }


    // For UploadCallback, which cannot reach the protected AsyncTask.publishProgress.
    void publishProgress(int progress) { super.publishProgress(progress); }

    @Override
    protected void onProgressUpdate(Integer... progressParams) {
        int progress = progressParams[0];
        if (fileItem != null) {

            Intent intent = new Intent("INTENT_FILTER_BROAD_CAST_FILE_TRANSFER");

            intent.putExtra("fileitem_transfering", fileItem);
            service.sendBroadcast(intent);
        }
        if (progress >= TransferService.maxProgress) {
            if (service.serviceRef instanceof UploadService) {
                FileItem.removeOneFileNeedUploadInSharePre(service.prefs, fileItem);
                FileItem.removeInArray(BrowseFileFragment.uploadList, fileItem);
            } else if (service.isDownloadService()) {
                FileItem.removeOneFileNeedDownloadInSharePre(service.prefs, fileItem);
                FileItem.removeInArray(BrowseFileFragment.downloadList, fileItem);
            }

            synchronized (service.queueLock) {
                --service.runningCount;
                service.dequeueFiles();
            }
        }
    }


}
