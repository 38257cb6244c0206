/*
 * Tracks one FTP upload through the ftp4j listener callbacks. It turns the byte counts the library
 * reports into progress values for the owning TransferTask, the shared FileItem and an Android
 * notification. Uploaded bytes accumulate in the FtpWrapper's totalByteUploaded counter, so the
 * total carries across callbacks and is compared against the expected fileSize each time. The
 * library calls started first, then transferred for each chunk, and then completed, aborted or
 * failed; completed also reports the upload to the server and records it in history. Each of those
 * last three callbacks disconnects the wrapper if it is still connected.
 */
package vn.net.ixlelor.galaxyfs.service;

import android.app.Notification;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.lib_app.FtpWrapper;
import vn.net.ixlelor.galaxyfs.lib_app.jsonUploadDone;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

class UploadCallback implements FTPDataTransferListener {
    /**
     * Receives every publishProgress call and exposes the service used for error broadcasts and
     * the notification manager.
     */
    final TransferTask uploadTask;
    final FileItem fileItem;
    final FtpWrapper ftpWrapper; final long fileSize; final Notification.Builder notificationBuilder;
    /**
     * Time of the last published progress, used to throttle updates in transferred.
     */
    long lastUpdateTime = 0;
    /**
     * Last published progress in maxProgress units, kept so a forced stop can republish the same
     * value and completed can show it in the notification.
     */
    int progress = 0;
    long startTime = 0;

    UploadCallback(TransferTask uploadTask, FileItem fileItem, FtpWrapper ftpWrapper, long fileSize, Notification.Builder notificationBuilder) {
        this.uploadTask = uploadTask; this.fileItem = fileItem; this.ftpWrapper=ftpWrapper; this.fileSize=fileSize; this.notificationBuilder=notificationBuilder;
    }

    @Override
    public void started() {
        Log.d("ladtest", "fileItem.basename = " + fileItem.basename);
        lastUpdateTime = System.currentTimeMillis();
        fileItem.timeStartTransfer = System.currentTimeMillis();
        Log.d("ladtest", "TRANSFER-STATUS: File transfer started...");
        // The wrapper counter is read here, not reset, so an upload whose count already reached
        // fileSize is reported as complete at once instead of starting at zero.
        if(ftpWrapper.totalByteUploaded >= fileSize) {
            Log.d("ladtest", " TRANSFER- \u0111\u00e3 xong -> stop upload ? ()" + ftpWrapper.totalByteUploaded + " >= " + fileSize);
            uploadTask.publishProgress(TransferService.maxProgress);
            fileItem.progress = TransferService.maxProgress;
        } else {
            uploadTask.publishProgress(0);
        }
    }

    @Override
    public void transferred(int byteSend) {
        // The chunk is added before any check, so the size test below sees the total including
        // this chunk.
        ftpWrapper.totalByteUploaded += byteSend;
        fileItem.timeLastUpdateTransfer = System.currentTimeMillis();
        // A total above fileSize means the sizes disagree, so the transfer is aborted; the return
        // only runs if the abort did not throw, otherwise execution falls through to the checks
        // below.
        if(ftpWrapper.totalByteUploaded > fileSize) {
            uploadTask.service.sendErrorBroadcast("Error: uploadsize > filesize:\n" + fileItem.basename + "\n" + ftpWrapper.totalByteUploaded + " > " + fileSize);
            Log.d("ladtest", "Error: uploadsize > filesize:\n" + fileItem.basename + "\n" + ftpWrapper.totalByteUploaded + " > " + fileSize);

            try {
                ftpWrapper.abortCurrentDataTransfer(true);
                return;
            } catch (IOException e) {
                ctool.logError(e);
            } catch (FTPIllegalReplyException e) {
                ctool.logError(e);
            }

        }

        //Stop the upload when it was asked to stop
        if(fileItem.forceStop == true) {
            // forceStop is read on every chunk, so a stop request takes effect at the next
            // transferred call.
            uploadTask.publishProgress(progress);
            Log.d("ladtest", " Force stop now! " + fileItem.basename);

            notificationBuilder.setContentText("Stop upload: " + fileItem.basename );
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
            // The single upload notification id is reused, so this replaces the progress
            // notification instead of adding a new one.
            uploadTask.service.notificationManager.notify(TransferService.uploadNotificationId,notificationBuilder.build());

            try {
                // As with the size check, a failed abort leaves the method running on into the
                // progress update.
                ftpWrapper.abortCurrentDataTransfer(true);
                return;
            } catch (IOException e) {
                ctool.logError(e);
            } catch (FTPIllegalReplyException e) {
                ctool.logError(e);
            }
        }

        //Update progress at most about once per second, or when the upload is finished
        if(System.currentTimeMillis() - lastUpdateTime > 990 ||
                ftpWrapper.totalByteUploaded >= fileSize ) {
            // Example: with maxProgress 1000, 250 of 1000 bytes gives progress 250, and the
            // notification text shows 250/(1000/100) = 25%.
            progress = (int) ((TransferService.maxProgress * ftpWrapper.totalByteUploaded) / fileSize);
            if (ftpWrapper.totalByteUploaded == fileSize) progress = TransferService.maxProgress;
            fileItem.progress = progress;

            lastUpdateTime = System.currentTimeMillis();

            uploadTask.publishProgress(progress);
            Log.d("ladtest", "Total uploaded: " + ftpWrapper.totalByteUploaded + " progress = " + progress / (TransferService.maxProgress / 100));
            // The title counts the entries in the static BrowseFileFragment.uploadList and shows
            // zero when that list is null.
            int count_upload = 0;
            if (BrowseFileFragment.uploadList != null)
                count_upload = BrowseFileFragment.uploadList.size();
            notificationBuilder.setContentText("Now: " + progress / (TransferService.maxProgress / 100) + "% - " + fileItem.basename);
            notificationBuilder.setProgress(TransferService.maxProgress, progress, false);
            notificationBuilder.setContentTitle("Uploading " + count_upload + " files");
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);

            uploadTask.service.notificationManager.notify(TransferService.uploadNotificationId, notificationBuilder.build());
        }
    }

    @Override
    public void completed() {
        Log.d("ladtest", "Upload done: File transfer completed: "+fileItem.basename);

        //Set progress = 100%
        fileItem.progress = progress = TransferService.maxProgress;
        // Clears the start time that started set.
        fileItem.timeStartTransfer = 0;

        //Notify the server that the upload is done
        try {
            UserSession.getSession();
            // The upload_done request carries the session auth, the server-side name built as
            // sessionTransfer/basename, the original size and folder id "-1". It is serialized
            // with Gson and passed through ctool.STH into the URL query.
            jsonUploadDone jsonAPI = new jsonUploadDone();
            jsonAPI.getSessionAuth(null);
            jsonAPI.csign = "app_android";
            jsonAPI.filename_on_server = fileItem.sessionTransfer + "/" + fileItem.basename;
            jsonAPI.basename = fileItem.basename;
            jsonAPI.filesize_org = fileItem.size;
            jsonAPI.folderID = "-1";

            Gson gson = new Gson();
            String json = gson.toJson(jsonAPI);
            String url = StoragePaths.RUNNING_URL  + "&upload_done=" + ctool.STH(json.getBytes());
            Log.d("ladtest", " glxUploadDone URL = " + StoragePaths.RUNNING_URL + "&upload_done=...");

            // The reply is parsed by ReturnApi. A value of "1" counts as success and gives the
            // done notification and a final publishProgress; anything else is broadcast as an
            // error with the reply's info text.
            String ret_connect = cfile.DownloadHtmlSSL(url, null, 0, 0);
            ReturnApi glxreturn = null;
            try {
                glxreturn  = new ReturnApi(ret_connect);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if(glxreturn.value.equals("1")) {
                notificationBuilder.setContentText("Done 100% - " + fileItem.basename);
                notificationBuilder.setProgress(TransferService.maxProgress, progress, false);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);

                uploadTask.service.notificationManager.notify(TransferService.uploadNotificationId, notificationBuilder.build());
                uploadTask.publishProgress(TransferService.maxProgress);
            } else {
                uploadTask.service.sendErrorBroadcast("Error: upload error: \n"+ fileItem.basename + "\n Error string: " + glxreturn.info);
            }
            Log.d("ladtest", " DownloadHtmlSSL ret = " + ret_connect);
        } catch(IOException e) {
            ctool.logError(e);
        } catch(Exception e) {
            ctool.logError(e);
        }

        //ghi vao History
        try {
            // History is written whether or not the server confirmed the upload.
            FileItem.addOneFileToHistoryTransfer(fileItem);
        } catch (FileNotFoundException e) {
            ctool.logError(e.getMessage());
        }

        ctool.appendLog("-- End Upload: " + fileItem.basename);
        try {
            // Disconnect is tried only while connected, and any exception is logged so the
            // callback does not throw back into the library.
            if (ftpWrapper.isConnected()) ftpWrapper.disconnect(true);
        } catch (Exception e) {
            ctool.logError(e);
        }
    }

    @Override
    public void aborted() {
        // No progress or history update happens here, so the item keeps the last progress value
        // published by transferred.
        Log.d("ladtest", "Upload done: File transfer abort..."+fileItem.basename);
        try {
            if (ftpWrapper.isConnected()) ftpWrapper.disconnect(true);
        } catch (Exception e) {
            ctool.logError(e);
        }
    }

    @Override
    public void failed() {
        uploadTask.service.sendErrorBroadcast("L\u1ed7i upload file?\n"+fileItem.basename);
        // Only this failure path increments countError; aborted leaves it unchanged.
        fileItem.countError++;
        Log.d("ladtest", "TRANSFER-STATUS: File transfer failed...");
        try {
            if (ftpWrapper.isConnected()) ftpWrapper.disconnect(true);
        } catch (Exception e) {
            ctool.logError(e);
        }
    }
}
