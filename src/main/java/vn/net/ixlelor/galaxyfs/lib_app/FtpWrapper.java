package vn.net.ixlelor.galaxyfs.lib_app;

import b.a.a.b_2;

/**
 * Adds connection settings and a running byte count to b_2; nothing here sets them.
 */
public class FtpWrapper extends b_2
{
    public String server = null;
    public String username = null;
    public String password = null;
    public int port = 0;
    public long totalByteUploaded = 0;
}
