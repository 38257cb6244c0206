package vn.net.ixlelor.galaxyfs.lib_app;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Adds connection settings and a running byte count to FTPClient; nothing here sets them.
 */
public class FtpWrapper extends FTPClient
{
    public String server = null;
    public String username = null;
    public String password = null;
    public int port = 0;
    public long totalByteUploaded = 0;
}
