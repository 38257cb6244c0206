package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Adds folderID, basename, filename_on_server and a long filesize_org to jsonBaseApi.
 */
public class jsonUploadDone extends jsonBaseApi
{
    public String folderID;
    public String basename;
    public long filesize_org;
    public String filename_on_server;
}
