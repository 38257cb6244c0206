// Stand-in for ftp4j FTPDataTransferListener: the callbacks FTPClient.upload gives as the data goes out.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
