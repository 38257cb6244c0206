// Stand-in for ftp4j FTPClient: ftp4j's calls carried out by commons-net's FTPClient / FTPSClient.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class FTPClient {
    public static final int SECURITY_FTP = 0;
    public static final int SECURITY_FTPS = 1;
    public static final int SECURITY_FTPES = 2;
    public static final int TYPE_TEXTUAL = 1;
    public static final int TYPE_BINARY = 2;

    private org.apache.commons.net.ftp.FTPClient client;
    private SSLSocketFactory sslSocketFactory;
    private int security;
    private OutputStream data;
    private boolean aborted;

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) { this.sslSocketFactory = sslSocketFactory; }

    /** SECURITY_FTP plain FTP, SECURITY_FTPS implicit FTPS, SECURITY_FTPES explicit FTPES (AUTH TLS). */
    public void setSecurity(int security) { this.security = security; }

    /**
     * Returns nothing, unlike ftp4j, whose connect returns the server's welcome lines.
     */
    public void connect(String host, int port) throws IOException, FTPException {
        client = security == SECURITY_FTP ? new org.apache.commons.net.ftp.FTPClient() : new FTPSClient(security == SECURITY_FTPS, sslSocketFactory == null ? null : context(sslSocketFactory));
        client.connect(host, port);
        check(FTPReply.isPositiveCompletion(client.getReplyCode()));
        client.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException, FTPException {
        check(client.login(user, password));
        if (client instanceof FTPSClient ftps) {
            ftps.execPBSZ(0);
            ftps.execPROT("P");
        }
    }

    /**
     * Sends TYPE at once and treats every value but TYPE_TEXTUAL as binary, unlike ftp4j, which
     * only records the type for later transfers.
     */
    public void setType(int type) throws IOException, FTPException { check(client.setFileType(type == TYPE_TEXTUAL ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE)); }

    public void changeDirectory(String path) throws IOException, FTPException { check(client.changeWorkingDirectory(path)); }

    public void createDirectory(String path) throws IOException, FTPException { check(client.makeDirectory(path)); }

    public long fileSize(String path) throws IOException, FTPIllegalReplyException, FTPException {
        String size = client.getSize(path);
        check(size != null);
        try {
            return Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            throw new FTPIllegalReplyException();
        }
    }

    public boolean isResumeSupported() throws IOException { return client.hasFeature("REST", "STREAM"); }

    public void upload(File file, FTPDataTransferListener listener) throws IOException, FTPException { upload(file, 0, listener); }

    /** STOR of file under its own name, after REST restartAt; the listener hears each chunk sent. */
    public void upload(File file, long restartAt, FTPDataTransferListener listener) throws IOException, FTPException {
        aborted = false;
        try (InputStream in = new FileInputStream(file)) {
            in.skip(restartAt);
            client.setRestartOffset(restartAt);
            data = client.storeFileStream(file.getName());
            check(data != null);
            // A null listener throws here, unlike ftp4j, which accepts null.
            listener.started();
            try {
                byte[] buffer = new byte[65536];
                for (int n; !aborted && (n = in.read(buffer)) > 0; listener.transferred(n)) data.write(buffer, 0, n);
                data.close();
            } catch (IOException e) {
                if (!aborted) {
                    listener.failed();
                    throw e;
                }
            }
            if (aborted) {
                client.getReply();
                listener.aborted();
                // Ends in a plain FTPException, unlike ftp4j, which throws FTPAbortedException for
                // an aborted transfer.
                throw new FTPException("Data transfer aborted");
            }
            check(client.completePendingCommand());
            listener.completed();
        } finally {
            data = null;
        }
    }

    /** Closes the data connection first, so the server ends the STOR, then sends ABOR; upload reads the last reply. */
    public void abortCurrentDataTransfer(boolean sendAborCommand) throws IOException, FTPIllegalReplyException {
        if (data == null || aborted) return;
        aborted = true;
        data.close();
        if (sendAborCommand) client.abort();
    }

    public boolean isConnected() { return client != null && client.isConnected(); }

    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) client.logout();
        } finally {
            client.disconnect();
        }
    }

    private void check(boolean ok) throws FTPException {
        if (!ok) throw new FTPException(client.getReplyString());
    }

    /** An SSLContext whose sockets come from the factory the caller handed in. */
    private static SSLContext context(SSLSocketFactory factory) {
        return new SSLContext(new SSLContextSpi() {
            protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {}
            protected SSLSocketFactory engineGetSocketFactory() { return factory; }
            protected SSLServerSocketFactory engineGetServerSocketFactory() { return null; }
            protected SSLEngine engineCreateSSLEngine() { return null; }
            protected SSLEngine engineCreateSSLEngine(String host, int port) { return null; }
            protected SSLSessionContext engineGetServerSessionContext() { return null; }
            protected SSLSessionContext engineGetClientSessionContext() { return null; }
        }, null, "TLS") {};
    }
}
