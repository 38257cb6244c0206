// Stand-in for ftp4j FTPDataTransferListener (obfuscated name k).
package b.a.a;

public interface k {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
