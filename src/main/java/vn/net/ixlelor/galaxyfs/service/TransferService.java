/*
 * Runs an endless polling loop on the IntentService worker thread that feeds files from a shared
 * static list into concurrent TransferTask workers. Each pass picks BrowseFileFragment.uploadList
 * or downloadList according to the subclass and resets items stalled for over five minutes. It
 * then refills the private queue from items whose progress is negative, starts up to maxConcurrent
 * tasks, and sleeps for up to a minute. A task that reaches maxProgress calls dequeueFiles itself,
 * so the queue drains both from this loop and from task completion. queueLock guards the queue and
 * the task counter.
 */
package vn.net.ixlelor.galaxyfs.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.activity.HistoryActivity;
import vn.net.ixlelor.galaxyfs.activity.TransferingAct;
import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

public abstract class TransferService extends IntentService {

    /**
     * Loaded in onHandleIntent. TransferTask reads it to find the download folder and to remove
     * finished items from the stored lists.
     */
    SharedPreferences prefs;
    /**
     * Set to this in onHandleIntent. isUploadService and isDownloadService test its runtime class,
     * so both return false until the loop has started.
     */
    TransferService serviceRef;
    NotificationManager notificationManager;
    /**
     * Built by initNotifications. The upload and download intents open TransferingAct at pager
     * page 1 or 2, and the history intent opens HistoryActivity.
     */
    PendingIntent uploadIntent, downloadIntent, historyIntent;
    /**
     * Separate ids keep exactly one upload notification and one download notification, each
     * replaced in place by later updates.
     */
    static int uploadNotificationId = 1;
    static int downloadNotificationId = 2;

    /**
     * Package-private so that TransferTask can lock it when it takes a task id and when it calls
     * back into dequeueFiles.
     */
    final Object queueLock = new Object();
    private final Object listLock = new Object();
    /**
     * Refreshed on every pass to the current subclass's static list. It is the same list object
     * the fragment holds, not a copy, so changes made there are seen here.
     */
    private ArrayList<FileItem> listFilePointer = null;
    /**
     * Holds items picked for starting but not yet handed to a TransferTask. It is refilled only
     * when it is empty.
     */
    private ArrayList<FileItem> queue = new ArrayList<>();
    /**
     * Upper bound on transfers running at once, as measured by countActiveTransfers.
     */
    private int maxConcurrent = 3;
    int runningCount = 0;
    /**
     * Shared by every service instance. Each new TransferTask takes the next value as its id while
     * holding queueLock.
     */
    public static int taskCounter = 0;
    /**
     * Progress scale, where 10000 means complete: 5000 is 50 % and one unit is 0.01 %.
     */
    public static int maxProgress = 10000;

    public TransferService() {
        // IntentService uses this name for its worker thread.
        super("FileService");
    }


    /**
     * Distinct request codes 1, 2 and 3 keep the three pending intents apart. The two
     * TransferingAct intents differ only in their extras, so with a shared code
     * FLAG_UPDATE_CURRENT would let the last one's extras replace the other's.
     */
    void initNotifications() {
        Intent notificationIntent = new Intent(this, TransferingAct.class);
        Intent notificationIntent2 = new Intent(this, TransferingAct.class);
        Intent notificationIntent3 = new Intent(this, HistoryActivity.class);

        notificationIntent.putExtra("view_pager_position", 1);
        notificationIntent2.putExtra("view_pager_position", 2);

        uploadIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        downloadIntent = PendingIntent.getActivity(this, 2, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
        historyIntent = PendingIntent.getActivity(this, 3, notificationIntent3, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This method never returns, because the loop below has no exit. Further intents sent to
        // this service wait in the IntentService queue behind it.
        ctool.appendLog("-- Start onHandleIntent "  + getClass().getSimpleName().toString());
        initNotifications();
        // Must be set before the loop, because the subclass checks and countActiveTransfers read
        // it.
        serviceRef = this;
        prefs = getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE);
        String serviceName = "";

        int loopCount = 0;
        while (true) {
            if(isUploadService()) {
                serviceName = " Upload ";
                listFilePointer = BrowseFileFragment.uploadList;

                // Once nothing is left to upload, the progress notification is removed.
                if(listFilePointer == null || listFilePointer.size() == 0) {
                    notificationManager.cancel(uploadNotificationId);
                }
            }else if(isDownloadService()){
                serviceName = " Download ";
                listFilePointer = BrowseFileFragment.downloadList;

                if(listFilePointer == null || listFilePointer.size() == 0) {
                    notificationManager.cancel(downloadNotificationId);
                }
            }
            // loopCount is used only for this log line.
            ctool.appendLog("Loop Service "+ serviceName +": loop = " + loopCount);
            loopCount++;
            if (listFilePointer != null) {
                ctool.appendLog("Number files will " + serviceName + ": " + listFilePointer.size());
            }

            // Reset transfers that have been idle for more than 5 minutes
            if (listFilePointer != null && listFilePointer.size() > 0) {
                for (int i = 0; i < listFilePointer.size(); i++) {
                    FileItem item = listFilePointer.get(i);

                    // First stall rule: the transfer started more than five minutes (300000 ms)
                    // ago but has made no progress. Example: started at time t with progress still
                    // 0 at t+301 s, so the item is reset and taken out of the queue.
                    if (item.timeStartTransfer > 0 && item.progress == 0
                            && item.timeStartTransfer < System.currentTimeMillis() - (5 * 60 * 1000L)) {
                        item.resetToBeginTrans();
                        Log.d("ladtest", " File quá 5 phút không hoạt động, xử lý để tải lại: " + item.basename);
                        ctool.appendLog(" File quá 5 phút không hoạt động, xử lý để tải lại(1): " + item.basename);
                        synchronized (queueLock) {
                            FileItem.removeInArray(queue, item);
                        }
                    }
                    // Second stall rule: the last recorded chunk is older than five minutes,
                    // whatever the progress. A timeLastUpdateTransfer of 0 means no chunk has been
                    // recorded yet, and this rule then does not apply.
                    if (item.timeLastUpdateTransfer != 0
                            && item.timeLastUpdateTransfer < System.currentTimeMillis() - (5 * 60 * 1000L)) {
                        item.resetToBeginTrans();
                        Log.d("ladtest", "File quá 5 phút không hoạt động, xử lý để tải lại: " + item.basename);
                        ctool.appendLog(" File quá 5 phút không hoạt động, xử lý để tải lại(2): " + item.basename);
                        synchronized (queueLock) {
                            FileItem.removeInArray(queue, item);
                        }
                    }
                }
            }

            Log.d("ladtest", " loop, mQueue size1 = " + queue.size());
            if (listFilePointer != null) Log.d("ladtest", " listFilePointer.size = " + listFilePointer.size());
            // The queue is refilled only when it is empty, so items that are still queued are not
            // examined again in the same pass.
            if (queue.size() == 0 && listFilePointer != null && listFilePointer.size() > 0) {
                Log.d("ladtest", " listFilePointer != null, size = " + listFilePointer.size());

                for (int i = 0; i < listFilePointer.size(); i++) {
                    FileItem item = listFilePointer.get(i);

                    // Only items with negative progress are picked. Setting progress to 0 marks
                    // them as taken, so later passes skip them even after they leave the queue.
                    if (item.progress < 0 && !FileItem.inArray(item, queue)) {
                        Log.d("ladtest", " Add me: " + item.basename + ", Progress = " + item.progress);
                        item.progress = 0;
                        synchronized (queueLock) {
                            queue.add(item);
                        }
                    } else {
                        Log.d("ladtest", " File đang tải, không add vào: " + item.basename);
                    }
                }
            }
            if (queue.size() > 0) {
                dequeueFiles();
            }
            Log.d("ladtest", " loop, mQueue size after dequeue  = " + queue.size());

            // Wait up to one minute, unless a forced stop is requested
            for (int i = 0; i < 12; i++) {
                try {
                    Thread.sleep(5 * 1000L);
                    // The flag is checked per subclass and cleared once seen, so one request cuts
                    // short only one wait. Because the check follows each 5-second sleep, a stop
                    // takes up to 5 s to act.
                    if (this instanceof DownloadService && DownloadService.forceStop) {
                        DownloadService.forceStop = false;
                        Log.d("ladtest", "forceStopWaitLoop exit wait loop");
                        break;
                    }
                    if (this instanceof UploadService && UploadService.forceStop) {
                        UploadService.forceStop = false;
                        Log.d("ladtest", "forceStopWaitLoop exit wait loop");
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the wait goes on with its next 5-second
                    // step.
                    ctool.logError(e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    /**
     * Returns true when the device is online. When offline it posts an error notification with an
     * indeterminate bar under the running upload or download id, replacing that notification. It
     * then returns false, so the caller quits without counting an error on the item.
     */
    final boolean checkNetworkAndNotify() {
        if (!Utils.isOnline(this)) {
            ctool.appendLog("*** Error dequeue, no internet connection? ");


            Notification.Builder builder =  new Notification.Builder(this);
            builder.setContentIntent(historyIntent);
            builder.setAutoCancel(true);

            builder.setContentTitle("Error: no internet connection!");
            builder.setProgress(maxProgress, 0, true);
            builder.setSmallIcon(android.R.drawable.stat_notify_error);

            // Any service that is not an upload service, including one whose loop has not yet set
            // serviceRef, uses the download id.
            if (serviceRef instanceof UploadService) {
                builder.setContentText("Uploading...");
                notificationManager.notify(uploadNotificationId, builder.build());
            }else {
                builder.setContentText("Downloadding...");
                notificationManager.notify(downloadNotificationId, builder.build());
            }
            return false;
        }
        return true;
    }



    /**
     * Synchronized on the service, so the loop thread and task callbacks never start tasks at the
     * same time. When offline it leaves the queue untouched for a later pass.
     */
    final synchronized void dequeueFiles() {
        if (!Utils.isOnline(this)) {
            ctool.appendLog("dequeue: no internet connection!");
        } else if (this.maxConcurrent - this.countActiveTransfers() > 0) {
            Log.d("ladtest", " DoSomeThingWithData ,  mQueue.size() = " + queue.size());


            // Stops once maxConcurrent attempts have run, the queue is empty or the active count
            // reaches the limit. Example: with a limit of 3, one active transfer and 5 queued
            // items, two items are removed and started, then the check 3 < 3 fails and the loop
            // ends.
            for (int i = 0; i < this.maxConcurrent && queue.size() > 0 && countActiveTransfers() < this.maxConcurrent; i++) {
                FileItem item = queue.remove(0);
                if (item != null) {
                    // Set before the task starts, so countActiveTransfers counts this item at once
                    // and the stall check can time it.
                    item.timeStartTransfer = System.currentTimeMillis();
                    Log.d("ladtest", " DoSomeThingWithData , dequeue file = " + item.basename);
                    // THREAD_POOL_EXECUTOR lets the tasks run in parallel, whereas plain execute
                    // would run them one after another.
                    new TransferTask(this, item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        }
    }

    void sendErrorBroadcast(String errorMsg) {
        // The message is also written to the app's error log.
        ctool.logError("Error FileService, sendErrorToUiDialog: " + errorMsg);


        // Uses the same action as progress updates, but puts the message in the extra named by
        // StoragePaths.ERROR_FOLDER_NAME. Progress updates use the fileitem_transfering extra
        // instead.
        Intent intent = new Intent("INTENT_FILTER_BROAD_CAST_FILE_TRANSFER");
        intent.putExtra(StoragePaths.ERROR_FOLDER_NAME, errorMsg);
        sendBroadcast(intent);
    }

    /**
     * Counts items in the subclass's static list that have a start time and are below maxProgress;
     * it does not count live TransferTask objects. A download that has ended clears
     * timeStartTransfer and so drops out of the count. The result is 0 for a null or empty list,
     * or before serviceRef is set.
     */
    int countActiveTransfers() {
        int numberFile = 0;
        if (isUploadService()) {
            if (BrowseFileFragment.uploadList != null && BrowseFileFragment.uploadList.size() > 0) {
                for (FileItem item : BrowseFileFragment.uploadList) {
                    if (item.timeStartTransfer > 0 &&  item.progress < maxProgress) {
                        numberFile++;
                    }

                }
                Log.d("ladtest", " countNumberFileTransfer1 = " + numberFile);
            }
        } else if (isDownloadService()) {
            if (BrowseFileFragment.downloadList != null && BrowseFileFragment.downloadList.size() > 0) {
                for (FileItem item : BrowseFileFragment.downloadList) {
                    if (item.timeStartTransfer > 0 && item.progress < maxProgress) {
                        numberFile++;
                    }


                }

                Log.d("ladtest", " countNumberFileTransfer2 = " + numberFile);
            }
        }
        return numberFile;
    }

    boolean isUploadService (){
        return serviceRef instanceof UploadService;
    }
    boolean isDownloadService (){
        return serviceRef instanceof DownloadService;
    }
}
