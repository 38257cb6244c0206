/*
 * Upload form of the TransferService loop; setting forceStop cuts its current wait short.
 */
package vn.net.ixlelor.galaxyfs.service;

public class UploadService extends TransferService {
    public static boolean forceStop = false;
}
